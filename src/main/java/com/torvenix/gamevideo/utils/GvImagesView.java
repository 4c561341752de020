package com.torvenix.gamevideo.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.DensityUtil;
import com.torvenix.gamevideo.bean.GVTitleInfos;
import com.torvenix.gamevideo.bean.TitleInfos;

import java.util.List;

/**
 * Fills a row with a user's title badges: one image per badge, in the badge's own size (dp;
 * 16 high and as wide as the image when the size is missing). The row's old badges are removed
 * first. Creating the object does the work.
 */
public class GvImagesView {

    public GvImagesView(String tag, Context context, List<GVTitleInfos> list, LinearLayout layout) {
        // Old badges go first, so a reused row never keeps the previous user's badges. A null list
        // leaves the row empty.
        layout.removeAllViews();
        if (list == null) {
            return;
        }
        for (GVTitleInfos info : list) {
            // getWeight() is the badge's width in dp, not a layout weight.
            addBadge(context, layout, info.getUrl(), info.getHeight(), info.getWeight());
        }
    }

    public GvImagesView(Context context, LinearLayout layout, List<TitleInfos> list) {
        layout.removeAllViews();
        if (list == null) {
            return;
        }
        for (TitleInfos info : list) {
            addBadge(context, layout, info.getUrl(), info.getHeight(), info.getWeight());
        }
    }

    private static void addBadge(Context context, LinearLayout layout, String url, int height, int weight) {
        ImageView view = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                weight > 0 ? DensityUtil.dp2px(weight) : ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(height > 0 ? height : 16));
        // A 4dp gap follows every badge, the last one included.
        lp.rightMargin = DensityUtil.dp2px(4);
        view.setLayoutParams(lp);
        view.setAdjustViewBounds(true);
        BmImageLoader.displayImage(context, url, view);
        layout.addView(view);
    }
}
