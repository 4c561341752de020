package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/** The game detail's gift tab, recharge gifts: the list from the stand-in, a rebate record's codes in the see-codes dialog, a received pack's code in its row. */
@RunWith(RobolectricTestRunner.class)
public class RechargeGiftTest {

    /**
     * Caches user 1001 as logged in, with a token, before each test so the gift data is requested
     * as that user.
     */
    @Before
    public void start() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        SystemUserCache.putId(1001);
        SystemUserCache.putToken("tok-1001");
        SystemUserCache.putLoginStatus(true);
    }

    @Test
    public void rechargeTabListsTheGiftPacksAndARecordShowsItsCode() throws Exception {
        // PageJumpUtil starts the detail activity from the application; the test captures that
        // Intent and builds the activity from it with Robolectric.
        PageJumpUtil.jumpToPage(RuntimeEnvironment.getApplication(), "bm://app.details?appId=501", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BmAppDetailActivity activity = Robolectric.buildActivity(BmAppDetailActivity.class, intent).setup().get();
        // Waits until the pager has more than two pages, so page 1, the gift tab, exists before it
        // is selected.
        ViewPager pager = await(() -> {
            ViewPager p = pagerOf(activity.getWindow().getDecorView());
            return p != null && p.getAdapter() != null && p.getAdapter().getCount() > 2 ? p : null;
        });
        pager.setCurrentItem(1);
        ((View) shown(activity, "充值礼包").getParent()).performClick();
        assertNotNull(shown(activity, "累充礼包"));
        assertNotNull(shown(activity, "单日充值满100元"));
        shown(activity, "查看礼包码").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(find(dialog.getWindow().getDecorView(), "REB-7101-61"));
        dialog.dismiss();

        // receiving the first pack lists its code in the row, with the copy button
        find(pager, "领取").performClick(); // the pack's, not the voucher entry's above the tabs
        assertNotNull(shown(activity, "STAR-R1"));
        assertNotNull(shown(activity, "已领取"));
    }

    /**
     * Depth-first search that returns the first ViewPager in tree order, or null.
     */
    private static ViewPager pagerOf(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pagerOf(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /**
     * Polls up to 400 times, about 8 seconds, idling the main looper before each read. It returns
     * null on timeout instead of failing, so callers assert the result.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = value.get();
            Thread.sleep(20);
        }
        return v;
    }

    /**
     * Measures and lays out the window at a fixed 720 by 1280 on every poll, so newly added rows
     * get sizes and isShown is current before the search.
     */
    private static View shown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        return await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return find(root, text);
        });
    }

    /**
     * Matches a shown TextView whose text equals text exactly; contentEquals compares against the
     * CharSequence, so styled text matches too.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
