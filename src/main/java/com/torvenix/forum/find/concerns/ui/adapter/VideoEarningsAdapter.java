/*
 * Binds video earning records into rows showing a date string and the earned amount. The custom
 * holder caches the two text views when the row view is created. convert builds the amount as HTML
 * so the number and its unit label get different colors, and the adapter takes part in the
 * library's load-more paging.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;

import java.util.List;

public class VideoEarningsAdapter extends BaseQuickAdapter<VideoEarningsEntity.VideoEarningsBean, VideoEarningsAdapter.VEarningsViewHolder> implements LoadMoreModule {

    /**
     * Stored by the constructor; convert does not read it.
     */
    private Context mContext;

    public VideoEarningsAdapter(Context context, int layoutResId, @Nullable List<VideoEarningsEntity.VideoEarningsBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(VEarningsViewHolder helper, VideoEarningsEntity.VideoEarningsBean item) {
        helper.tvRewardDate.setText(item.getCreate_time_str());
        // The amount is shown in blue with a leading "+", followed by the unit label in dark grey.
        // For a dou_num of 5, the text reads "+5" and then the label.
        helper.tvRewardAmount.setText(Html.fromHtml("<font color='#0089FF'>+" + item.getDou_num() + "</font>" + "<font color='#323232'>八门豆</font>"));
    }

    /**
     * Caches the date and amount views so each bind writes to fields instead of looking them up.
     */
    class VEarningsViewHolder extends BaseViewHolder {

        TextView tvRewardDate;
        TextView tvRewardAmount;

        public VEarningsViewHolder(View view) {
            super(view);
            this.tvRewardDate = (TextView) view.findViewById(R.id.tv_reward_date);
            this.tvRewardAmount = (TextView) view.findViewById(R.id.tv_reward_amount);
        }
    }
}
