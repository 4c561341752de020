/*
 * Shows the signed-in user's VIP value, level and upgrade progress above a grid of privilege
 * items, and routes taps on those items. initView binds the views, builds the section adapter and
 * its click handler, creates the presenter and sends the first request. The presenter answers
 * through allPrivilege, which either fills the header and list or puts a load-failure view with a
 * retry button in the list. Amounts from the server are in hundredths and are divided by 100 for
 * display. The PrivilegedInfoDialog field is built in allPrivilege from the same privilege list
 * that fills the adapter, and the click handler reads it.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.cashflow.VipCenterSection;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.model.achievement.LeadingTheWayEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.VipPrivilegeContract;
import com.torvenix.pellanix.mvp.presenter.VipPrivilegePresenter;
import com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.BmVipPrivilegeSectionAdapter;
import com.torvenix.pellanix.mvp.ui.dialog.PrivilegedInfoDialog;
import com.torvenix.pellanix.mvp.ui.fragment.home.BmMyFragment;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.pellanix.util.RedPointHandle;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipCenterActivity extends BamenActivity implements View.OnClickListener, VipPrivilegeContract.View {

    /**
     * Indexed directly by level number, so it covers levels 0 through 9; allPrivilege checks the
     * index against the array length before each read.
     */
    int[] vipLevelImgs = new int[]{R.drawable.vip_level0, R.drawable.vip_level1, R.drawable.vip_level2, R.drawable.vip_level3, R.drawable.vip_level4, R.drawable.vip_level5,
            R.drawable.vip_level6,R.drawable.vip_level7,R.drawable.vip_level8,R.drawable.vip_level9};

    private VipPrivilegeContract.Presenter mPresenter;

    ImageView mIvHeadIcon;
    ImageView mIvCurrVipLevel;
    ImageView mIvNextVipLevel;
    ImageView mIvVipLevel;

    ImageView mIvBack;
    TextView mTvGuide;

    TextView mTvUserNick;
    TextView mTvVipValue;
    ConstraintLayout mHeadContainer;
    RefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    BmVipPrivilegeSectionAdapter mAdapter;
    TextView mTvVipValueUpgrade;
    TextView mTvVipUpgraExplain;
    ProgressBar mProgressBar;

    @Override
    public int layoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    public String getClassName() {
        return getString(R.string.vip_center);
    }

    @Override
    public void initView() {
        // The status bar colour is set only on API levels above 22.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
            StatusCompatUtils.setColor(this, 0, 0);
        }

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mHeadContainer = (ConstraintLayout) findViewById(R.id.cl_head_container);

        mIvBack = (ImageView) findViewById(R.id.iv_vip_center_back);
        mTvGuide = (TextView) findViewById(R.id.tv_vip_center_guide);

        mIvBack.setOnClickListener(this);
        mTvGuide.setOnClickListener(this);
        mHeadContainer.setOnClickListener(this);


        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);


        // Starts with null data; the list is filled later through setNewInstance in allPrivilege.
        mAdapter = new BmVipPrivilegeSectionAdapter(this,R.layout.item_vip_center_section_content,R.layout.item_vip_center_section_head,null);
        // Pull-to-refresh re-runs the whole request; allPrivilege then calls finishRefresh with
        // the success flag to stop the spinner.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> requestPrivilege());
        initHeadView();

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions count the header section that transformDatas puts at index 0, so the first
            // privilege is at position 1.
            VipCenterSection section = (VipCenterSection) adapter.getData().get(position);
            if (!section.isHeader()) {
                VipPricilegeBean.UserVipPrivilegeVoEntity privilege = section.getEntity();
                if (privilege != null) {
                    if (!TextUtils.isEmpty(privilege.getJumpUrl())) {
                        // This URL opens the info dialog instead of navigating; position-1 removes
                        // the header offset, because the dialog was given the privilege list
                        // without the header.
                        if ("bm://vip.privilege.open".equals(privilege.getJumpUrl())) {
                            if (!dialog.isShowing()) {
                                dialog.showPosition(position-1);
                            }
                        } else {
                            // The birthday privilege navigates whatever the user's level is.
                            if (TextUtils.equals("birthday", privilege.getCode())) {
                                PageJumpUtil.jumpToPage(VipCenterActivity.this, privilege.getJumpUrl(), null);
                            } else if (privilege.getCurrentLevel() < privilege.getLevel()) {
                                if (privilege.getFunctionFlag() == BmConstants.PRIVILEGED_STATE_USE) {
                                    BMToast.showSingleToast(VipCenterActivity.this, "vip等级不足");
                                }
                            } else {
                                if (TextUtils.equals("service", privilege.getCode())) {
                                    // The flag is saved when the user ticks the dialog's checkbox,
                                    // and it skips the prompt on later taps.
                                    if (DataPreferencesUtil.getBoolean("addFriends")) {
                                        PageJumpUtil.jumpToPage(VipCenterActivity.this, privilege.getJumpUrl(), null);
                                    } else {
                                        final BmCommonDialog bmCommonDialog = BMDialogUtils.getDialogTwoBtnCheck(
                                                VipCenterActivity.this,
                                                getString(com.torvenix.forum.R.string.warm_prompt),
                                                getString(R.string.contact_customer_service_tips),
                                                "联系客服",
                                                getString(R.string.add_friend_tips),
                                                "取消",
                                                (dialog, which) -> {
                                                    // isChecked - 复选框是否被选中
                                                    if (dialog.isChecked()) {
                                                        // The checkbox is saved whichever button closes the
                                                        // dialog, but navigation happens only for the right
                                                        // button.
                                                        DataPreferencesUtil.putBoolean("addFriends", true);
                                                    }
                                                    // 联系客服
                                                    if (which == BmCommonDialog.RIGHT_VIEW) {
                                                        PageJumpUtil.jumpToPage(VipCenterActivity.this, privilege.getJumpUrl(), null);
                                                    }
                                                });
                                        bmCommonDialog.show();
                                    }
                                } else {
                                    PageJumpUtil.jumpToPage(VipCenterActivity.this, privilege.getJumpUrl(), null);
                                }
                            }
                        }
                    }

                   // The red-point check runs for every non-header item with an entity, including
                   // items with an empty jump URL and taps that open the dialog.
                   String code =  mAdapter.getData().get(position).getEntity().getCode();
                    if (BmMyFragment.getRedPointHandle() != null
                            && BmMyFragment.getRedPointHandle().isShowRedPoint(RedPointHandle.CODE_VIP,code)) {
                        // The server call, the local hide and the row refresh run in that order,
                        // so the dot vanishes at once without waiting for the response.
                        mPresenter.redPointCancel(this, privilege.getCode()); // 调用接口,取消红点
                        BmMyFragment.getRedPointHandle().unShowRedPoint(RedPointHandle.CODE_VIP, code); //隐藏红点
                        mAdapter.notifyItemChanged(position);
                    }


                }
            }

        });
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new VipPrivilegePresenter(this);

        requestPrivilege();

    }
    PrivilegedInfoDialog dialog;
    private void initHeadView() {
        mIvHeadIcon = (ImageView) findViewById(com.torvenix.forum.R.id.iv_head_icon);
        mIvVipLevel = (ImageView) findViewById(R.id.iv_user_vip_level);
        mIvCurrVipLevel = (ImageView) findViewById(R.id.iv_user_vip_level_current);
        mIvNextVipLevel = (ImageView) findViewById(R.id.iv_user_vip_level_next);
        mTvUserNick = (TextView) findViewById(R.id.tv_user_nick);
        mTvVipValue = (TextView) findViewById(R.id.tv_user_vip_value);
        mTvVipValueUpgrade = (TextView) findViewById(R.id.tv_user_vip_value_upgrade);
        mTvVipUpgraExplain = (TextView) findViewById(R.id.tv_vip_value_upgrade_explain);
        mProgressBar = (ProgressBar) findViewById(com.mobgi.ads.lib.R.id.progress_bar);

        // vip价值
        String valueStr = String.format(getResources().getString(R.string.vip_value), "0");
        // Placeholder zeros are shown until the response arrives; the format strings carry HTML
        // markup, which is why Html.fromHtml is used.
        mTvVipValue.setText(Html.fromHtml(valueStr));

        // vip 升级
        String upgradeStr = String.format(getResources().getString(R.string.vip_upgrade), "0", "0");
        mTvVipValueUpgrade.setText(Html.fromHtml(upgradeStr));

        // vip 升级说明
        String explainStr = String.format(getResources().getString(R.string.vip_upgrade_explain), "V0", "0");
        mTvVipUpgraExplain.setText(Html.fromHtml(explainStr));

        // The nickname falls back to the user name when it is empty, and headUrl takes priority
        // over headPortrait; logged-out users get the default avatar.
        SystemUserCache userCache = SystemUserCache.getSystemUserCache();
        if (userCache.loginStatus) {

            if (TextUtils.isEmpty(userCache.nikeName)) {
                mTvUserNick.setText(userCache.userName);
            } else {
                mTvUserNick.setText(userCache.nikeName);
            }
            if (!TextUtils.isEmpty(userCache.headUrl)) {
                BmImageLoader.displayCircleImage(this, userCache.headUrl, mIvHeadIcon, com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
            } else {
                BmImageLoader.displayCircleHeadPortrait(this, userCache.headPortrait, mIvHeadIcon);
            }
        } else {
            mIvHeadIcon.setImageResource(com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
        }
    }

    @Override
    public void onClick(View v) {
        // The guide text and the whole header area both open the VIP introduction page.
        int vId = v.getId();
        if (vId == R.id.iv_vip_center_back) {
            finish();
        } else if (vId == R.id.tv_vip_center_guide || vId == R.id.cl_head_container) { // 介绍
            gotoIntroduce();
        }
    }

    private void requestPrivilege() {
        // The progress dialog is dismissed at the top of allPrivilege, on the success and failure
        // paths alike.
        showProgressDialog("");
        Map<String, String> map = MD5Util.getNewParameter(this, SystemUserCache.getSystemUserCache());
        mPresenter.allPrivilege(map);
    }

    private void gotoIntroduce() {
        //统计事件
        TCAgent.onEvent(this, "我的-vip特权", "VIP介绍");
        Intent intent = new Intent(this, BmWebViewActivity.class);
        // The web view screen reads the page address and toolbar title from these extras.
        intent.putExtra("url", BmConstants.VIPINTR_URL);
        intent.putExtra("title", "VIP介绍");
        startActivity(intent);
    }

    @Override
    public void allPrivilege(VipPricilegeBean vipPricilegeBean) {
        dismissProgressDialog();
        if (vipPricilegeBean.isRequestSuccess()) {
            mRefreshLayout.finishRefresh(true);

            // These stay 0 when the response has no user extension, so the level is then computed
            // from a value of zero.
            int userValue = 0;
            int neededAmount = 0;
            DecimalFormat df = new DecimalFormat("#.##");

            if (vipPricilegeBean.getUserExtend() != null) {
                // vip价值
                String valueStr = String.format(getResources().getString(R.string.vip_value), df.format(BigDecimal.valueOf(vipPricilegeBean.getUserExtend().getVipValue()).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_DOWN)));
                userValue = vipPricilegeBean.getUserExtend().getVipValue();
                mTvVipValue.setText(Html.fromHtml(valueStr));
            }

            // The level is computed before the adapter is filled, because transformDatas stamps it
            // onto every privilege entity.
            int currentLevel = getCurrentVipLevel(userValue, vipPricilegeBean.getUserVipLevels());

            if (mAdapter != null && vipPricilegeBean.getUserVipPrivilegeVo() != null) {
                // The dialog is rebuilt on each successful load so that its positions match the
                // new list.
                dialog = new PrivilegedInfoDialog(this,vipPricilegeBean.getUserVipPrivilegeVo());
                mAdapter.setNewInstance(transformDatas(vipPricilegeBean.getUserVipPrivilegeVo(), currentLevel));
            }

            if (vipPricilegeBean.getUserVipLevels() != null) {
                // The entry at index currentLevel supplies the amount needed for the next level;
                // when the level reaches or passes the list size (for example level 3 with three
                // entries), the max-level text is shown and progress is reset to 0.
                if (currentLevel >= vipPricilegeBean.getUserVipLevels().size()) {
                    mProgressBar.setProgress(0);
                    String upgradeStr = getResources().getString(R.string.vip_upgrade_max);
                    mTvVipValueUpgrade.setText(Html.fromHtml(upgradeStr));
                    mTvVipUpgraExplain.setText(getResources().getString(R.string.coming_soon));
                } else {
                    VipPricilegeBean.UserVipLevelsEntity entity = vipPricilegeBean.getUserVipLevels().get(currentLevel);
                    neededAmount = entity.getNeededAmount();
                    // The max and progress both use raw hundredths, so the bar's fill ratio
                    // matches the displayed values.
                    mProgressBar.setMax(neededAmount);
                    mProgressBar.setProgress(userValue);

                    // vip 升级
                    String upgradeStr = getResources().getString(R.string.vip_upgrade);
                    upgradeStr = String.format(upgradeStr, df.format(BigDecimal.valueOf(userValue).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_DOWN)), df.format(BigDecimal.valueOf(neededAmount).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_DOWN)));
                    mTvVipValueUpgrade.setText(Html.fromHtml(upgradeStr));

                    // vip 升级说明
                    String explainStr = getResources().getString(R.string.vip_upgrade_explain);
                    // Both amounts are truncated before subtracting, so the remainder matches the
                    // two figures shown: needed 50000 and value 12345 give 500 minus 123.45, or
                    // 376.55, and the label names V(currentLevel+1).
                    BigDecimal neededAmtBg = BigDecimal.valueOf(neededAmount).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_DOWN);
                    BigDecimal userValueBg = BigDecimal.valueOf(userValue).divide(BigDecimal.valueOf(100),2,BigDecimal.ROUND_DOWN);
                    BigDecimal minus = neededAmtBg.subtract(userValueBg);
                    explainStr = String.format(explainStr, "V" + (currentLevel + 1), df.format(minus));
                    mTvVipUpgraExplain.setText(Html.fromHtml(explainStr));
                }

                // Levels past the image table leave the current badges unchanged, and at level 9
                // no next-level image is loaded.
                if (currentLevel < vipLevelImgs.length) {
                    BmImageLoader.displayImage(this, vipLevelImgs[currentLevel], mIvVipLevel);
                    BmImageLoader.displayImage(this, vipLevelImgs[currentLevel], mIvCurrVipLevel);
                }
                if (currentLevel + 1 < vipLevelImgs.length) { // 下一等级图片
                    BmImageLoader.displayImage(this, vipLevelImgs[currentLevel+1], mIvNextVipLevel);
                }
            }

        } else {
            // On failure the refresh ends as failed, and the empty layout is chosen by whether the
            // network is connected.
            mRefreshLayout.finishRefresh(false);
            View emptyView;
            if (!BmNetWorkUtils.isConnected()) {
                emptyView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                emptyView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
            }
            setEmptyView(emptyView);

            // Both empty layouts are read for the same retry id, and tapping it repeats the full
            // request, progress dialog included.
            TextView id_tv_defaultPage_loadFailure_reTry = (TextView) emptyView.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
            id_tv_defaultPage_loadFailure_reTry.setOnClickListener(v -> requestPrivilege());
        }
    }

    /**
     * Clears the earlier list and notifies before installing the empty view, so only the failure
     * view stays visible; load-more is then enabled on the adapter's module.
     */
    private void setEmptyView(View emptyView) {
        if (mAdapter != null) {
            mAdapter.getData().clear(); // 清除之前一页数据
            mAdapter.notifyDataSetChanged();
            mAdapter.setEmptyView(emptyView);
            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }


    /**
     * Builds the adapter list with one header section first, followed by one content section per
     * privilege, in the server's order.
     */
    private List<VipCenterSection> transformDatas(List<VipPricilegeBean.UserVipPrivilegeVoEntity> data,int level) {

        List<VipCenterSection> newDatas = new ArrayList<>();
        newDatas.add(new VipCenterSection(true,"会员特权",false));
        for (VipPricilegeBean.UserVipPrivilegeVoEntity entity : data) {
            // Each entity is changed in place, so the click handler can compare its required level
            // with the user's current level without looking up the level list.
            entity.setCurrentLevel(level);
            newDatas.add(new VipCenterSection(entity));
        }
        return newDatas;
    }

    /**
     * Returns the highest level whose neededAmount the value reaches; the order of the list does
     * not matter because only a larger level replaces the current one. For example, with levels
     * (1,100), (2,500) and (3,2000), a value of 600 gives 2. A null list or a value below every
     * threshold gives 0.
     */
    private int getCurrentVipLevel(int userValue, List<VipPricilegeBean.UserVipLevelsEntity> vipLevels) {
        int level = 0;
        if (vipLevels != null) {
            for (VipPricilegeBean.UserVipLevelsEntity entity : vipLevels) {
                if (userValue >= entity.getNeededAmount() && (level < entity.getLevel())) {
                    level = entity.getLevel();
                }
            }
        }
        return level;
    }

    @Override
    public void achievementTaskList(LeadingTheWayEntity leadingTheWayEntity) {

    }

    @Override
    public void channelSwitch(List<ChannelBean> data) {

    }
}
