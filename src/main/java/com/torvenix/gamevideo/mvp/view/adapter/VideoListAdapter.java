/*
 * Shows BitmapEntity thumbnails. Each one is loaded with Glide from a local file path when a path
 * is set; otherwise it comes from an in-memory bitmap or a flat placeholder colour. The right
 * divider is hidden on every fourth item.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.BitmapEntity;

import java.io.File;
import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<BitmapEntity, BaseViewHolder> implements LoadMoreModule {
    public VideoListAdapter(@Nullable List<BitmapEntity> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BitmapEntity item) {
        // The position comes from indexOf on the data, so items at index 3, 7 and 11 (the 4th, 8th
        // and 12th) give (3+1)%4 == 0 and so on, and their line_right is hidden.
        if ((getData().indexOf(item) + 1) % 4 == 0) {
            helper.setGone(R.id.line_right, true);
        } else {
            helper.setGone(R.id.line_right, false);
        }

        ImageView imgView = helper.getViewOrNull(R.id.video_list_img);
            // With no thumbnail path, the stored bitmap is shown directly; with neither a path nor
            // a bitmap, the placeholder colour fills the view.
            if (TextUtils.isEmpty(item.getUri_thumb())) {
                if(item.getBitmap() == null) {
                    imgView.setImageResource(R.color.gv_color_BBDEFB);
                }else {
                    imgView.setImageBitmap(item.getBitmap());
                }
            } else {
                // Disk caching is off, so each bind decodes the local file again unless Glide
                // still holds the image in its memory cache.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.color.gv_color_BBDEFB)//占位符
                        //设置缓存
                        .skipMemoryCache(false)//不跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE);//不使用磁盘缓存
                Glide.with(getContext()).load(Uri.fromFile(new File(item.getUri_thumb()))).apply(options).into(imgView);
            }

    }
}
