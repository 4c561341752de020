/*
 * Feeds a ViewPager from a list of fragments supplied through setFragmentList. Pages leaving the
 * pager are hidden with a FragmentManager transaction instead of being destroyed. When a page is
 * instantiated, its fragment is shown again. Exceptions from either transaction are caught and
 * ignored.
 */
package com.pellanix.forum.ui.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PersonalFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    private FragmentManager fm;

    public PersonalFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position or a missing list returns null instead of throwing.
        if (fragmentList != null && position < fragmentList.size()) {
            return fragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // super is not called, so the fragment stays with the manager and is only hidden. Any
        // exception, for example from a null list, is swallowed.
        try {
            fm.beginTransaction().hide(fragmentList.get(position)).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class finds or creates the fragment. It is then shown, which undoes the hide
        // done in destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }
}
