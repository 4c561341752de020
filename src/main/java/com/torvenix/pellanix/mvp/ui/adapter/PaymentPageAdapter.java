/*
 * Renders payment channel rows with an icon chosen by the channel's payment mode string, the
 * channel's button name and an optional discount badge. The layout and icon ids come from the
 * forum module's R class, while the discount views use ids from the mgame module's R class.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvoto.utils.AtImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.plugin.pay.http.bean.JokePayChannelBean;

import java.util.List;

public class PaymentPageAdapter extends BaseQuickAdapter<JokePayChannelBean.PayChannelBean, BaseViewHolder> implements LoadMoreModule {
    public PaymentPageAdapter(@Nullable List<JokePayChannelBean.PayChannelBean> data) {
        // The row layout is joke_item_paychannel.
        super(R.layout.joke_item_paychannel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JokePayChannelBean.PayChannelBean item) {
        // Matching is exact and case-sensitive. Unionpay and BankPay share the union icon, and any
        // other mode gets the generic logo.
        switch (item.getPaymentMode()){
            case "Alipay":
                helper.setBackgroundResource(R.id.joke_item_pay_icon, R.drawable.joke_pay_zhifubao);
                break;
            case "Unionpay":
            case "BankPay":
                helper.setBackgroundResource(R.id.joke_item_pay_icon, R.drawable.joke_pay_unionpay);
                break;
            case "WeChatPay":
                helper.setBackgroundResource(R.id.joke_item_pay_icon, R.drawable.joke_pay_weixin);
                break;
            case "Qpay":
                helper.setBackgroundResource(R.id.joke_item_pay_icon, R.drawable.joke_pay_qq_wallet);
                break;
            default:
                helper.setBackgroundResource(R.id.joke_item_pay_icon, R.drawable.joke_pay_logo);
                break;
        }
        helper.setText(R.id.joke_item_pay_name, item.getPayButtonName());
        // The discount value is appended to "折" as is, and the whole container is hidden for zero
        // or negative values so recycled rows lose an old badge.
        if (item.getDiscount() > 0) { //渠道折扣（大于0才显示）
            helper.setGone(com.torvenix.pellanix.mgame.R.id.linear_pay_discount, false);
            helper.setText(com.torvenix.pellanix.mgame.R.id.joke_item_pay_discount, item.getDiscount() + "折");
            TextView tvDiscount = helper.getViewOrNull(com.torvenix.pellanix.mgame.R.id.joke_item_pay_discount);
            // The rounded orange background is rebuilt from the color resource on every bind
            // instead of being taken from the layout.
            tvDiscount.setBackground(AtImageUtils.setTextViewBg(getContext(), getContext().getResources().getColor(com.torvenix.pellanix.mgame.R.color.color_ff7f2c), 3));
        } else {
            helper.setGone(com.torvenix.pellanix.mgame.R.id.linear_pay_discount, true);
        }

    }
}
