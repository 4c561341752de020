/*
 * Binds reward records into list rows, each showing the record's user avatar cut to a circle, the
 * nickname, the time, the amount and the title. The custom view holder finds the five views once,
 * when a row view is created. After that, convert only copies the item's fields into the cached
 * views, and the adapter joins the library's load-more paging through LoadMoreModule.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.earnings.bean.RewardData;

import java.util.List;

public class IncomeRewardAdapter extends BaseQuickAdapter<RewardData.RewardBean, IncomeRewardAdapter.IViewHolder> implements LoadMoreModule {

    /**
     * Kept for the image loader, which needs a Context to load the avatar into the row.
     */
    private Context mContext;

    public IncomeRewardAdapter(Context context, int layoutResId, @Nullable List<RewardData.RewardBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(final IncomeRewardAdapter.IViewHolder helper, RewardData.RewardBean item) {
        // The holder is checked for null, so a bind without a holder writes nothing instead of
        // throwing.
        if (helper != null) {
            BmImageLoader.displayCircleImage(mContext, item.getUser_icon(), helper.ivIncomeHead);
            helper.tvIncomeName.setText(item.getUser_nick());
            helper.tvIncomeTime.setText(item.getCreate_time());
            // The amount goes through String.valueOf so setText always receives text whatever the
            // getter returns; an int passed straight to setText would be read as a string resource
            // ID.
            helper.tvIncomeCount.setText(String.valueOf(item.getDou_num()));
            helper.tvIncomeTitle.setText(item.getTitle());
        }
    }

    /**
     * Caches the row's views so that each bind writes to fields instead of calling findViewById
     * again.
     */
    static class IViewHolder extends BaseViewHolder {
        ImageView ivIncomeHead;
        TextView tvIncomeName;
        TextView tvIncomeTime;
        TextView tvIncomeCount;
        TextView tvIncomeTitle;

        public IViewHolder(View view) {
            super(view);
            ivIncomeHead = (ImageView) view.findViewById(R.id.iv_income_head);
            tvIncomeName = (TextView) view.findViewById(R.id.tv_income_name);
            tvIncomeTime = (TextView) view.findViewById(R.id.tv_income_time);
            tvIncomeCount = (TextView) view.findViewById(R.id.tv_income_count);
            tvIncomeTitle = (TextView) view.findViewById(R.id.tv_income_title);
        }
    }

}
