/*
 * Builds a scrollable row of title views with an indicator layer beneath them from a
 * CommonNavigatorAdapter, and turns ViewPager callbacks into title and indicator updates. init()
 * recreates the whole view tree whenever the navigator is attached, the adapter reports a change
 * or the adapter is removed. onLayout then measures each title's edges into mPositionDataList,
 * hands that list to the indicator and, when the pager is idle, scrolls to the current title.
 * onPageScrolled blends the two neighbouring titles and records them in mTouched, and
 * onPageSelected or the return to idle puts those titles back into plain selected or deselected
 * state. No titles exist until onAttachToMagicIndicator has run init.
 */
package com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.widget.magicindicator.abs.IPagerNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from a CommonNavigatorAdapter with its indicator behind them. In adjust mode
 * the titles share the width equally; otherwise the row scrolls to keep the selected title in
 * view.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    /**
     * Index of the selected page, used for selection dispatch and idle scrolling; the observer
     * pulls it back below the adapter count when the data shrinks.
     */
    private int mCurrentIndex;
    /**
     * Last ViewPager scroll state; while it is not idle, onLayout leaves the indicator and scroll
     * position to the scroll callbacks.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Left and right edges of each title, refilled on every layout; this same list instance is
     * handed to the indicator, so the indicator sees later refills.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /** Titles moved by a scroll since the last selection was dispatched. */
    private final List<Integer> mTouched = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps the selection before rebuilding: if 5 titles shrink to 3 while index 4 is
            // selected, index becomes 2, and with 0 titles it becomes 0.
            if (mAdapter != null && mCurrentIndex >= mAdapter.getCount()) {
                mCurrentIndex = Math.max(0, mAdapter.getCount() - 1);
            }
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Moves the observer registration from the old adapter to the new one; setting the same
     * adapter again does nothing.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            // The first adapter is built when the navigator is attached; a later one rebuilds now.
            if (mTitleContainer != null) {
                // The notification goes through the observer registered just above, so init runs
                // with the clamped index.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Without an adapter, init still rebuilds the empty containers, which drops the old
            // titles and indicator.
            init();
        }
    }

    /**
     * Only init reads this flag, so a change shows after the next rebuild (attach or data change).
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Holds the title views; it exists once the navigator is set on a MagicIndicator.
     */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /**
     * Returns null for an out-of-range index or before init; init adds only IPagerTitleView
     * instances to this container.
     */
    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    /**
     * Forwards to the adapter, whose observers include this navigator, so the navigator is rebuilt
     * through init.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    /**
     * Discards all previous views and cached positions, then nests scroll view, content frame,
     * indicator layer and title row; the indicator container is added first so it draws beneath
     * the titles.
     */
    private void init() {
        removeAllViews();
        mPositionDataList.clear();
        mTouched.clear();
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // In adjust mode the content stretches to the viewport so the weighted titles split its
        // width; otherwise the content wraps the titles and can scroll.
        mScrollView.addView(content, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Reset before the adapter check so that without an adapter onLayout finds no old
        // indicator.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Only titles that are Views get a child slot in the row.
            if (titleView instanceof View) {
                // In adjust mode, zero width with weight 1 gives each of n titles 1/n of the row;
                // otherwise each title takes its own width.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Titles get their selected or deselected state here, before any pager event arrives.
        dispatchSelection();
    }

    /**
     * Title positions are known only after layout, so each layout refreshes them and passes them
     * to the indicator; when idle it also snaps the indicator and the scroll to the current title,
     * while during a drag the scroll callbacks own both.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mIndicator.onPageScrolled(mCurrentIndex, 0f, 0);
            }
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollToTitle(mCurrentIndex, 0f);
        }
    }

    /**
     * Records each title's left and right within the content frame; the indicator layer fills the
     * same frame, so both share one coordinate space.
     */
    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mRight = v.getRight();
            mPositionDataList.add(data);
        }
    }

    /**
     * Centres the viewport on a point between the title at position and the next: with centres 50
     * and 150 and offset 0.4 the point is 90, and a 100 px viewport scrolls to 40. The last title
     * pairs with itself, and nothing happens in adjust mode, where the row does not scroll.
     */
    private void scrollToTitle(int position, float offset) {
        if (mAdjustMode || mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        int index = Math.min(mPositionDataList.size() - 1, position);
        int nextIndex = Math.min(mPositionDataList.size() - 1, position + 1);
        PositionData current = mPositionDataList.get(index);
        PositionData next = mPositionDataList.get(nextIndex);
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }

    /**
     * The indicator and scroll follow every frame, and the titles on either side of the drag get
     * the same fraction: position 1 at offset 0.3 sends leave 0.3 to title 1 and enter 0.3 to
     * title 2.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToTitle(position, positionOffset);
        int count = mAdapter.getCount();
        // Offset 0 means the pager rests exactly on a page, and the last page has no right
        // neighbour, so neither case gets a blend.
        if (positionOffset > 0f && position + 1 < count) {
            IPagerTitleView leaving = getPagerTitleView(position);
            IPagerTitleView entering = getPagerTitleView(position + 1);
            if (leaving != null) {
                leaving.onLeave(position, count, positionOffset, true);
                mTouched.add(position);
            }
            if (entering != null) {
                entering.onEnter(position + 1, count, positionOffset, true);
                mTouched.add(position + 1);
            }
        }
    }

    /**
     * Stores the new selection, then dispatchSelection sets every title's plain state and empties
     * mTouched.
     */
    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        mCurrentIndex = position;
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        dispatchSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
        // Titles a scroll left half-way are set back to plain selected/deselected state.
        if (state == ViewPager.SCROLL_STATE_IDLE && !mTouched.isEmpty() && mAdapter != null) {
            int count = mAdapter.getCount();
            // Walks a copy of the list; an index that appears more than once only has the same
            // state applied again.
            for (Integer index : new ArrayList<>(mTouched)) {
                IPagerTitleView titleView = getPagerTitleView(index);
                if (titleView == null) continue;
                if (index == mCurrentIndex) {
                    titleView.onSelected(index, count);
                } else {
                    titleView.onDeselected(index, count);
                }
            }
            mTouched.clear();
        }
    }

    /**
     * Sends onSelected to the title at mCurrentIndex and onDeselected to every other title,
     * passing the adapter count as the total; afterwards no title is left mid-blend, so mTouched
     * is cleared.
     */
    private void dispatchSelection() {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == mCurrentIndex) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        mTouched.clear();
    }
}
