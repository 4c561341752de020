/*
 * Binds one application record per row: the account nickname, the prompt text, and an action
 * button whose text depends on the record type.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.RechargeGiftListBean;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * 充值返利礼包的申请记录：小号昵称、申请状态说明，以及记录的操作（type 2 查看礼包码，type 4 重新编辑）
 */
public class GiftListAccountAdapter extends BaseQuickAdapter<RechargeGiftListBean.ApplicationRecordListBean, BaseViewHolder> {

    public GiftListAccountAdapter(@Nullable List<RechargeGiftListBean.ApplicationRecordListBean> data) {
        super(R.layout.item_gift_list_account, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RechargeGiftListBean.ApplicationRecordListBean item) {
        holder.setText(R.id.tv_account_nick, item.getChildUserNick());
        holder.setText(R.id.tv_prompting, item.getPromptingStr());
        // Every branch sets the button's visibility, so a recycled row that showed a button hides
        // it for records of other types, such as type 3.
        if (item.getType() == 2) {
            // setGone with false shows the view, and it returns the holder, so the text can be set
            // in the same chain.
            holder.setGone(R.id.tv_re_edit, false).setText(R.id.tv_re_edit, "查看礼包码");
        } else if (item.getType() == 4) {
            holder.setGone(R.id.tv_re_edit, false).setText(R.id.tv_re_edit, "重新编辑");
        } else {
            holder.setGone(R.id.tv_re_edit, true);
        }
    }
}
