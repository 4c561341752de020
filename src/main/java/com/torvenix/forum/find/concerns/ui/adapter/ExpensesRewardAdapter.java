/*
 * Lists RewardData reward records, filling five text fields per row through a holder that looks
 * its TextViews up once, so convert only sets text. Load-more support comes from LoadMoreModule.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.earnings.bean.RewardData;

import java.util.List;

public class ExpensesRewardAdapter extends BaseQuickAdapter<RewardData.RewardBean,ExpensesRewardAdapter.EViewHolder> implements LoadMoreModule {
    private Context mContext;

    public ExpensesRewardAdapter(Context context, int layoutResId, @Nullable List<RewardData.RewardBean> data) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(EViewHolder helper, RewardData.RewardBean item) {
        if (helper != null) {
            // The nick is shown with an @ prefix, so a nick abc appears as @abc.
            helper.tvExpensesUserName.setText("@".concat(item.getUser_nick()));
            helper.tvExpensesName.setText(item.getReward_words());
            helper.tvIExpensesTime.setText(item.getCreate_time());
            // dou_num is turned into a string, so setText never takes the int as a resource id.
            helper.tvExpensesCount.setText(String.valueOf(item.getDou_num()));
            helper.tvExpensesTitle.setText(item.getTitle());
        }
    }

    /**
     * Finds the row's TextViews once when the holder is created; convert relies on these five ids
     * existing in the row layout.
     */
    class EViewHolder extends BaseViewHolder {
        TextView tvExpensesName, tvExpensesTitle, tvExpensesCount,tvIExpensesTime,tvExpensesUserName;

        public EViewHolder(View itemView) {
            super(itemView);
            tvExpensesName = itemView.findViewById(R.id.tv_expenses_name);
            tvIExpensesTime = itemView.findViewById(R.id.tv_expenses_time);
            tvExpensesCount = itemView.findViewById(R.id.tv_expenses_count);
            tvExpensesTitle = itemView.findViewById(R.id.tv_expenses_title);
            tvExpensesUserName = itemView.findViewById(R.id.tv_expenses_username);

        }
    }
}
