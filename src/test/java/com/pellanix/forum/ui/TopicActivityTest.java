package com.pellanix.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** A post's page: the post shows, and the board's moderator keeps, likes and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Before
    public void setUp() {
        BmConstants.APPLICATION = (Application) RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void moderatorSeesLikesKeepsAndDeletesThePost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topicId", "207");
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.topic_title);
        await(() -> "求组队".contentEquals(title.getText()));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.linear_topic)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_permission_post).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_user_post).getVisibility());

        activity.findViewById(R.id.topic_thumbs_up).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.thumbs_number)).getText().toString());
        activity.findViewById(R.id.topic_collect).performClick();
        await(() -> activity.findViewById(R.id.topic_collect).isSelected());

        activity.findViewById(R.id.iv_admin_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(activity::isFinishing);
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent().getBundleExtra("topicBud").getSerializable("topic"));
    }
}
