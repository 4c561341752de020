/*
 * Feeds a ViewPager from a caller-supplied list of fragments while keeping each page's fragment
 * attached. instantiateItem routes to showFragment, which lets the base adapter add a fragment
 * only the first time and then shows it. destroyItem hides the page instead of removing it.
 * setFragments must supply a list before the pager asks for pages, because showFragment and
 * destroyItem index it with no null check.
 */
package com.torvenix.forum.user.earnings.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class EarningsPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    // 已添加的页面只做显示，不重新创建
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return showFragment(container,position);
    }

    public EarningsPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return fragments != null && (position < fragments.size()) ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    // 页面移出时只隐藏，不销毁
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Hiding keeps the fragment added, so a later showFragment skips
            // super.instantiateItem; any exception from the transaction is caught and dropped.
            fragmentTransaction.hide(fragments.get(position)).commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    public  Fragment showFragment(ViewGroup container, int position) {

        Fragment messageFragmentParent = fragments.get(position);

        // 如果被添加过 就不再执行instantiateItem否则就执行
        if (!messageFragmentParent.isAdded()) {

            // The base adapter adds the fragment here, but its return value is ignored; the list's
            // own instance is returned, so destroyItem later hides that same object.
            super.instantiateItem(container, position);
        }

        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(messageFragmentParent).commitAllowingStateLoss();

        } catch (Exception e) {

        }

        return messageFragmentParent;
    }
}
