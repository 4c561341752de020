/*
 * Renders claimable vouchers one per row, with icon, name, validity, a deadline or scope line, an
 * optional claim condition and a claim button styled by receive status. Each view that one branch
 * changes is set again in the other branch, because rows are recycled and would otherwise keep an
 * earlier item's state.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.cashflow.AppExclusivesBean;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class VoucherAcquisitionAdapter extends BaseQuickAdapter<AppExclusivesBean, BaseViewHolder> implements LoadMoreModule {

    public VoucherAcquisitionAdapter(@Nullable List<AppExclusivesBean> data) {
        super(R.layout.voucher_acquisition_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppExclusivesBean item) {
        BmImageLoader.displayImage(getContext(), item.getIcon(), ((ImageView) holder.getViewOrNull(R.id.iv_coupon_icon)), R.drawable.daijin);
        holder.setText(R.id.tv_coupon_title, item.getName());
        holder.setText(R.id.tv_coupon_validity, item.getValidityStr());
        // With no receive term, the deadline view shows the scope in main_color and the separate
        // scope view and divider are hidden. Otherwise the deadline view shows the term in
        // color_505050, and the scope gets its own visible view.
        if (TextUtils.isEmpty(item.getReceiveTermStr())) {
            holder.setText(R.id.tv_coupon_receiving_deadline, item.getSuitScopeStr());
            holder.setTextColor(R.id.tv_coupon_receiving_deadline, getContext().getResources().getColor(R.color.main_color));
            holder.setGone(R.id.tv_coupon_scope, true);
            holder.setGone(com.torvenix.forum.R.id.view_line, true);
        } else {
            holder.setText(R.id.tv_coupon_receiving_deadline, item.getReceiveTermStr());
            holder.setTextColor(R.id.tv_coupon_receiving_deadline, getContext().getResources().getColor(com.torvenix.forum.R.color.color_505050));
            holder.setGone(R.id.tv_coupon_scope, false);
            holder.setGone(com.torvenix.forum.R.id.view_line, false);
            holder.setText(R.id.tv_coupon_scope, item.getSuitScopeStr());
        }
        // Status 1 means received: the button gets the received background, stops taking clicks
        // and shows the received label. Any other status makes it visible and clickable, with the
        // claim label.
        if (item.getReceiveStatus() == 1) {


            holder.getViewOrNull(R.id.btn_receive).setBackgroundResource(R.drawable.shape_bg_gift_received);
            holder.getViewOrNull(R.id.btn_receive).setClickable(false);
            holder.setText(R.id.btn_receive, getContext().getString(R.string.received_gift));
        } else {
            holder.setGone(R.id.btn_receive, false);
            holder.getViewOrNull(R.id.btn_receive).setBackgroundResource(R.drawable.gift_shape_btn_bg);
            holder.getViewOrNull(R.id.btn_receive).setClickable(true);
            holder.setText(R.id.btn_receive, getContext().getString(R.string.receive_gift));

        }
        // Only the item that indexOf finds at the final index shows the bottom view; in a list of
        // 5 that is index 4.
        if (getData().indexOf(item) == getData().size() - 1) {
            holder.setGone(R.id.view_bottom, false);
        } else {
            holder.setGone(R.id.view_bottom, true);
        }
        // The condition line is shown with a fixed prefix only when a condition string exists.
        if (!TextUtils.isEmpty(item.getReceiveConditionStr())){
            holder.setGone(R.id.tv_receive_conditions, false);
            holder.setText(R.id.tv_receive_conditions, "领取条件: " + item.getReceiveConditionStr());
        } else {
            holder.setGone(R.id.tv_receive_conditions, true);
        }
    }
}
