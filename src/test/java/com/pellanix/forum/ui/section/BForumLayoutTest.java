/*
 * Builds a BForumLayout header in a plain Activity and fills it with board 101's ForumsInfo. That
 * data is fetched synchronously through BamenForumService with blockingFirst, so no polling is
 * needed. After setAdapterData the main looper is drained once; the name, post count, pinned posts
 * and moderators are then read from the header's views, and the sort tabs are clicked. The sort
 * listener's callbacks are collected in order to check what each tab reports.
 */
package com.pellanix.forum.ui.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.ui.adapter.TopPostAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The board header: the board's info, pinned posts and moderators, and its sort tabs. */
@RunWith(RobolectricTestRunner.class)
public class BForumLayoutTest {

    @Before
    public void setUp() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
    }

    @Test
    public void headerShowsTheBoardAndReportsTheSortChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getRequestMap supplies the common request fields, and forum_id picks board 101.
        Map<String, String> params = RequestHelperUtils.getRequestMap(activity);
        params.put("forum_id", "101");
        ForumsInfo board = BamenForumService.api().getForumInfo(params).blockingFirst();

        BForumLayout header = new BForumLayout(activity);
        List<String> sorts = new ArrayList<>();
        // Each callback stores time and essence joined as text, so time 0 with essence 1 becomes
        // 01.
        header.setOnSortModeListener((time, essence, label) -> sorts.add(time + essence));
        header.setAdapterData(board);
        // One drain runs anything setAdapterData posted before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("随便聊聊", ((TextView) header.findViewById(R.id.tv_forum_name)).getText().toString());
        // Only the format is checked, 帖子数 followed by digits, not a particular count.
        assertTrue(((TextView) header.findViewById(R.id.tv_post_num)).getText().toString().matches("帖子数 [0-9]+"));
        PageRecyclerView top = header.findViewById(R.id.recyclerview);
        assertEquals("版规", ((TopPostAdapter) top.getAdapter()).list().get(0).post_name);
        assertEquals(1, ((LinearLayout) header.findViewById(R.id.moderator_list)).getChildCount());

        header.findViewById(R.id.tv_essence).performClick();
        header.findViewById(R.id.tv_topic_all).performClick();
        assertEquals("01", sorts.get(0));
        // Essence reports 01, then all posts reports 00: the essence flag returns to 0 while time
        // stays 0.
        assertEquals("00", sorts.get(1));
    }

    /** A tap on the board's info before its data came opens nothing and does not crash. */
    @Test
    public void infoTapBeforeTheDataOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setAdapterData is never called, so the header holds no board when tapped.
        BForumLayout header = new BForumLayout(activity);
        header.findViewById(R.id.rl_boradinfo).performClick();
        // getNextStartedActivity is null when the tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
