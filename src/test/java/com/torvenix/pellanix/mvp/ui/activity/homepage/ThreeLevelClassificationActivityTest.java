package com.torvenix.pellanix.mvp.ui.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.classification.ClassificationCommentFragment;
import com.torvenix.pellanix.mvp.ui.fragment.classification.ThreeLevelClassificationFragment;
import com.torvenix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 分类: the page's tabs come from the stand-in; the first tab lists its sub-categories and the games
 * of the selected one (hottest first).
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeLevelClassificationActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void firstTabListsSubCategoriesAndTheirGames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeLevelClassificationActivity.class)
                .putExtra("code", "classify").putExtra("title", "分类");
        ThreeLevelClassificationActivity activity = Robolectric.buildActivity(ThreeLevelClassificationActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> games = null;
        BaseQuickAdapter<?, ?> types = null;
        for (int i = 0; i < 800 && (games == null || games.getData().size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ThreeLevelClassificationFragment page = find(activity.getSupportFragmentManager(), ThreeLevelClassificationFragment.class);
            if (page != null && page.getView() != null) {
                types = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.rv_type_list)).getAdapter();
                ClassificationCommentFragment list = find(page.getChildFragmentManager(), ClassificationCommentFragment.class);
                if (list != null && list.getView() != null) {
                    games = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.getView().findViewById(R.id.recycler_view)).getAdapter();
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(types);
        assertEquals(2, types.getData().size());
        assertNotNull(games);
        assertEquals(2, games.getData().size());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }
}
