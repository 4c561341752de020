/*
 * Serves a ViewPager one fragment per position from a list handed in by the caller.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a ViewPager through a list of fragments, one page each, in list order.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        // The caller's list is kept by reference, so the adapter sees later changes to it; the
        // pager still needs notifyDataSetChanged to react. A null list becomes an empty one.
        this.fragmentList = fragmentList == null ? new ArrayList<>() : fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
