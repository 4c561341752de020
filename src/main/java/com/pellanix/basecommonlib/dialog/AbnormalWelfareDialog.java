/*
 * Shows a no-title dialog with two tabs, a welfare offer on the left and a VIP price on the right,
 * inflated from dialog_abnormal_welfare. The private constructor inflates the layout, binds the
 * views in initView and then wires clicks in setListener. Callers therefore get instances only
 * through createNewDialog and configure them with the chained text setters. Each tab click swaps
 * the indicator views, the tab text colours and which introduction text is visible, and the close
 * icon dismisses the dialog.
 */
package com.pellanix.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanix.basecommonlib.R;

/**
 * 异常登录领福利弹窗
 */
public class AbnormalWelfareDialog extends Dialog {
    private TextView tvAbnormalWelfareTitle; // 异常登录领福利标题
    private TextView mTvIntroduction;  // 异常登录领福利福利介绍
    private TextView tvAbnormalWelfare; // 左边选项异常登领福利
    private TextView tvVipPriceIntroduction; // VIP专享价福利介绍
    private TextView tvVipPrice; // 右边选项 VIP专享价
    private ImageView ivClose;  // 关闭弹窗
    /**
     * Made visible when the left option is tapped and hidden when the right one is, always the
     * opposite of viewVipPrice.
     */
    private View viewAbnormalWelfare;
    private View viewVipPrice;

    public static AbnormalWelfareDialog createNewDialog(Context context, boolean canceledOnTouchOutside) {
        return new AbnormalWelfareDialog(context, canceledOnTouchOutside);
    }

    public static AbnormalWelfareDialog createNewDialog(Context context) {
        return new AbnormalWelfareDialog(context, true);
    }

    private AbnormalWelfareDialog(Context context, boolean canceledOnTouchOutside) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_abnormal_welfare, null);
        setContentView(view);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // initView has to run before setListener, because every listener is attached to, and
        // reads, the fields that initView fills.
        initView();
        setListener();
    }

    /**
     * 异常登录领福利标题
     */
    public AbnormalWelfareDialog setAbnormalWelfareTitle(String title) {
        // A null or empty title hides the view instead of leaving the layout's text; a later tap
        // on the left option makes it visible again.
        if (!TextUtils.isEmpty(title)) {
            tvAbnormalWelfareTitle.setText(title);
            tvAbnormalWelfareTitle.setVisibility(View.VISIBLE);
        } else {
            tvAbnormalWelfareTitle.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 异常登录领福利福利介绍
     */
    public AbnormalWelfareDialog setIntroduction(String introduction) {
        if (!TextUtils.isEmpty(introduction)) {
            mTvIntroduction.setText(Html.fromHtml(introduction));
            mTvIntroduction.setVisibility(View.VISIBLE);
        } else {
            mTvIntroduction.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * VIP专享价福利介绍
     */
    public AbnormalWelfareDialog setTvVipPriceIntroduction(String introduction) {
        // Unlike the other two setters, null or empty input changes nothing: the previous text
        // stays, and visibility is left to the tab clicks.
        if (!TextUtils.isEmpty(introduction)) {
            tvVipPriceIntroduction.setText(Html.fromHtml(introduction));
        }
        return this;
    }

    public void initView() {
        tvAbnormalWelfareTitle = findViewById(R.id.tv_abnormal_welfare_title);
        viewAbnormalWelfare = findViewById(R.id.view_abnormal_welfare);
        viewVipPrice = findViewById(R.id.view_vip_price);
        mTvIntroduction = findViewById(R.id.tv_introduction);
        tvAbnormalWelfare = findViewById(R.id.tv_abnormal_welfare);
        tvVipPriceIntroduction = findViewById(R.id.tv_vip_price_introduction);
        tvVipPrice = findViewById(R.id.tv_vip_price);
        ivClose = findViewById(R.id.iv_close);
    }

    private void setListener() {
        //关闭对话框
        ivClose.setOnClickListener(view -> {
            this.dismiss();
        });
        //点击异常登录领福利
        tvAbnormalWelfare.setOnClickListener(view -> {
            // With the left tab selected, this tab's text is black and the other's grey, and only
            // the welfare title and introduction are shown.
            viewAbnormalWelfare.setVisibility(View.VISIBLE);
            viewVipPrice.setVisibility(View.GONE);
            tvAbnormalWelfare.setTextColor(getContext().getResources().getColor(R.color.black)) ;
            tvVipPrice.setTextColor(getContext().getResources().getColor(R.color.color_909090)) ;
            tvAbnormalWelfareTitle.setVisibility(View.VISIBLE);
            mTvIntroduction.setVisibility(View.VISIBLE);
            tvVipPriceIntroduction.setVisibility(View.GONE);
        });
        //点击VIP专享价
        tvVipPrice.setOnClickListener(view -> {
            // Mirrors the left-tab handler: the VIP introduction is shown and both welfare texts
            // are hidden, whatever their setters decided.
            viewAbnormalWelfare.setVisibility(View.GONE);
            viewVipPrice.setVisibility(View.VISIBLE);
            tvAbnormalWelfare.setTextColor(getContext().getResources().getColor(R.color.color_909090)) ;
            tvVipPrice.setTextColor(getContext().getResources().getColor(R.color.black)) ;
            tvAbnormalWelfareTitle.setVisibility(View.GONE);
            mTvIntroduction.setVisibility(View.GONE);
            tvVipPriceIntroduction.setVisibility(View.VISIBLE);
        });
    }
}
