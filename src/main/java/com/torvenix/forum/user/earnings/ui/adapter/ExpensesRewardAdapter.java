/*
 * Binds each spending reward record to a list row. convert hands the holder and item to
 * fillRewardItem, which writes nickname, reward words, time, bean count and title into TextViews
 * the holder looked up once when it was created. Taps on the row body are registered as child
 * clicks, so they arrive through the adapter's child click listener rather than as item clicks.
 */
package com.torvenix.forum.user.earnings.ui.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.earnings.bean.RewardData;

import java.util.List;

public class ExpensesRewardAdapter extends BaseQuickAdapter<RewardData.RewardBean, ExpensesRewardAdapter.ExpensesRewardViewHolder> {
    private Context context;

    public ExpensesRewardAdapter(Context context, int layoutResId,
                                 @Nullable List<RewardData.RewardBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.layout_expenses_body);
        this.context = context;
    }

    @Override
    protected void convert(ExpensesRewardViewHolder helper, RewardData.RewardBean item) {

        fillRewardItem(helper, item);

    }

    protected void fillRewardItem(ExpensesRewardViewHolder helper, RewardData.RewardBean item) {

        if (helper != null) {
            // The nickname is prefixed with "@", so "abc" shows as "@abc"; String.concat throws on
            // a null argument, so getUser_nick must not return null.
            helper.usernameView.setText("@".concat(item.getUser_nick()));
            helper.nameView.setText(item.getReward_words());
            helper.timeView.setText(item.getCreate_time());
            // String.valueOf turns the count into text, so it is always passed to setText as a
            // string.
            helper.countView.setText(String.valueOf(item.getDou_num()));
            helper.titleView.setText(item.getTitle());

        }


    }

    class ExpensesRewardViewHolder extends BaseViewHolder {
        TextView usernameView;
        TextView nameView;
        TextView timeView;
        TextView countView;
        TextView titleView;

        public ExpensesRewardViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_expenses_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_expenses_time);
            countView = (TextView) itemView.findViewById(R.id.tv_expenses_count);
            titleView = (TextView) itemView.findViewById(R.id.tv_expenses_title);
            usernameView = (TextView) itemView.findViewById(R.id.tv_expenses_username);
        }
    }



}
