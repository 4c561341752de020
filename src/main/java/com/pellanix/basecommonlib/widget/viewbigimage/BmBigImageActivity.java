/*
 * Reads the picture list and start index from the launching intent. It fills a ViewPager with one
 * ImageView per picture through an inline adapter. A page-change listener keeps the "n/total"
 * label in step.
 */
package com.pellanix.basecommonlib.widget.viewbigimage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.R;

import java.util.ArrayList;

/**
 * 查看大图: pages through the pictures in "imageuri", starting at index "code", with "n/total"
 * shown. ("selet" 2, the only value callers send, marks the pictures as web addresses.) A tap
 * closes the viewer.
 */
public class BmBigImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bm_big_image);
        Bundle extras = getIntent().getExtras();
        ArrayList<String> urls = extras == null ? null : extras.getStringArrayList("imageuri");
        // A missing bundle or list falls back to an empty list, so the adapter count is 0 and
        // nothing below indexes into null.
        final ArrayList<String> images = urls == null ? new ArrayList<>() : urls;
        int start = extras == null ? 0 : extras.getInt("code", 0);
        ViewPager pager = findViewById(R.id.vp_big_image);
        final TextView indicator = findViewById(R.id.tv_big_image_indicator);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so identity is enough to match a
                // view to its page.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Views are built on demand and removed in destroyItem, so the pager holds only
                // the pages it currently keeps alive.
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on any picture finishes the screen.
                iv.setOnClickListener(v -> finish());
                BmImageLoader.displayImage(container.getContext(), images.get(position), iv);
                container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pictures shows "3/5".
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        // Setting the first page is not guaranteed to fire onPageSelected (for example, when the
        // index is 0), so the label is set directly here. With no pictures this is skipped
        // entirely.
        if (!images.isEmpty()) {
            // Clamps into 0..size-1. With five pictures, start 7 becomes 4 ("5/5") and -2 becomes
            // 0.
            int current = Math.max(0, Math.min(start, images.size() - 1));
            // false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(current, false);
            indicator.setText((current + 1) + "/" + images.size());
        }
    }
}
