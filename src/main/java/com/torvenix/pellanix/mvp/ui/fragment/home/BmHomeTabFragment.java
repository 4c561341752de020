package com.torvenix.pellanix.mvp.ui.fragment.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvenix.pellanix.mgame.R;

/**
 * 主页“首页”tab。Its home feed belongs to the home part; here it is the tab's host page, which
 * keeps the selected sub-page and whether its content is scrolled to the top.
 */
public class BmHomeTabFragment extends Fragment {

    private int pageIndex;
    private View content;

    public static BmHomeTabFragment newInstance() {
        return new BmHomeTabFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.main_tab_home_page);
        content = title;
        return title;
    }

    /**
     * 当前页面是否在顶部（未向下滑动）
     */
    public boolean isCurrentFragmentInTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    /**
     * 切换首页的子页面
     */
    public void setPageIndex(int index) {
        this.pageIndex = index;
        if (content != null) {
            content.scrollTo(0, 0);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
