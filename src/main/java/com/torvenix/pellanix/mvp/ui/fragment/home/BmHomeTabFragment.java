/*
 * Hosts the home feed as a child fragment inside a FrameLayout built in code, adding it only when
 * no fragment with the feed tag exists, so a rebuilt view reuses the restored feed instead of
 * stacking a second one. Callers reach the feed by that tag lookup. The top check counts a missing
 * feed as being at the top. The page index is only stored and handed back.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 主页“首页”tab: hosts the home feed (BmNewHomeFragment), keeps the selected sub-page and tells
 * whether the feed is scrolled to the top.
 */
public class BmHomeTabFragment extends Fragment {

    private static final String TAG_FEED = "home_feed";
    private int pageIndex;
    private FrameLayout content;
    /**
     * Generated once and kept in the field, so a view rebuilt after onDestroyView gets the same id
     * and the child fragment manager can put the restored feed back into it.
     */
    private int contentId = View.NO_ID;

    public static BmHomeTabFragment newInstance() {
        return new BmHomeTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = new FrameLayout(inflater.getContext());
        if (contentId == View.NO_ID) {
            contentId = View.generateViewId();
        }
        content.setId(contentId);
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // commitNow adds the feed at once rather than later, so getHomeFeed can find it as soon as
        // the view has been created.
        if (getChildFragmentManager().findFragmentByTag(TAG_FEED) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(content.getId(), new BmNewHomeFragment(), TAG_FEED)
                    .commitNow();
        }
    }

    /** 首页信息流 */
    public BmNewHomeFragment getHomeFeed() {
        // Checks isAdded first because getChildFragmentManager throws when the fragment has no
        // host, so callers get null before attach and after detach.
        return isAdded() ? (BmNewHomeFragment) getChildFragmentManager().findFragmentByTag(TAG_FEED) : null;
    }

    /**
     * 当前页面是否在顶部（未向下滑动）
     */
    public boolean isCurrentFragmentInTop() {
        BmNewHomeFragment feed = getHomeFeed();
        // A feed that does not exist yet counts as being at the top, so this returns true before
        // the feed is added.
        return feed == null || feed.isAtTop();
    }

    /**
     * 切换首页的子页面（首页只有信息流一页）
     */
    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
