/*
 * Opens TapTapActivity directly with a title extra, with a user signed in through SystemUserCache.
 * It checks that the fragment's cards load from StubServer, that a card opens the app detail
 * screen, and that "换一个" on a pinned card with no replacement removes that card. A second test
 * checks that a page first loaded while signed out fills in once a sticky LoginComplete event
 * arrives. The await, shown and find helpers come from CatalogueScreensTest, so a timed-out wait
 * yields null rather than a failure.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import static com.torvenix.pellanix.mvp.ui.activity.homepage.CatalogueScreensTest.await;
import static com.torvenix.pellanix.mvp.ui.activity.homepage.CatalogueScreensTest.find;
import static com.torvenix.pellanix.mvp.ui.activity.homepage.CatalogueScreensTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.entity.LoginComplete;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.fragment.home.TapTapFragment;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** TapTap page (opened by its intent: nothing in the code starts it): cards from the stand-in, a card opens its game. */
@RunWith(RobolectricTestRunner.class)
public class TapTapTest {

    @Before
    public void start() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        // User 77 is signed in before each test; the second test turns the status back to false
        // before it builds the activity.
        SystemUserCache.putId(77);
        SystemUserCache.putLoginStatus(true);
    }

    @Test
    public void cardsFromTheStandInOpenTheirGameAndChangeDropsAPinnedCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapTapActivity.class).putExtra("title", "精选");
        TapTapActivity activity = Robolectric.buildActivity(TapTapActivity.class, intent).setup().get();
        // This first wait also covers the initial load, so the card title below is already present
        // when it is searched for.
        assertNotNull(shown(activity, "限时推广"));
        View card = shown(activity, "修改器里的星辰大海");
        assertNotNull(card);
        ((View) card.getParent().getParent()).performClick();
        // The click on the card's row must start BmAppDetailActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BmAppDetailActivity.class.getName(), next.getComponent().getClassName());

        // 换一个：the other pinned card is already shown, so the server has none to give and the card goes
        View row = (View) card.getParent().getParent();
        // taptap_card_change is looked up inside the card's own row, so only this card's button is
        // clicked.
        row.findViewById(com.torvenix.pellanix.mgame.R.id.taptap_card_change).performClick();
        View root = activity.getWindow().getDecorView();
        // Inverted wait: the supplier yields TRUE once the title has gone and null while it
        // remains, since await stops only on a non-null value. The view is laid out again each
        // pass so the list can drop the row.
        assertEquals(Boolean.TRUE, await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return find(root, "修改器里的星辰大海") == null ? Boolean.TRUE : null;
        }));
        // Checked without waiting: once the first card has gone, the other pinned card must still
        // be there.
        assertNotNull(find(root, "放松一下，种田养羊"));
    }

    @Test
    public void signingInAfterTheFirstLoadFillsThePage() throws Exception {
        SystemUserCache.putLoginStatus(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapTapActivity.class).putExtra("title", "精选");
        TapTapActivity activity = Robolectric.buildActivity(TapTapActivity.class, intent).setup().get();
        // The first fragment in the support manager is taken as the page; the cast fails if
        // another fragment comes first.
        TapTapFragment page = (TapTapFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // the delayed first load has run, signed out, so nothing was asked for
        Field firstLoad = TapTapFragment.class.getDeclaredField("firstLoad");
        firstLoad.setAccessible(true);
        assertEquals(Boolean.FALSE, await(() -> {
            try {
                return firstLoad.getBoolean(page) ? null : Boolean.FALSE;
            } catch (IllegalAccessException e) {
                // Wraps the checked reflection exception so it can leave the Supplier lambda.
                throw new IllegalStateException(e);
            }
        }));
        assertNull(find(activity.getWindow().getDecorView(), "限时推广"));

        // The cache is set to signed in before the event is posted, so whatever handles the event
        // sees a signed-in user.
        SystemUserCache.putLoginStatus(true);
        EventBus.getDefault().postSticky(new LoginComplete(true));
        try {
            assertNotNull(shown(activity, "限时推广"));
        } finally {
            // Removed in finally because EventBus.getDefault() is process-wide, and a sticky
            // LoginComplete left behind would be delivered to subscribers in later tests.
            EventBus.getDefault().removeStickyEvent(LoginComplete.class);
        }
    }
}
