/*
 * Serves a replaceable list of fragments to a ViewPager, with only the page on screen resumed.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of fragments that can change while shown (tabs added after a request):
 * updatePage swaps the list and every page is rebuilt.
 */
public class BmDynamicPageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public BmDynamicPageAdapter(FragmentManager fm) {
        // Only the current page reaches RESUMED; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public BmDynamicPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm);
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
    }

    /**
     * The given list is copied, so later changes to it do not reach the pager until updatePage is
     * called again.
     */
    public void updatePage(List<Fragment> fragments) {
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object makes notifyDataSetChanged destroy and recreate
        // all pages, so a swapped list is shown even where a position now holds a different
        // fragment.
        return POSITION_NONE;
    }
}
