/*
 * Binds rebate gift-code records into a notice list row of three labels: activity title, gift code
 * with its prefix, and order time with its prefix.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.model.rebate.RebateGiftCodeBean;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class NoticeRebateAdapter extends BaseQuickAdapter<RebateGiftCodeBean, BaseViewHolder> implements LoadMoreModule {
    public NoticeRebateAdapter(@Nullable List<RebateGiftCodeBean> data) {
        super(R.layout.item_notice_rebate, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RebateGiftCodeBean item) {
        // A null record hides all three labels, and a non-null one shows them again, which a
        // recycled row needs after a null record was bound to it.
        if (item == null){
            holder.setGone(R.id.tv_rebate_gift_name,true);
            holder.setGone(R.id.tv_rebate_gift_code,true);
            holder.setGone(R.id.tv_rebate_gift_time,true);
        }else {
            holder.setGone(R.id.tv_rebate_gift_name,false);
            holder.setGone(R.id.tv_rebate_gift_code,false);
            holder.setGone(R.id.tv_rebate_gift_time,false);

            // The title is written only when non-empty.
            if (!TextUtils.isEmpty(item.getActTitle())){
                holder.setText(R.id.tv_rebate_gift_name, item.getActTitle());
            }
            // The code label gets the gift-code prefix, or is cleared when there is no card
            // number, so a recycled row shows no earlier code.
            if (!TextUtils.isEmpty(item.getCardNo())) {
                holder.setText(R.id.tv_rebate_gift_code, "礼包码：" + item.getCardNo());
            } else {
                holder.setText(R.id.tv_rebate_gift_code, "");
            }
            // The order time is appended to its prefix as returned, with no empty check.
            holder.setText(R.id.tv_rebate_gift_time, "充值时间：" + item.getOrderTime());
        }
    }
}
