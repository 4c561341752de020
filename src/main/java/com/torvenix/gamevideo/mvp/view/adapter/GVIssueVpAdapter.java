/*
 * Hands the pager the caller's fragment list, held as given, so getCount and getItem read it live.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torvenix.gamevideo.mvp.view.fragment.base.BaseGameVideoFragment;

import java.util.List;

/**
 * Pages of the "my videos" tabs (released, in audit, drafts), one fragment each.
 */
public class GVIssueVpAdapter extends FragmentPagerAdapter {
    private final List<BaseGameVideoFragment> fragments;

    public GVIssueVpAdapter(FragmentManager fm, List<BaseGameVideoFragment> fragments) {
        // Only the shown page's fragment is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; the pager asks only for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
