/*
 * Shows the user's 八门币 balance and a button that opens BmRechargeActivity. initView creates the
 * presenter, and onResume asks it for the balance each time the screen comes to the front, so
 * mPresenter must exist before the first onResume. The answer comes back through bamenPeas. The
 * card, page-switch and channel callbacks of the contract have empty bodies here.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvoto.utils.DataFormatUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.cashflow.BmCardBean;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.model.appinfo.BamenPeas;
import com.torvenix.pellanix.data.model.appinfo.PageSwitchBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.BmAppMybmbContract;
import com.torvenix.pellanix.mvp.presenter.BmAppMybmbPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;

import java.util.List;

/**
 * 我的八门币：余额，去充值
 */
public class BmAppMybmbActivity extends BamenActivity implements BmAppMybmbContract.View {

    private TextView mTvBalance;
    /**
     * Set in initView; onResume uses it without a null check.
     */
    private BmAppMybmbContract.Presenter mPresenter;

    @Override
    public int layoutId() {
        return R.layout.activity_bm_app_mybmb;
    }

    @Override
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.detail_action_bar);
        actionBar.setMiddleTitle("我的八门币");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        mTvBalance = findViewById(R.id.tv_mybmb_balance);
        findViewById(R.id.btn_mybmb_recharge).setOnClickListener(v -> startActivity(new Intent(this, BmRechargeActivity.class)));
        mPresenter = new BmAppMybmbPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is read again after a recharge.
        mPresenter.getNewBamenPeas();
    }

    @Override
    public void bamenPeas(BamenPeas bamenPeasInfo) {
        // A null result shows a failure text; otherwise getBmbAmount is passed to
        // DataFormatUtils.centToYuan for display.
        mTvBalance.setText(bamenPeasInfo == null ? "余额获取失败" : DataFormatUtils.centToYuan(bamenPeasInfo.getBmbAmount()));
    }

    @Override
    public void cardDetails(BmCardBean bag) {
    }

    @Override
    public void myMine(PageSwitchBean pageSwitch) {
    }

    @Override
    public void channelSwitch(List<ChannelBean> channelBeanList) {
    }
}
