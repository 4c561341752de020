/*
 * Robolectric tests that run MainActivity's home feed, and one MOD tab page, against StubServer.
 * They check the rows that BmNewHomePageAdapter holds, the item view type that each module code or
 * orderStyle picks, the further pages that load as the list is scrolled, and the screens a tap
 * starts. Two tests edit the server's "layoutModules" entries during the test and undo the change
 * in a finally block. The static helpers await, layout, find and findGame are how the tests wait
 * for asynchronous work and reach views.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torvenix.pellanix.mvp.ui.fragment.base.AppCommonIndicatorFragment;
import com.pellanix.basecommonlib.BmConstants;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.mvp.ui.adapter.BmNewHomePageAdapter;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.search.BmSearchActivity;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmRecommendAppItemH;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The home tab's feed: modules and games from the stand-in server's layout page, paging, a game's detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void start() {
        // BmConstants.APPLICATION is a shared static, so it is reset to this test's application
        // before the server and any activity start.
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        // homeModule and anEmptyLayoutPageTakesTheLoadingPageAway call StubServer.start() again to
        // reach the server's collections.
        StubServer.start();
        // With the permissions granted through the shadow application, permission checks for
        // storage and phone state pass without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Each round runs the main looper's pending work, reads value, then sleeps 20 ms. It stops at
     * the first non-null value or after 400 rounds, roughly 8 seconds of sleep. On timeout it
     * returns null and leaves the failure to the caller's assertNotNull.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            // Robolectric's main looper holds posted work until it is idled, so responses
            // delivered to the main thread only take effect here.
            shadowOf(Looper.getMainLooper()).idle();
            v = value.get();
            Thread.sleep(20);
        }
        return v;
    }

    /**
     * RecyclerView creates and binds its child views during layout. Without this pass at 720x1280,
     * newly loaded rows would never become views that find could see.
     */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Depth-first, parent before children. It returns the first TextView whose text equals text
     * exactly and which isShown, meaning it and its ancestors are visible. It returns null when
     * nothing matches, and a non-ViewGroup leaf ends the loop at once.
     */
    static View find(View v, String text) {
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

    @Test
    public void homeTabShowsTheFeedAndAGameOpensItsDetail() throws Exception {
        // setup() takes the activity through create, start and resume, so the home fragment is
        // created before polling begins.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // Waits until the home fragment reports a non-null feed fragment.
        BmNewHomeFragment feed = await(() -> main.getBmHomeFragment().getHomeFeed());
        assertNotNull(feed);
        View title = await(() -> {
            // Laying out inside the supplier lets each poll bind rows that arrived since the last
            // one.
            layout(root);
            return find(feed.getView(), "热门推荐");
        });
        assertNotNull(title);
        // The row of the "category" module shows its games from the store.
        BmRecommendAppItemH game = await(() -> {
            layout(root);
            return findGame(feed.getView(), "星海修改器");
        });
        assertNotNull(game);
        game.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call reads the search
        // screen's intent, not this one.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BmAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("appId"));
        // The search box on top opens the search screen.
        find(feed.getView(), "搜索游戏").performClick();
        // The view returned by find is the TextView itself, so the click lands on it directly.
        assertEquals(BmSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Scrolls the feed to its end and waits until the adapter holds more rows than before. */
    static int scrollToEnd(View root, RecyclerView list, int before) throws InterruptedException {
        // Each poll scrolls to the last adapter position and lays out again; reaching the end of
        // the list is what lets the feed ask for its next page. It returns the new data size once
        // it exceeds before, and null otherwise so the polling goes on.
        Integer after = await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(root);
            // getData().size() counts only data rows. getItemCount() in the BaseQuickAdapter
            // family can also count header, footer and load-more views.
            int n = ((BmNewHomePageAdapter) list.getAdapter()).getData().size();
            return n > before ? n : null;
        });
        // On timeout the message records the row count the feed was stuck at.
        assertNotNull("no next page after " + before + " rows", after);
        return after;
    }

    @Test
    public void feedPagesThroughModulesThenTheEndModulesAppList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        BmNewHomeFragment feed = await(() -> main.getBmHomeFragment().getHomeFeed());
        RecyclerView list = feed.getView().findViewById(com.torvenix.forum.R.id.recyclerView);
        BmNewHomePageAdapter adapter = (BmNewHomePageAdapter) list.getAdapter();
        // The first page must settle at exactly 4 rows. If it passed 4 between polls, the wait
        // would time out.
        assertNotNull(await(() -> adapter.getData().size() == 4 ? adapter : null));
        // Page 2: two titles, the share module, and the list module (orderStyle 4) spread into one row per game.
        int rows = scrollToEnd(root, list, 4);
        // 4 first-page rows plus the two titles and the share module (3 rows), plus the list
        // module's three games, gives 10.
        assertEquals(4 + 3 + 3, rows);
        // Rows 7 to 9 are the spread games, each of view type 9.
        for (int i = 7; i < 10; i++) {
            assertEquals(9, adapter.getItemViewType(i));
        }
        assertTrue(adapter.getData().get(9) instanceof BmHomeAppInfoEntity);
        // The last module ended the layout page; next come the apps of its dataId from the task centre.
        rows = scrollToEnd(root, list, rows);
        // Rows added after the layout pages are plain AppInfoEntity items, which map to view type
        // 13.
        assertTrue(adapter.getData().get(rows - 1) instanceof AppInfoEntity);
        assertEquals(13, adapter.getItemViewType(rows - 1));
    }

    @Test
    public void twoListModulesOnAPageEachSpreadInTheirPlace() throws Exception {
        // This gives the share module the same orderStyle 4 that the previous test shows being
        // spread into one row per game. The finally block removes the property whether or not the
        // assertions pass.
        JsonObject share = homeModule("share");
        share.addProperty("orderStyle", 4);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BmNewHomeFragment feed = await(() -> main.getBmHomeFragment().getHomeFeed());
            RecyclerView list = feed.getView().findViewById(com.torvenix.forum.R.id.recyclerView);
            BmNewHomePageAdapter adapter = (BmNewHomePageAdapter) list.getAdapter();
            assertNotNull(await(() -> adapter.getData().size() == 4 ? adapter : null));
            // Page 2: a title, the share module's two games, the second title, then the list module's three games.
            assertEquals(4 + 7, scrollToEnd(main.getWindow().getDecorView(), list, 4));
            // Type 2 is a title row and type 9 a spread game row, the same mapping
            // moduleCodesPickTheirItemViews checks.
            int[] types = {2, 9, 9, 2, 9, 9, 9};
            for (int i = 0; i < types.length; i++) {
                assertEquals("row " + (4 + i), types[i], adapter.getItemViewType(4 + i));
            }
        } finally {
            share.remove("orderStyle");
        }
    }

    @Test
    public void anEmptyLayoutPageTakesTheLoadingPageAway() throws Exception {
        // The homepage modules are taken out of the server's layoutModules list, so the homepage
        // layout page comes back with no modules.
        List<JsonObject> modules = StubServer.start().collection("layoutModules");
        List<JsonObject> home = new ArrayList<>();
        for (JsonObject m : modules) {
            if ("homepage".equals(m.get("pageCode").getAsString())) {
                home.add(m);
            }
        }
        modules.removeAll(home);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BmNewHomeFragment feed = await(() -> main.getBmHomeFragment().getHomeFeed());
            View content = feed.getView().findViewById(com.torvenix.pellanix.mgame.R.id.refreshLayout);
            // refreshLayout becoming visible shows that the loading page gave way to content even
            // though the page was empty.
            assertNotNull(await(() -> content.getVisibility() == View.VISIBLE ? true : null));
        } finally {
            // The removed modules are appended at the end, so their place among modules of other
            // page codes may differ from where they started.
            modules.addAll(home);
        }
    }

    /**
     * Returns the first layout module with pageCode "homepage" and the given code, or null if
     * there is none.
     */
    static JsonObject homeModule(String code) {
        for (JsonObject m : StubServer.start().collection("layoutModules")) {
            if ("homepage".equals(m.get("pageCode").getAsString()) && code.equals(m.get("code").getAsString())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void modTabShowsItsLayoutPageThroughTheFeedAdapter() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", "MOD");
        bundle.putString("pageCode", "multi-tab-mod");
        AppCommonIndicatorFragment page = AppCommonIndicatorFragment.getInstance(bundle);
        // A plain FragmentActivity hosts the page. commitNow attaches it synchronously, so its
        // view exists before the wait starts.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        View root = activity.getWindow().getDecorView();
        // The ranking and the tabbed games modules, each in its own item view.
        for (String text : new String[]{"MOD热门榜", "精选"}) {
            // The searched text doubles as the assertion message, so a failure names the missing
            // module.
            assertNotNull(text, await(() -> {
                layout(root);
                return find(root, text);
            }));
        }
    }

    @Test
    public void moduleCodesPickTheirItemViews() {
        Gson gson = new Gson();
        // There are nine codes but only eight expected types. Row 8, "nothing", is checked on its
        // own below.
        String[] modules = {"banner", "title", "share", "adv", "topSelling", "chosen", "tabCategory", "specialTopic", "nothing"};
        int[] types = {14, 2, 3, 4, 5, 6, 7, 12};
        List<Object> data = new ArrayList<>();
        for (String code : modules) {
            // Each template is parsed by Gson with only its code set.
            data.add(gson.fromJson("{\"code\":\"" + code + "\"}", BmHomeNewTemplates.class));
        }
        // category and menu rows are picked by their orderStyle.
        for (String json : new String[]{"{\"code\":\"category\",\"orderStyle\":3}", "{\"code\":\"category\",\"orderStyle\":5}",
                "{\"code\":\"category\",\"orderStyle\":1}", "{\"code\":\"menu\",\"orderStyle\":7}", "{\"code\":\"menu\",\"orderStyle\":0}"}) {
            // These five templates become rows 9 to 13.
            data.add(gson.fromJson(json, BmHomeNewTemplates.class));
        }
        data.add(new BmHomeAppInfoEntity());
        data.add(new AppInfoEntity());
        BmNewHomePageAdapter adapter = new BmNewHomePageAdapter(RuntimeEnvironment.getApplication(), data);
        for (int i = 0; i < types.length; i++) {
            assertEquals(modules[i], types[i], adapter.getItemViewType(i));
        }
        // An unknown code must map outside the 1 to 15 range that the known module rows use.
        int unknown = adapter.getItemViewType(8);
        assertTrue(unknown < 1 || unknown > 15);
        // Rows 9 to 15 map as follows: category with orderStyle 3 to 8, 5 to 10 and 1 to 11; menu
        // with 7 to 15 and 0 to 1; BmHomeAppInfoEntity to 9; AppInfoEntity to 13.
        int[] styled = {8, 10, 11, 15, 1, 9, 13};
        for (int i = 0; i < styled.length; i++) {
            assertEquals(styled[i], adapter.getItemViewType(9 + i));
        }
    }

    @Test
    public void aMenuRowReboundWithFewerModulesShowsThoseOnly() {
        Gson gson = new Gson();
        // The TypeToken keeps the generic argument, so Gson parses each data entry as a
        // BmHomeAppInfoEntity instead of a map.
        java.lang.reflect.Type menu = new TypeToken<BmHomeNewTemplates<BmHomeAppInfoEntity>>() { }.getType();
        List<Object> data = new ArrayList<>();
        data.add(gson.fromJson("{\"code\":\"menu\",\"orderStyle\":7,\"data\":[{\"name\":\"礼包\"},{\"name\":\"开服\"},{\"name\":\"排行\"}]}", menu));
        data.add(gson.fromJson("{\"code\":\"menu\",\"orderStyle\":7,\"data\":[{\"name\":\"专题\"}]}", menu));
        BmNewHomePageAdapter adapter = new BmNewHomePageAdapter(RuntimeEnvironment.getApplication(), data);
        // View type 15 is the menu row with orderStyle 7. The FrameLayout is only the parent used
        // for inflation.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 15);
        // The first bind fills the header from three entries.
        adapter.onBindViewHolder(row, 0);
        // the list recycles the row for the next menu module
        adapter.onBindViewHolder(row, 1);
        // After the second bind the header must hold one child, so the views from the first bind
        // cannot remain.
        ViewGroup header = row.itemView.findViewById(com.torvenix.pellanix.mgame.R.id.homepage_header);
        assertEquals(1, header.getChildCount());
    }

    /**
     * Checked before its children, so it returns the outermost BmRecommendAppItemH containing the
     * shown name, which is the item the test clicks.
     */
    static BmRecommendAppItemH findGame(View v, String name) {
        if (v instanceof BmRecommendAppItemH && find(v, name) != null) {
            return (BmRecommendAppItemH) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BmRecommendAppItemH f = findGame(((ViewGroup) v).getChildAt(i), name);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
