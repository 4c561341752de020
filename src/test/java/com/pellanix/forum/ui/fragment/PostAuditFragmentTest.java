/*
 * Puts PostAuditFragment for forum 111 into a bare FragmentActivity, with user 1001 and StubServer
 * set up. It passes the first waiting post through its confirm dialog, then opens a new fragment
 * to see what the queue holds. open() commits synchronously so the view and list exist on return.
 * firstTitle reads the bound first row or null, so waitFor can poll it.
 */
package com.pellanix.forum.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** A moderator passes a waiting post from the audit list: it leaves the queue. */
@RunWith(RobolectricTestRunner.class)
public class PostAuditFragmentTest {

    /**
     * Up to 500 rounds of looper draining and 10 ms sleeps, after which the condition must hold.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView open(FragmentActivity activity) {
        PostAuditFragment fragment = PostAuditFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("forumId", "111");
        fragment.setArguments(args);
        // replace swaps out any earlier fragment in the content view, and commitNow runs at once
        // so getView is not null on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.recycler_post);
    }

    private static String firstTitle(RecyclerView list) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Null if the first row is not bound yet or has no title view, so waitFor keeps polling.
        TextView title = row == null ? null : row.itemView.findViewById(R.id.tv_audit_item_content);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void passedPostLeavesTheQueue() throws Exception {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = open(activity);
        waitFor(() -> "怎么绑定手机".equals(firstTitle(list)));

        // The admin icon on the first row opens a confirm dialog, and its tv_confirm passes the
        // post.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_audit_item_admin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Success is read from the text of the latest toast.
        waitFor(() -> "审核通过".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh fragment loads the queue again; its first title is now the next waiting post, so
        // the passed one has left.
        RecyclerView reopened = open(activity);
        waitFor(() -> "下载很慢怎么办".equals(firstTitle(reopened)));
    }
}
