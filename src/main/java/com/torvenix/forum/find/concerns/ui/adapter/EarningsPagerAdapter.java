/*
 * Feeds a ViewPager the fragments passed to setFragmentList and keeps them attached. Pages leaving
 * the pager are hidden instead of removed, and returning pages are shown again. Any transaction
 * error is ignored.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class EarningsPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;
    private FragmentManager fm;

    public EarningsPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions or an unset list yield null.
        if (fragmentList != null && position < fragmentList.size()) {
            return fragmentList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // Zero pages until setFragmentList is called.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // super is not called, so the fragment stays added and is only hidden.
       try {
           fm.beginTransaction().hide(fragmentList.get(position)).commitAllowingStateLoss();
       }catch (Exception e){
           
       }
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment f = fragmentList.get(position);
        // Only a fragment not yet added goes through super, which adds it; the list's own instance
        // is always returned.
        if (!f.isAdded()) {
            super.instantiateItem(container, position);
        }
        try {
            fm.beginTransaction().show(f).commitAllowingStateLoss();
        }catch (Exception e){

        }
        return f;
    }
}
