/*
 * Lists apps with a set of coupon slots under each one. convert fills the app info view and its
 * click-through, then walks the child views of ll_coupon_container, binding one voucher to each
 * child and hiding the spare children. initCouponView draws each slot's received state,
 * remaining-stock percentage and receive term. It passes taps on unreceived vouchers to the
 * listener given to setOnVoucherReceiveListener, along with the row and voucher positions.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppVoucherEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmAppInfoItemView;
import com.torvenix.pellanix.util.PageJumpUtil;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ZeroYuanTagAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {

    public ZeroYuanTagAdapter(@Nullable List<AppInfoEntity> data) {
        super(R.layout.item_zero_yuan_tag, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AppInfoEntity item) {
        // A null entry returns before anything is bound.
        if (item == null) {
            return;
        }

        BmAppInfoItemView itemAppInfoView = (BmAppInfoItemView)holder.getView(R.id.item_app_info);
        // 获取游戏图标和标签数据
        itemAppInfoView.setAppIcon(item.getApp(), item.getAppCornerMarks());
        itemAppInfoView.setAppName(item.getApp());
        itemAppInfoView.setAppContent(item.getApp(), item.getAppKeywords(), item.getAppCount(), item.getTags(), item.getAndroidPackage());

        // Taps here are caught on the app info view, not on the whole row. They open the app's
        // jump URL with its id as a string; a tap does nothing when the entry has no app.
        itemAppInfoView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (item.getApp() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("appId", String.valueOf(item.getApp().getId()));
                    PageJumpUtil.jumpToPage(getContext(), item.getApp().getJumpUrl(), bundle);
                }
            }
        });


        //设置每个item的优惠券
        LinearLayout couponView = (LinearLayout) holder.getView(R.id.ll_coupon_container);
        if (ObjectUtils.isNotEmpty(item.getVouchers())) {
            couponView.setVisibility(View.VISIBLE);
            int count = item.getVouchers().size();
            // The loop runs over the children, not the vouchers. With 3 children and 2 vouchers,
            // children 0 and 1 are bound and child 2 is hidden; with 5 vouchers, only the first 3
            // appear. Hiding the extra children clears slots that a recycled row showed before.
            for (int i = 0; i < couponView.getChildCount(); i++) {
                View child = couponView.getChildAt(i);
                if (i < count) {
                    int finalI1 = i;
                    child.setVisibility(View.VISIBLE);
                    initCouponView(holder.getAdapterPosition(),finalI1,child, item.getVouchers().get(finalI1));
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        } else {
            // Hiding the whole container covers the case of no vouchers without touching its
            // children.
            couponView.setVisibility(View.GONE);
        }

    }

    /**
     * Each slot's views are looked up by id inside couponView, so every child of the container
     * must carry the same ids.
     */
    private void initCouponView(int itemPosition, int voucherPosition, View couponView, AppVoucherEntity voucherEntity) {
        TextView couponNameTv = couponView.findViewById(R.id.item_coupon_name);
        couponNameTv.setText(voucherEntity.getName());
        ProgressBar progressBar = couponView.findViewById(com.mobgi.ads.lib.R.id.progress_bar);
        TextView percentTv = couponView.findViewById(R.id.tv_coupon_percent);
        TextView descTv = couponView.findViewById(R.id.item_coupon_desc);
        TextView receiveTv = couponView.findViewById(R.id.btn_coupon_receive);
        //是否已经领取
        if (voucherEntity.getReceiveStatus() == 1) {
            couponView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_zero_yuan_coupon_gray));
            receiveTv.setText("已领");
            receiveTv.setTextColor(getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
        } else {
            couponView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_zero_yuan_coupon_blue));
            receiveTv.setText("领取");
            receiveTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }

        // Percentage is remaining over total, cut to two decimals, raised to at least 0.01 and
        // scaled by 100. For example, 37 of 200 gives 0.185, cut to 0.18, shown as 18%; 1 of 500
        // gives 0.002, cut to 0.00, raised to 0.01, shown as 1%. A zero count skips the division
        // and shows 0%.
        int percentInt = 0;
        if (voucherEntity.getRemainNum() != 0 && voucherEntity.getTotalNum() != 0) {
            BigDecimal percent = BigDecimal.valueOf(voucherEntity.getRemainNum()).divide(BigDecimal.valueOf(voucherEntity.getTotalNum()), 2, BigDecimal.ROUND_DOWN);
            // 最少显示1%
            percent = BigDecimal.valueOf(Math.max(percent.doubleValue(), 0.01));
            percentInt = BigDecimal.valueOf(100).multiply(percent).intValue();
        }

        percentTv.setText(percentInt+"%");
        progressBar.setProgress(percentInt);
        descTv.setText(voucherEntity.getReceiveTermStr());

        // The whole slot takes the click. It reports only vouchers not yet received, and only once
        // a listener is set.
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voucherEntity.getReceiveStatus() != 1 && mReceiveListener !=null){
                    mReceiveListener.onVoucherReceive(itemPosition, voucherPosition, voucherEntity);
                }
            }
        });

    }

    /**
     * Holds one listener, null until set; setting it again replaces the earlier one.
     */
    private OnVoucherReceiveListener mReceiveListener;
    public void setOnVoucherReceiveListener(OnVoucherReceiveListener onVoucherReceiveListener) {
        mReceiveListener = onVoucherReceiveListener;
    }

    /**
     * The row position and the voucher's index within that row let the caller find the claimed
     * voucher in its data.
     */
    public interface OnVoucherReceiveListener{
        void onVoucherReceive(int itemPosition, int voucherPosition, AppVoucherEntity voucherEntity);
    }

}
