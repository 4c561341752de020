/*
 * Binds reward entries into a welfare list row: an icon loaded by BmImageLoader, a text of the
 * name and grant count, and a corner marker shown only for a positive count.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.cashflow.RewardEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class NewerWelfareAdapter extends BaseQuickAdapter<RewardEntity, BaseViewHolder> implements LoadMoreModule {
    public NewerWelfareAdapter(@Nullable List<RewardEntity> data) {
        super(R.layout.newer_welfare_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RewardEntity item) {
        BmImageLoader.displayImage(getContext(), item.getIcon(), (ImageView) holder.getViewOrNull(R.id.iv_coupon_icon));
        // The content is name, "X", then count: a reward named Coupon with count 3 reads
        // "CouponX3" and its marker "x3"; a count of 0 or less hides the marker.
        holder.setText(R.id.tv_coupon_content, item.getName() + "X" + item.getGrantNum());

        if (item.getGrantNum() > 0) {
            holder.setVisible(R.id.tv_corner_marker, true);
            holder.setText(R.id.tv_corner_marker, "x" + item.getGrantNum());
        } else {
            holder.setVisible(R.id.tv_corner_marker, false);
        }
    }
}
