/*
 * Shows an earlier rebate application so it can be edited and sent again. initView reads
 * "rebate_application_id" from the intent and, when it is present, asks the presenter to load the
 * record. getRebateRecordGameInfo then fills the fields and sets two flags, mNeedRoleId and
 * contactRequired, that decide which fields reSubmit requires. reSubmit checks the inputs, posts
 * them through the same presenter, and getReApplySubmitResult closes the screen with RESULT_OK
 * when the status is 1. The question-mark icons each open a small popup that explains their field.
 */
package com.torvenix.pellanix.mvp.ui.activity.rebate;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.torvenix.pellanix.data.model.Message;
import com.torvenix.pellanix.data.model.rebate.RebateApplyGameInfosBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordGameInfosBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.RebateApplySubmitContract;
import com.torvenix.pellanix.mvp.presenter.RebateApplySubmitPresenter;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.util.PageJumpUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class RebateApplyReSubmitActivity extends BamenActivity implements View.OnClickListener, RebateApplySubmitContract.View {
    BamenActionBar mActionBar;
    TextView mTvGameName;
    TextView mTvSubAccountName;
    TextView mTvTime;
    ImageView mIvTimeMark;
    TextView mTvAmount;
    ImageView mIvAmountMark;
    ImageView mIvRoleMark;
    EditText mEtRoleName;
    EditText mEtRoleId;
    EditText mEtServiceName;
    EditText mEtContact;
    Button mBtSubmit;
    EditText et_role_reward;
    ImageView iv_role_tool_reward_mark;
    TextView tv_role_tool_reward_remark;
    RelativeLayout mRoleIdContainer;
    View mRoleIdDividerLine;
    /**
     * Holds -1 when the intent has no id; in that case no record is loaded.
     */
    private int mRebateAppId;
    private RebateApplySubmitContract.Presenter mPresenter;
    /**
     * Starts at 1, so the role ID counts as required and its row stays as laid out until the
     * loaded record says otherwise.
     */
    private int mNeedRoleId = 1;
    /**
     * Stays null until the record arrives; the reward-remark click checks it for this reason.
     */
    RebateRecordGameInfosBean.ContentBean mData;
    /**
     * False until the loaded record sets it, so the contact field is optional before then.
     */
    private boolean contactRequired = false;

    @Override
    public int layoutId() {
        return R.layout.activity_rebate_apply_submit;
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_rebate_apply_resubmit_page);
    }

    @Override
    public void initView() {
        mTvGameName = findViewById(R.id.tv_game_name);
        mTvSubAccountName = findViewById(R.id.tv_sub_account_name);
        mTvTime = findViewById(R.id.tv_rebate_time);
        mIvTimeMark = findViewById(R.id.iv_rebate_time_question_mark);
        mTvAmount = findViewById(R.id.tv_rebate_amount);
        mIvAmountMark = findViewById(R.id.iv_rebate_amount_question_mark);
        mIvRoleMark = findViewById(R.id.iv_role_name_question_mark);
        mEtRoleName = findViewById(R.id.et_role_name);
        mEtRoleId = findViewById(R.id.et_role_id);
        mEtServiceName = findViewById(R.id.et_role_service_name);
        mEtContact = findViewById(R.id.et_role_contact);
        mBtSubmit = findViewById(R.id.bt_submit);
        mRoleIdContainer = findViewById(R.id.rl_role_id);
        mRoleIdDividerLine = findViewById(R.id.view_divider_line_role_id);
        et_role_reward = findViewById(R.id.et_role_reward);
        iv_role_tool_reward_mark = findViewById(R.id.iv_role_tool_reward_mark);
        tv_role_tool_reward_remark = findViewById(R.id.tv_role_tool_reward_remark);
        mActionBar = findViewById(R.id.id_bab_activity_actionBar);
        mActionBar.setMiddleTitle("返利申请信息", "#000000");
        mActionBar.setActionBarBackgroundColor("#ffffff");
        mActionBar.setRightTitle(getResources().getString(R.string.rebate_guide));
        mActionBar.setBackBtnResource(com.torvenix.basecommonres.R.drawable.back_black);
        mActionBar.getBackBtn().setOnClickListener(view -> finish());
        mActionBar.getRightTitle().setOnClickListener(view -> PageJumpUtil.goWebView(this, BmConstants.GUIDE_REBATES_URL, 1, "返利指南"));
        mIvTimeMark.setOnClickListener(this);
        mIvAmountMark.setOnClickListener(this);
        mIvRoleMark.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        iv_role_tool_reward_mark.setOnClickListener(this);
        tv_role_tool_reward_remark.setOnClickListener(this);
        // The presenter is created before the id check so that it is ready for the load request
        // that follows.
        mPresenter = new RebateApplySubmitPresenter(this);
        mRebateAppId = getIntent().getIntExtra("rebate_application_id", -1);
        if (mRebateAppId != -1) {
            requestRebateRecordGameInfo(mRebateAppId);
        }
    }

    private void requestRebateRecordGameInfo(int rebateApplyId) {
        showLoadingDialog();
        // This guard keeps the method usable even if it runs before initView has created the
        // presenter.
        if (mPresenter == null) {
            mPresenter = new RebateApplySubmitPresenter(this);
        }
        // The record id is added on top of the shared public parameters from MD5Util.
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("id", rebateApplyId);
        mPresenter.getRebateRecordGameInfo(params);
    }

    /**
     * 重新提交
     */
    private void reSubmit() {
        // The checks run in field order. The first empty field shows a toast and returns before
        // the loading dialog appears, so only one message is shown at a time.
        if (TextUtils.isEmpty(mEtRoleName.getText().toString().trim())) {
            BMToast.showSingleToast(this, "请填写角色名");
            return;
        }
        // The role ID is checked only while mNeedRoleId is 1; any other value, including 0, skips
        // the check.
        if (mNeedRoleId == 1 && TextUtils.isEmpty(mEtRoleId.getText().toString().trim())) {
            BMToast.showSingleToast(this, "请填写角色ID");
            return;
        }
        if (TextUtils.isEmpty(mEtServiceName.getText().toString().trim())) {
            BMToast.showSingleToast(this, "请填写区服");
            return;
        }
        if (contactRequired && TextUtils.isEmpty(mEtContact.getText().toString().trim())) {
            BMToast.showSingleToast(this, "请填写QQ号码");
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("rebateApplicationId", mRebateAppId);
        params.put("gameRoleName", mEtRoleName.getText().toString().trim());
        // The role ID is sent even when its row is hidden, in which case it is usually an empty
        // string.
        params.put("gameRoleId", mEtRoleId.getText().toString().trim());
        params.put("gameServiceName", mEtServiceName.getText().toString().trim());
        // Contact is always sent, even as an empty string when it is not required.
        params.put("contact", mEtContact.getText().toString().trim());
        // propReward is added only when it is non-empty, so the key is left out when the field is
        // blank.
        if (!TextUtils.isEmpty(et_role_reward.getText().toString().trim())) {
            params.put("propReward", et_role_reward.getText().toString().trim());
        }
        mPresenter.requestReApplySubmit(params);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        // The three icons and the reward mark each show a fixed help text anchored to the tapped
        // view; bt_submit starts validation.
        switch (v.getId()) {
            case R.id.iv_rebate_time_question_mark:
                showPopupWindow(v, "逾期无法申请返利的可联系客服");

                break;
            case R.id.iv_rebate_amount_question_mark:
                showPopupWindow(v, "可申请返利的充值金额=当日充值金\n额-当日上次申请返利的可申请金额；\n建议隔日申请，避免申请后再次充\n值，错过更高返利比例！");

                break;
            case R.id.iv_role_name_question_mark:
                showPopupWindow(v, "角色ID：角色的专属识别编号\n如何查看角色ID？\n1. 游戏内左上角头像，点开查看；\n2. 游戏内系统--设置处查看。");

                break;
            case R.id.bt_submit:
                reSubmit();
                break;

            case R.id.iv_role_tool_reward_mark:
                showPopupWindow(v, "①有道具奖励时，必须要填写;\n②道具奖励需要选择时，请填写您选择的奖励内容;\n③不填、错填、瞎填，均会导致返利发放失败!");
                break;

            case R.id.tv_role_tool_reward_remark:
                // game info may not be loaded yet
                if (mData == null || mData.getApp() == null) {
                    break;
                }
                intent = new Intent(this, BmAppDetailActivity.class);
                bundle = new Bundle();
                // The app id is passed to BmAppDetailActivity as a string extra named "appId".
                bundle.putString("appId", String.valueOf(mData.getApp().getId()));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void getApplySubmitResult(Message msg) {

    }

    @Override
    public void getRebateApplyGameInfo(RebateApplyGameInfosBean.ContentBean data) {
    }

    @Override
    public void getRebateRecordGameInfo(RebateRecordGameInfosBean.ContentBean data) {
        // A null result returns early and leaves every field and flag at its current value.
        if (data == null) {
            return;
        }
        mData = data;
        if (data.getApp() != null && !TextUtils.isEmpty(data.getApp().getName())) {
            mTvGameName.setText(data.getApp().getName());
        }
        if (data.getChildUserInfo() != null && !TextUtils.isEmpty(data.getChildUserInfo().getNickname())) {
            mTvSubAccountName.setText(data.getChildUserInfo().getNickname());
        }
        if (data.getAppDetail() != null) {
            // The role-ID rule is replaced only when the app detail is present; otherwise the
            // default of 1 stays.
            mNeedRoleId = data.getAppDetail().getNeedRoleId();
        }

        // Only 0 hides the role-ID row and its divider. Any other value shows both and makes the
        // field required in reSubmit.
        if (mNeedRoleId == 0) {
            mRoleIdContainer.setVisibility(View.GONE);
            mRoleIdDividerLine.setVisibility(View.GONE);
        } else {
            mRoleIdContainer.setVisibility(View.VISIBLE);
            mRoleIdDividerLine.setVisibility(View.VISIBLE);
        }
        if (data.getRebateApplication() != null) {
            contactRequired = data.getRebateApplication().isContactRequired();
        }
        if (data.getRebateApplication() != null) {
            if (!TextUtils.isEmpty(data.getRebateApplication().getRebateDate())) {
                mTvTime.setText(data.getRebateApplication().getRebateDate());//返利时间
            }

            // The stored amount is divided by 100 and kept to two decimals, rounding half up; for
            // example, 12345 displays as 123.45 and 5 displays as 0.05.
            BigDecimal bigDecimal = BigDecimal.valueOf(data.getRebateApplication().getRebateAmount()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            mTvAmount.setText(bigDecimal.toPlainString());//返利金额
            if (!TextUtils.isEmpty(data.getRebateApplication().getGameRoleName())) {
                mEtRoleName.setText(data.getRebateApplication().getGameRoleName());//角色名
                // Puts the cursor after the prefilled role name so the user can continue typing at
                // the end.
                mEtRoleName.setSelection(mEtRoleName.getText().length());
            }

            if (!TextUtils.isEmpty(data.getRebateApplication().getGameRoleId())) {
                mEtRoleId.setText(data.getRebateApplication().getGameRoleId());
            }
            if (!TextUtils.isEmpty(data.getRebateApplication().getGameServiceName())) {
                mEtServiceName.setText(data.getRebateApplication().getGameServiceName());
            }
            if (!TextUtils.isEmpty(data.getRebateApplication().getContact())) {
                mEtContact.setText(data.getRebateApplication().getContact());
            }

            if (!TextUtils.isEmpty(data.getRebateApplication().getPropReward())) {
                et_role_reward.setText(data.getRebateApplication().getPropReward());
            }
        }
    }

    @Override
    public void getReApplySubmitResult(Message msg) {
        Message message = msg;
        if (message != null) {
            // Status 1 counts as success. The activity sets RESULT_OK and finishes, so the
            // launching screen can see the resubmission through its result; any other status shows
            // the server's message and keeps the form open.
            if (message.getStatus() == 1) {
                BMToast.show(this, "提交成功");
                setResult(Activity.RESULT_OK); //成功重新提交并返回
                finish();
            } else {
                BMToast.show(this, message.getMsg());
            }
        } else {
            BMToast.show(this, "msg == null");
        }
    }

    @Override
    public void showLoadingDialog() {
        // Both the record load and the resubmission show this same "loading" progress dialog.
        showProgressDialog("正在加载");
    }

    @Override
    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    /**
     * Each call builds a new popup that wraps a padded TextView with a grey outline and drops it
     * below the anchor view.
     */
    public void showPopupWindow(View v, String message) {
        TextView textView = new TextView(this);
        textView.setText(message);
        textView.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
        int dp8 = UIUtil.dip2px(this, 8);
        textView.setPadding(dp8, dp8, dp8, dp8);
        textView.setBackground(getResources().getDrawable(R.drawable.bm_shape_bg_stroke_gray));
        PopupWindow mPopupWindow = new PopupWindow(textView);
        mPopupWindow.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with the outside-touchable flag, a tap
        // outside the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // Making the popup focusable lets the back key close it before it would close the
        // activity.
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(v, 0, 0);
    }
}
