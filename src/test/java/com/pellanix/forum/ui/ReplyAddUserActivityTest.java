/*
 * Drives ReplyAddUserActivity under Robolectric against StubServer, with user 1013 signed in. It
 * waits for the followed-user list, runs a nick search, ticks a row, and checks the result intent
 * and the count label. Each test sets the application, starts StubServer and sets the user id
 * before building the activity, because the list is loaded as soon as the activity is set up.
 * Network answers reach the screen only when the paused main looper is drained, so every check on
 * the list goes through waitFor.
 */
package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.AddUserBean;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.ui.adapter.AITUsersAdapter;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Choosing users to @: the followed users are listed, a search finds users by nick, and the ticked ones go back. */
@RunWith(RobolectricTestRunner.class)
public class ReplyAddUserActivityTest {

    /**
     * Polls done up to 500 times, draining the main looper and sleeping 10 ms between tries, so a
     * condition has about five seconds to come true; the final assertTrue fails the test on
     * timeout instead of letting it go on with stale data.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void followedUsersThenSearchAndTickedUserGoesBack() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1013);
        ReplyAddUserActivity activity = Robolectric.buildActivity(ReplyAddUserActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_search);
        AITUsersAdapter adapter = (AITUsersAdapter) list.getAdapter();
        // One followed user comes from the first load; the search below replaces these rows, so
        // position 0 afterwards is the first search hit.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("九月", adapter.getData().get(0).getUser_nick());

        ((EditText) activity.findViewById(R.id.id_ib_include_viewSearch_inputKey)).setText("小八");
        activity.findViewById(R.id.id_ib_include_viewSearch_search).performClick();
        // The wait also checks the first nick, so it cannot end early on some other two-row list.
        waitFor(() -> adapter.getData().size() == 2 && "小八".equals(adapter.getData().get(0).getUser_nick()));

        // onItemChildClick is called directly with a ticked CheckBox that carries R.id.checkBox,
        // so row 0 is ticked without laying out the list.
        CheckBox box = new CheckBox(activity);
        box.setId(R.id.checkBox);
        box.setChecked(true);
        activity.onItemChildClick(adapter, box, 0);
        // The done button sends the ticked users back; the looper is drained once so anything the
        // click posts runs before the result is read.
        activity.findViewById(R.id.btn_select_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only 小八 was ticked, so the users extra holds one entry with that user's id and name.
        ArrayList<AddUserBean> users = shadow.getResultIntent().getParcelableArrayListExtra("users");
        assertEquals(1, users.size());
        assertEquals("1001", users.get(0).getUserId());
        assertEquals("小八", users.get(0).getUserName());
    }

    @Test
    public void userTickedAgainIsCountedOnce() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1013);
        ReplyAddUserActivity activity = Robolectric.buildActivity(ReplyAddUserActivity.class).setup().get();
        AITUsersAdapter adapter = (AITUsersAdapter) ((RecyclerView) activity.findViewById(R.id.rlv_search)).getAdapter();
        waitFor(() -> adapter.getData().size() == 1);

        CheckBox box = new CheckBox(activity);
        box.setId(R.id.checkBox);
        box.setChecked(true);
        activity.onItemChildClick(adapter, box, 0);
        // a reload shows the chosen user unticked, and the user ticks him again
        activity.onItemChildClick(adapter, box, 0);
        // The second call repeats the same ticked box on the same row, yet the label still shows
        // one chosen, so ticking one user again does not count him twice.
        assertEquals("完成(1/5)", ((TextView) activity.findViewById(R.id.btn_select_count)).getText().toString());
    }
}
