/*
 * Sets up LoadSir's default through LoadSirUtils.initLoad, registers a plain view and checks that
 * the loading page replaces it. Then it checks that initEmptyView shows the empty page with the
 * text chosen by LOADSIR_NO_COMMENT.
 */
package com.torvenix.basecommonres.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.torvenix.basecommonres.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The state pages a list screen switches to: loading first, then the empty page with its text. */
@RunWith(RobolectricTestRunner.class)
public class LoadSirUtilsTest {

    @Test
    public void registeredPageStartsLoadingAndShowsTheChosenEmptyText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The content sits inside a FrameLayout so the page LoadSir puts in its place lands under
        // root and can be looked up from there.
        FrameLayout root = new FrameLayout(activity);
        View content = new View(activity);
        root.addView(content);
        activity.setContentView(root);

        // initLoad must run before getDefault().register, or the registered service lacks the
        // loading and empty pages.
        LoadSirUtils.initLoad();
        // The reload listener does nothing; only the page switch is under test.
        LoadService service = LoadSir.getDefault().register(content, v -> { });
        // Registering shows the loading page first, before any call to initEmptyView.
        assertNotNull(root.findViewById(R.id.ll_loading));

        LoadSirUtils.initEmptyView(service, LoadSirUtils.LOADSIR_NO_COMMENT);
        TextView text = root.findViewById(R.id.nodata_tv);
        assertEquals("评论区空空如也，快来抢沙发吧~", text.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_root).getVisibility());
    }
}
