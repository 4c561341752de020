/*
 * Lists video earnings records, with each row showing its creation time string and the bean
 * amount. convert passes each item to fillEarningsItem, and the holder looks up both TextViews
 * once. No child click views are registered.
 */
package com.torvenix.forum.user.earnings.ui.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.earnings.bean.VideoEarningsEntity;

import java.util.List;

public class VideoEarningsAdapter extends BaseQuickAdapter<VideoEarningsEntity.VideoEarningsBean, VideoEarningsAdapter.VideoEarningsViewHolder> {
    private Context context;

    public VideoEarningsAdapter(Context context, int layoutResId,
                                @Nullable List<VideoEarningsEntity.VideoEarningsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(VideoEarningsViewHolder helper, VideoEarningsEntity.VideoEarningsBean item) {
        fillEarningsItem(helper, item);
    }

    protected void fillEarningsItem(VideoEarningsViewHolder helper, VideoEarningsEntity.VideoEarningsBean item) {
        helper.timeView.setText(item.getCreate_time_str());
        // The amount is built as HTML and parsed with Html.fromHtml, so the signed count and the
        // fixed label after it get different font colours in one TextView; a count of 5 renders
        // "+5" followed by the label.
        helper.amountView.setText(Html.fromHtml("<font color='#00b6ed'>+" + item.getDou_num() + "</font>" + "<font color='#323232'>八门豆</font>"));

    }

    class VideoEarningsViewHolder extends BaseViewHolder {
        TextView timeView;
        TextView amountView;

        public VideoEarningsViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_reward_date);
            amountView = (TextView) itemView.findViewById(R.id.tv_reward_amount);
        }
    }
}
