/*
 * Full-screen new-user welfare dialog that requests reward details through NewerWelfarePresenter
 * and shows them. onCreate sets the content, blocks cancelling by the back key or an outside
 * touch, sends the request and then looks up the views. The presenter answers through rewardInfo,
 * which fills the coupon title and the reward list and picks between the gift-bag layout and the
 * older layout. All three buttons dismiss the dialog: the main one also opens GameFreeActivity,
 * and the close icon also posts a NewbiesWelfareEvent. Building the views and receiveSuccess both
 * record the welfare as claimed through a file, a SharedPreferences flag and an analytics event.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SPUtils;
import com.torvenix.pellanix.data.eventbus.NewbiesWelfareEvent;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserWelfare;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.NewerWelfareContract;
import com.torvenix.pellanix.mvp.presenter.NewerWelfarePresenter;
import com.torvenix.pellanix.mvp.ui.activity.homepage.GameFreeActivity;
import com.torvenix.pellanix.mvp.ui.adapter.NewerWelfareAdapter;
import com.torvenix.pellanix.util.AntiBrushFileUtil;
import com.torvenix.downframework.base.BamenAbsDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新人福利弹窗
 */

public class NewerWelfareDialog extends BamenAbsDialog implements NewerWelfareContract.View {

    /**
     * Kept from the constructor because startActivity, the layout managers and the presenter all
     * need the caller's Context.
     */
    private Context mContext;
    private NewerWelfareAdapter mAdapter;
    private RecyclerView mRecyclerView,mRecyclerViewOld;
    private Button mBtnWell,mBtnWellOld;
    private NewerWelfareContract.Presenter mPresenter;
    private RelativeLayout mRelativeWelfare,mRelativeWelfareOld;
    private TextView mTvCouponTitle,mTvRechargeableCardTitle,mTvRechargeableCardName;
    private ImageView mIvRechargeableCardIcon;

    public NewerWelfareDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newer_welfare);
        if(getWindow()!= null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With both set, only the dialog's own buttons can dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // request runs before initView, but rewardInfo writes to the views that initView looks up,
        // so a response must arrive after onCreate finishes.
        request();
        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        mRelativeWelfare = (RelativeLayout) findViewById(R.id.relative_welfare);
        mRelativeWelfareOld = (RelativeLayout) findViewById(R.id.relative_welfare_old);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerViewOld = (RecyclerView) findViewById(R.id.recycler_view_old);
        // btn_well and iv_close come from com.torvenix.forum.R, so the layout must contain those ids.
        mBtnWell = (Button) findViewById(com.torvenix.forum.R.id.btn_well);
        mBtnWellOld = (Button) findViewById(R.id.btn_well_old);
        mTvCouponTitle = (TextView) findViewById(R.id.tv_coupon_title);
        mTvRechargeableCardTitle = (TextView) findViewById(R.id.tv_rechargeable_card_title);
        mIvRechargeableCardIcon = (ImageView) findViewById(R.id.iv_rechargeable_card_icon);
        mTvRechargeableCardName = (TextView) findViewById(R.id.tv_rechargeable_card_name);
        ImageView ivClose = (ImageView) findViewById(com.torvenix.forum.R.id.iv_close);

        // One adapter, created empty, feeds the lists of both the new and the old layout, so
        // whichever layout is visible shows the same rewards.
        mAdapter = new NewerWelfareAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Both lists scroll horizontally.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager old = new LinearLayoutManager(mContext);
        old.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewOld.setLayoutManager(old);
        mRecyclerViewOld.setAdapter(mAdapter);

        mBtnWell.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, GameFreeActivity.class));
            dismiss();
        });
        mBtnWellOld.setOnClickListener(v -> dismiss());
        ivClose.setOnClickListener(v -> {
            EventBus.getDefault().post(new NewbiesWelfareEvent());
            dismiss();
        });
        // Marks the welfare as seen as soon as the views are built, without waiting for the
        // presenter: it writes the file, sets the exclusiv_for_new_users preference to true and
        // sends the analytics event.
        AntiBrushFileUtil.creatReadedFile();
        SPUtils.put(mContext, "exclusiv_for_new_users", true);
        TCAgent.onEvent(mContext, "新人专享弹窗", "领取成功");

    }

    private void request() {
        mPresenter = new NewerWelfarePresenter(mContext,this);
        // Starts from the shared public parameters built by MD5Util and adds the activity code
        // newUser-Welfare.
        Map<String, Object> params = MD5Util.getPublicParams(mContext);
        params.put("activityCode","newUser-Welfare");
        mPresenter.rewardInfo(params);
    }

    @Override
    public void rewardInfo(BmNewUserWelfare bean) {
        // An empty response returns here and leaves every view unchanged.
        if (ObjectUtils.isEmpty(bean)) return;
        // coupon_title is a format string whose placeholder takes commonContent, and the result is
        // parsed as HTML, so the resource may carry markup.
        mTvCouponTitle.setText(Html.fromHtml(String.format(mContext.getString(R.string.coupon_title), bean.getCommonContent())));
        // A null or empty reward list leaves the adapter with what it already holds, which is
        // nothing on the first response.
        if (null != bean.getReward() && bean.getReward().size() > 0) {
            mAdapter.setNewInstance(bean.getReward());
        }
        // 存在礼包时显示新布局，否则显示旧布局
        if (ObjectUtils.isNotEmpty(bean.getGiftBagGoods())) {
            mRelativeWelfare.setVisibility(View.VISIBLE);
            mRelativeWelfareOld.setVisibility(View.GONE);
            // Wraps the content in middle dots, so gift bag content of Card becomes "· Card ·".
            mTvRechargeableCardTitle.setText(String.format("· %1$s ·", bean.getGiftBagContent()));
            BmImageLoader.displayImage(mContext, bean.getGiftBagGoods().getIcon(), mIvRechargeableCardIcon);
            mTvRechargeableCardName.setText(bean.getGiftBagGoods().getName());
        } else {
            mRelativeWelfare.setVisibility(View.GONE);
            mRelativeWelfareOld.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void receiveSuccess() {
        // Called by the presenter after a claim, and writes the same file, preference flag and
        // analytics event as initView.
        AntiBrushFileUtil.creatReadedFile();
        SPUtils.put(mContext, "exclusiv_for_new_users", true);
        TCAgent.onEvent(mContext, "新人专享弹窗", "领取成功");
    }
}
