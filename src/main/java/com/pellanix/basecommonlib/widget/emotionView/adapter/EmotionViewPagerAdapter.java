/*
 * Hands out prebuilt grids from a list: instantiateItem adds the grid for a position, and
 * destroyItem removes it. Each page therefore reuses the same GridView object, and the page count
 * follows the list size. The context argument is not kept.
 */
package com.pellanix.basecommonlib.widget.emotionView.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages the emoticon keyboard: one grid per page.
 */
public class EmotionViewPagerAdapter extends PagerAdapter {
    private final List<GridView> gridViews;

    public EmotionViewPagerAdapter(Context context, List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridView gv = gridViews.get(position);
        container.addView(gv);
        return gv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
