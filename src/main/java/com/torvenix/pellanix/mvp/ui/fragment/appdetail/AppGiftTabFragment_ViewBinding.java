/*
 * ButterKnife binding for AppGiftTabFragment: the constructor looks up each @BindView target in
 * the inflated view and stores it in the fragment's field, and unbind clears those fields again.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class AppGiftTabFragment_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is absent from source or the view is not of the requested
     * class, naming the field in the message.
     */
    @UiThread
    public AppGiftTabFragment_ViewBinding(AppGiftTabFragment target, View source) {
        this.target = target;

        target.tvOrdinaryGift = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_gift, "field 'tvOrdinaryGift'", TextView.class);
        target.tvRechargeGift = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gift, "field 'tvRechargeGift'", TextView.class);
        target.mTvOrdinaryGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_gift_count, "field 'mTvOrdinaryGiftCount'", TextView.class);
        target.mTvRechargeGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gift_count, "field 'mTvRechargeGiftCount'", TextView.class);
        target.mTvMyGift = Utils.findRequiredViewAsType(source, R.id.tv_my_gift, "field 'mTvMyGift'", TextView.class);
        target.mLinearOrdinaryGift = Utils.findRequiredViewAsType(source, R.id.linear_ordinary_gift, "field 'mLinearOrdinaryGift'", LinearLayout.class);
        target.mLinearRechargeGift = Utils.findRequiredViewAsType(source, R.id.linear_recharge_gift, "field 'mLinearRechargeGift'", LinearLayout.class);
        target.mMyGiftRedPoint = Utils.findRequiredViewAsType(source, R.id.my_gift_redPoint, "field 'mMyGiftRedPoint'", ImageView.class);
        target.mLinearVipGift = Utils.findRequiredViewAsType(source, R.id.linear_vip_gift, "field 'mLinearVipGift'", LinearLayout.class);
        target.mTvVipGift = Utils.findRequiredViewAsType(source, R.id.tv_vip_gift, "field 'mTvVipGift'", TextView.class);
        target.mTvVipGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_gift_count, "field 'mTvVipGiftCount'", TextView.class);
        // The dividers are bound as plain View, so no type check applies.
        target.mLineOne = Utils.findRequiredView(source, R.id.view_line_one, "field 'mLineOne'");
        target.mLineTwo = Utils.findRequiredView(source, R.id.view_line_two, "field 'mLineTwo'");
    }

    @CallSuper
    @Override
    public void unbind() {
        AppGiftTabFragment target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view tree.
        target.tvOrdinaryGift = null;
        target.tvRechargeGift = null;
        target.mTvOrdinaryGiftCount = null;
        target.mTvRechargeGiftCount = null;
        target.mTvMyGift = null;
        target.mLinearOrdinaryGift = null;
        target.mLinearRechargeGift = null;
        target.mMyGiftRedPoint = null;
        target.mLinearVipGift = null;
        target.mTvVipGift = null;
        target.mTvVipGiftCount = null;
        target.mLineOne = null;
        target.mLineTwo = null;
    }

    /**
     * Non-null only between construction and unbind.
     */
    private AppGiftTabFragment target;
}
