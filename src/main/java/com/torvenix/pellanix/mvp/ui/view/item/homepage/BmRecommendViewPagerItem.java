/*
 * Shows banner entries as 160dp-tall ViewPager pages, each a centre-cropped image with the entry's
 * name centred over it, and advances the pages on a main-thread timer. setConvenientBanner copies
 * the entries into a list the adapter reads, installs a fresh adapter and restarts the timer.
 * setAutoScroll only pauses or resumes the page change; the timer keeps ticking. Detaching from
 * the window removes pending ticks.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.util.JumpHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每页一张图，点击按其跳转地址打开；自动轮播可暂停与恢复。
 */
public class BmRecommendViewPagerItem extends FrameLayout {

    /**
     * Milliseconds between timer ticks.
     */
    private static final long INTERVAL = 4000;
    private final ViewPager viewPager;
    private final List<BmHomeAppInfoEntity> banners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read on each tick; setting it false does not stop the timer itself.
     */
    private boolean autoScroll = true;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Nothing moves with zero or one banner. With three banners the pages go 0, 1, 2 and
            // then back to 0, since (2 + 1) % 3 = 0, with the change animated.
            if (autoScroll && banners.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % banners.size(), true);
            }
            // Reposts itself on every tick, so ticks repeat every INTERVAL until removeCallbacks
            // clears them.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BmRecommendViewPagerItem(Context context) {
        this(context, null);
    }

    public BmRecommendViewPagerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
        // This view and the pager both get the same fixed 160dp height in pixels.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setConvenientBanner(List<BmHomeAppInfoEntity> data, String statisticsType) {
        // The list is refilled, not replaced, because the adapter below reads from this same list.
        // Null data leaves it empty, so the pager shows no pages.
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the very views returned by instantiateItem, so identity is the test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                BmHomeAppInfoEntity banner = banners.get(position);
                FrameLayout page = new FrameLayout(getContext());
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xFFCFE3F5);
                ImageLoader.loadImage(getContext(), banner.getImgUrl(), image);
                // A click records a tracking event under "首页-轮播图" with the banner's name, then
                // opens its jump target.
                image.setOnClickListener(v -> {
                    TCAgent.onEvent(getContext(), "首页-轮播图", banner.getName());
                    JumpHelper.jumpByType(getContext(), banner.getJumpUrl(), banner.getJumpType(), banner.getName());
                });
                page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The name covers the whole page, centred, on top of the image.
                android.widget.TextView name = new android.widget.TextView(getContext());
                name.setText(banner.getName());
                name.setTextColor(0xFF1A4A7A);
                name.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 18);
                name.setGravity(android.view.Gravity.CENTER);
                page.addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The page must be both added to the container and returned, since destroyItem
                // later removes that same object.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Removing first leaves a single pending tick however many times the banners are rebound.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, INTERVAL);
    }

    public void setAutoScroll(boolean scroll) {
        autoScroll = scroll;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turn);
    }
}
