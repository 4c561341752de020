/*
 * Holds the page views itself and hands the same View objects to the ViewPager, which uses each
 * view as its own key.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of ready views, shown in the order they are added.
 */
public class GeneralPagerAdapter extends PagerAdapter {
    private final List<View> views = new ArrayList<>();

    public void addView(View view) {
        views.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so a page matches its object only when they are
        // the same instance.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // The stored view is attached as it is. Android throws if the view still has another
        // parent, so a view must not sit anywhere else while this pager shows it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in the list and is attached again when the page comes
        // back.
        container.removeView((View) object);
    }
}
