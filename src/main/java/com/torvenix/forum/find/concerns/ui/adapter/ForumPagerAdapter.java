/*
 * Supplies a ViewPager with fragments and tab titles from two lists passed in, where index n of
 * each list belongs to the same page.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 论坛列表
 *
 */
public class ForumPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> mTitleList;

    public ForumPagerAdapter(FragmentManager fm,List<Fragment> fragments, List<String> mTitleList) {
        super(fm);
        this.fragmentManager=fm;
        this.fragments = fragments;
        this.mTitleList = mTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the title list needs at least as
        // many entries or getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
