/*
 * Serves the main tab fragments to a ViewPager from the adapter's own list, which setFragments
 * replaces as a whole.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部tab对应的Fragment
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public MainTabAdapter(FragmentManager fm) {
        // With this behavior only the fragment of the current page is resumed; the others stay at
        // most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> list) {
        // A null list leaves the adapter with no pages.
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions that have no fragment in the
        // FragmentManager yet. A replaced list therefore does not swap fragments already created
        // at those positions.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
