/*
 * Fills each row of a bill list from one transaction record: its name, number, creation time and
 * amount go into four text views of bm_mybill_item, with load-more paging from the list library.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.cashflow.UseRecordsBean;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class UseRecordsAdapter extends BaseQuickAdapter<UseRecordsBean, BaseViewHolder> implements LoadMoreModule {

    public UseRecordsAdapter(@Nullable List<UseRecordsBean> data) {
        super(R.layout.bm_mybill_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UseRecordsBean item) {
        // Each field is set to an empty string when its value is null or empty. This keeps a
        // recycled row from holding text from its earlier record, and the number and date rows
        // then show no bare label.
        holder.setText(R.id.txt_mybill_title, TextUtils.isEmpty(item.getTransName()) ? "" : item.getTransName());
        holder.setText(R.id.txt_mybill_number, TextUtils.isEmpty(item.getTransNo()) ? "" : "订单编号：" + item.getTransNo());
        holder.setText(R.id.txt_mybill_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : "交易日期：" + item.getCreateTime());
        holder.setText(R.id.txt_mybill_money, TextUtils.isEmpty(item.getTransAmountNewStr()) ? "" : item.getTransAmountNewStr());
    }
}
