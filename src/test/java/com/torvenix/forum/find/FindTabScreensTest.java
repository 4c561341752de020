/*
 * Opens the forum's find-tab screens in Robolectric against StubServer and checks the list rows
 * the served data should produce. Each test sets a user id in SystemUserCache, then opens a
 * fragment or SearchActivity. It then polls until the expected titles are bound. open hosts a
 * fragment in a fresh FragmentActivity and returns its RecyclerView. title reads a row's title and
 * yields null for anything not yet there. waitFor alternates idling and sleeping until its
 * condition holds, and fails the test otherwise.
 */
package com.torvenix.forum.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.bean.ConcernsBean;
import com.torvenix.forum.find.concerns.ui.adapter.ConcernsAdapter;
import com.torvenix.forum.find.concerns.ui.fragment.ConcernsFragment;
import com.torvenix.forum.find.game.ui.fragment.GamePostFragment;
import com.torvenix.forum.find.resources.ui.adapter.ResourcesAdapter;
import com.torvenix.forum.find.resources.ui.fragment.ResourcesFragment;
import com.torvenix.forum.find.search.bean.SearchPostBean;
import com.torvenix.forum.find.search.ui.activity.SearchActivity;
import com.torvenix.forum.find.search.ui.adapter.SearchPostAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvenix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The find tab's lists as the user sees them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FindTabScreensTest {

    /**
     * Runs before every test, so each screen starts with the static application field set, the
     * server running and no sticky events left over.
     */
    @Before
    public void start() {
        BmConstants.APPLICATION = RuntimeEnvironment.getApplication();
        StubServer.start();
        // Sticky events from an earlier test would otherwise be delivered to subscribers
        // registering in this one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Waits at most 500 rounds of 10 ms (about 5 seconds). The closing assertTrue turns a timeout
     * into a failure here, instead of a misleading value in a later assert.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Every step tolerates null. A list not yet found, a position not laid out
     * (findViewHolderForAdapterPosition gives null) or a row without the title view all return
     * null, and waitFor simply keeps polling.
     */
    static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(position);
        TextView title = row == null ? null : row.itemView.findViewById(R.id.tv_post_title);
        return title == null ? null : title.getText().toString();
    }

    /**
     * commitNow attaches the fragment synchronously, so getView already holds the created view on
     * the next line; a plain commit would leave it null here.
     */
    static RecyclerView open(Fragment fragment, int listId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(listId);
    }

    @Test
    public void followingFeedShowsTheFollowedUsersPosts() throws Exception {
        SystemUserCache.putId(2001);
        RecyclerView list = open(ConcernsFragment.newInstance(), R.id.rlv_concerns);
        // The first two rows of user 2001's following feed must show these two posts in this
        // order.
        waitFor(() -> "新手求助：王者荣耀铭文怎么配".equals(title(list, 0)));
        assertEquals("怀旧游戏合集下载", title(list, 1));
    }

    @Test
    public void followingFeedRowReusedForAPostWithoutTitlesShowsNone() throws Exception {
        SystemUserCache.putId(2001);
        RecyclerView list = open(ConcernsFragment.newInstance(), R.id.rlv_concerns);
        // Waits for row 1 because the test rewrites both items 0 and 1.
        waitFor(() -> title(list, 1) != null);
        ConcernsAdapter adapter = (ConcernsAdapter) list.getAdapter();
        Gson gson = new Gson();
        // Each bean goes to a Gson JSON tree, is edited by its serialized field names (title_list,
        // title), and is read back as a new ConcernsBean.
        JsonObject titled = gson.toJsonTree(adapter.getData().get(0)).getAsJsonObject();
        titled.add("title_list", JsonParser.parseString("[{\"url\":\"t1.png\"},{\"url\":\"t2.png\"}]"));
        JsonObject plain = gson.toJsonTree(adapter.getData().get(1)).getAsJsonObject();
        plain.remove("title_list");
        plain.addProperty("title", "");
        // The edited beans replace the adapter's items directly without a notify call; the rows
        // below are created and bound by hand, so no refresh is needed.
        adapter.getData().set(0, gson.fromJson(titled, ConcernsBean.class));
        adapter.getData().set(1, gson.fromJson(plain, ConcernsBean.class));
        // one row shows the first post, then is reused for the second
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        LinearLayout labels = row.itemView.findViewById(R.id.ll_post_topic_label_container);
        // Two labels, one per entry put into title_list.
        assertEquals(2, labels.getChildCount());
        adapter.bindViewHolder(row, 1);
        // Rebinding the same row for a bean without title_list must leave no labels. Labels left
        // over from the first bind would make this count 2, and the title must come out empty too.
        assertEquals(0, labels.getChildCount());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_post_title)).getText().toString());
    }

    @Test
    public void gamePageShortVideosTabListsOnlyVideos() throws Exception {
        SystemUserCache.putId(1001);
        RecyclerView list = open(GamePostFragment.newInstance("短视频", "1"), R.id.rlv_fragment_game_post);
        waitFor(() -> title(list, 0) != null);
        // Only rows currently bound are checked; positions without a view holder give null and are
        // skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                assertEquals(android.view.View.VISIBLE, row.itemView.findViewById(R.id.layout_item_forum_post_video).getVisibility());
            }
        }
    }

    @Test
    public void resourcesPageShowsTheSelectedPostsUnderTheBulletin() throws Exception {
        SystemUserCache.putId(1001);
        // start returns the running server, whose collections are edited directly for this test.
        StubServer server = StubServer.start();
        JsonObject post = JsonParser.parseString("{\"id\":\"9502\",\"post_name\":\"经典单机合集\",\"forum_id\":\"32\","
                + "\"forum_name\":\"资源分享\",\"bamen_user_id\":\"2001\",\"audit_state\":\"1\",\"create_time\":\"2026-12-12 09:00:00\"}").getAsJsonObject();
        // The pick refers to the added post through post_id, matching the post's id.
        JsonObject pick = JsonParser.parseString("{\"post_id\":\"9502\",\"sort\":-1}").getAsJsonObject();
        server.collection("forum_posts").add(post);
        server.collection("recommend_posts").add(pick);
        // The finally block removes both added records, so later tests see the collections as they
        // were even if an assert fails.
        try {
            RecyclerView list = open(ResourcesFragment.newInstance(), R.id.rlv_resources);
            // the bulletin sits in the list header, above the selected posts
            waitFor(() -> ((ResourcesAdapter) list.getAdapter()).getHeaderLayoutCount() > 0
                    && ((ResourcesAdapter) list.getAdapter()).getData().size() > 0);
            // Both conditions were awaited together, because the header and the selected posts can
            // arrive separately.
            assertEquals("经典单机合集", ((ResourcesAdapter) list.getAdapter()).getData().get(0).getPost_name());
            TextView bulletin = ((ResourcesAdapter) list.getAdapter()).getHeaderLayout().findViewById(R.id.tv_bulletin_content);
            assertEquals("社区公约", bulletin.getText().toString());
        } finally {
            server.collection("forum_posts").remove(post);
            server.collection("recommend_posts").remove(pick);
        }
    }

    @Test
    public void searchByKeywordListsMatchingPostsAndVideos() throws Exception {
        SystemUserCache.putId(1001);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.id_ib_include_viewSearch_inputKey)).setText("彩蛋");
        // Searching for the first keyword, then switching the pager to page 1 to wait on the video
        // results list.
        activity.findViewById(R.id.tv_search).performClick();
        ((ViewPager) activity.findViewById(R.id.home_detail_vp)).setCurrentItem(1);
        waitFor(() -> "隐藏彩蛋合集".equals(title(activity.findViewById(R.id.rlv_fragment_search_video), 0)));

        ((ViewPager) activity.findViewById(R.id.home_detail_vp)).setCurrentItem(0);
        ((EditText) activity.findViewById(R.id.id_ib_include_viewSearch_inputKey)).setText("王者荣耀");
        // A second search with another keyword, made while the posts page is current.
        activity.findViewById(R.id.tv_search).performClick();
        RecyclerView posts = activity.findViewById(R.id.rlv_fragment_search_post);
        // The wait needs only the first row to contain the keyword. The scan below then looks at
        // all of the adapter's data for post 513, not just the bound rows.
        waitFor(() -> title(posts, 0) != null && title(posts, 0).contains("王者荣耀"));
        boolean found = false;
        for (SearchPostBean post : ((SearchPostAdapter) posts.getAdapter()).getData()) {
            // Because of the |=, found stays true once any post has id 513.
            found |= post.getId() == 513;
        }
        assertTrue(found);
    }
}
