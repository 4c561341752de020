/*
 * Binds each incoming reward record to a list row. convert delegates to fillRewardItem, which
 * loads the giver's avatar through ImageLoader using the Context kept at construction, then fills
 * nickname, time, bean count and title. The view holder resolves its five views once when created,
 * so each bind only sets data. Taps on the row body are registered as child clicks for the owning
 * screen to handle.
 */
package com.torvenix.forum.user.earnings.ui.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.earnings.bean.RewardData;

import java.util.List;

public class IncomeRewardAdapter extends BaseQuickAdapter<RewardData.RewardBean, IncomeRewardAdapter.IncomeRewardViewHolder> {
    /**
     * Needed by ImageLoader.loadAvatar on every bind; the adapter holds it for its whole life.
     */
    private Context context;

    public IncomeRewardAdapter(Context context, int layoutResId,
                               @Nullable List<RewardData.RewardBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.layout_income_body);
        this.context = context;
    }

    @Override
    protected void convert(IncomeRewardViewHolder helper, RewardData.RewardBean item) {

        fillRewardItem(helper, item);
    }

    protected void fillRewardItem(IncomeRewardViewHolder helper, RewardData.RewardBean item) {
        if (helper != null) {
            ImageLoader.loadAvatar(context, item.getUser_icon(), helper.headView);
            // Unlike the spending list, the nickname is shown as is, without an "@" prefix.
            helper.nameView.setText(item.getUser_nick());
            helper.timeView.setText(item.getCreate_time());
            // String.valueOf turns the count into text before it is set.
            helper.countView.setText(String.valueOf(item.getDou_num()));
            helper.titleView.setText(item.getTitle());



        }
    }

    static class IncomeRewardViewHolder extends BaseViewHolder {
        ImageView headView;
        TextView nameView;
        TextView timeView;
        TextView countView;
        TextView titleView;

        public IncomeRewardViewHolder(View itemView) {
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.iv_income_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_income_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_income_time);
            countView = (TextView) itemView.findViewById(R.id.tv_income_count);
            titleView = (TextView) itemView.findViewById(R.id.tv_income_title);
        }
    }


}
