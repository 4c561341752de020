/*
 * Drives the screen where a user picks a game, then picks one of that game's child accounts, and
 * applies to have the account recycled for its assessed value. Choices arrive as EventBus events.
 * A game event clears the chosen account and asks the presenter for the game's account list. An
 * account event, or a single usable account in that list, asks the presenter to assess the
 * account's value. The assessment result decides whether the submit button opens a confirmation
 * dialog, and confirming sends childUserId to the presenter, whose success opens the record
 * screen. A banner is configured from a JSON preference, and a guide overlay may highlight the
 * game picker.
 */
package com.melvoto.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoto.R;
import com.melvoto.R2;
import com.melvoto.constant.AtConstants;
import com.melvoto.mvp.bean.AccountValueBean;
import com.melvoto.mvp.bean.AddGameBus;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.SelectTrumpetBus;
import com.melvoto.mvp.bean.TrumpetEntity;
import com.melvoto.mvp.contract.TrumpetRecoveryContract;
import com.melvoto.mvp.presenter.TrumpetRecoveryPresenter;
import com.melvoto.mvp.view.activity.base.AtBaseActivity;
import com.melvoto.utils.DataFormatUtils;
import com.melvoto.weiget.BmNotesDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.entity.TransferGameCenterEvent;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.DataPreferencesUtil;
import com.pellanix.basecommonlib.utils.NoviceGuideUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.noviceGuide.NoviceGuideHelper;
import com.pellanix.basecommonlib.widget.noviceGuide.NoviceGuideHelperProvider;
import com.pellanix.basecommonlib.widget.noviceGuide.support.OnStateChangedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * State shared across the callbacks: childUserId is -1 whenever no account is selected or the last
 * assessment failed, isRecovery records whether the last assessment succeeded, and availableBmb
 * holds the formatted value shown in the dialog and passed to the record screen.
 */
public class TrumpetRecoveryActivity extends AtBaseActivity implements TrumpetRecoveryContract.View{

    @BindView(R2.id.id_bab_activity_actionBar)
    BamenActionBar actionBar;
    @BindView(R2.id.tv_game_name)
    TextView tvGameName;
    @BindView(R2.id.linear_add_game)
    LinearLayout linearAddGame;
    @BindView(R2.id.select_game_id)
    TextView selectGameId;
    @BindView(R2.id.linear_game_id)
    LinearLayout linearGameId;
    @BindView(R2.id.tv_game_id)
    TextView tvGameId;
    @BindView(R2.id.tv_contact_service)
    TextView tvContactService;
    @BindView(R2.id.tv_available_bmb)
    TextView tvAvailableBmb;
    @BindView(R2.id.btn_applying_for_recycling)
    TextView btnApplyingForRecycling;
    @BindView(R2.id.tv_message)
    TextView message;
    @BindView(R2.id.tv_bmb)
    TextView tvBmb;
    @BindView(R2.id.ll_jump_page_container)
    LinearLayout llJumpPageContainer;
    @BindView(R2.id.tv_jump_page_content)
    TextView tvJumpPageContent;
    @BindView(R2.id.tv_jump_page_next)
    TextView tvJumpNext;
    private TrumpetRecoveryPresenter presenter;
    private int gameId ;
    private String gameName;
    /*** 小号id */
    private int childUserId = -1;
    private String availableBmb;
    /**
     * Starts true, so a submit tap with no account selected is silently ignored until an
     * assessment fails.
     */
    private boolean isRecovery = true;
    /**
     * Set only from the banner preference; mJumpType gets 0 as the fallback passed to
     * getStringToInt when jumpType is missing or not numeric.
     */
    private int mJumpType;
    private String mJumpUrl;

    @Override
    public int layoutId() {
        return R.layout.trumpet_recovery_activity;
    }

    @Override
    public void initView() {
        // Registration lasts until onDestroy, and the @Subscribe methods below receive AddGameBus
        // and SelectTrumpetBus events only while it holds.
        EventBus.getDefault().register(this);
        presenter = new TrumpetRecoveryPresenter(this);
        initActionBar();
        initData();
    }

    @SuppressLint("CheckResult")
    private void initData(){
        // throttleFirst keeps only the first tap in each 2 second window, so a double tap cannot
        // open two dialogs.
        RxView.clicks(btnApplyingForRecycling).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // This branch covers two cases: no account is picked, or the last assessment failed,
            // which also resets childUserId. Only in the failed case is the message text repeated
            // as a toast.
            if (childUserId == -1) {
                if (!isRecovery) {
                    BMToast.show(this, message.getText().toString());
                }
                return;
            }
            BmCommonDialog.createNewDialog(TrumpetRecoveryActivity.this, 1)
                    .setTitleText(getString(R.string.recovery_confirm))
                    .setContent(Html.fromHtml(String.format(getString(R.string.application_for_recycling), availableBmb)))
                    .setConfirm(getString(R.string.immediate_recovery))
                    .setCancel(getString(R.string.cancel))
                    .setOnClickListener((v, whitch) -> {
                        // Only the listener value 3 logs the event and submits; any other value
                        // does nothing here.
                        if (whitch == 3) {
                            TCAgent.onEvent(TrumpetRecoveryActivity.this,"小号回收","申请回收");
                            onSubmit();
                        }
                    }).show();
        });

        RxView.clicks(tvContactService).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            TCAgent.onEvent(TrumpetRecoveryActivity.this,"小号回收","联系客服");
            Bundle mBundle = new Bundle();
            mBundle.putString("url", AtConstants.CUSTOMER_SERVICE);
            ARouter.getInstance().build("/app/BmWebViewActivity").with(mBundle).navigation();
        });

        // The banner config is a JSON object stored as a string. For example,
        // {"accountRecycleAdvSwitch":"on","jumpType":"2",...} shows the banner with type 2, while
        // an empty preference or any switch value other than "on" hides it.
        if (!TextUtils.isEmpty(DataPreferencesUtil.getString("bamen_account_recycle_adv"))) {
            Type objectMapType = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> map = new Gson().fromJson(DataPreferencesUtil.getString("bamen_account_recycle_adv"), objectMapType);
            if (map != null && "on".equals(map.get("accountRecycleAdvSwitch"))) {
                llJumpPageContainer.setVisibility(View.VISIBLE);
                tvJumpPageContent.setText(map.get("content"));
                mJumpUrl = map.get("jumpUrl");
                mJumpType = CommonUtils.getStringToInt(map.get("jumpType"), 0);
            } else {
                llJumpPageContainer.setVisibility(View.GONE);
            }
        } else {
            llJumpPageContainer.setVisibility(View.GONE);
        }
    }

    private void initActionBar(){
        actionBar.setMiddleTitle(R.string.trumpet_recovery, "#000000");
        actionBar.setRightTitle(R.string.recovery_record, "#000000");
        actionBar.setActionBarBackgroundColor("#FFFFFF");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        actionBar.getRightTitle().setOnClickListener(view -> {
            TCAgent.onEvent(TrumpetRecoveryActivity.this,"小号回收","回收记录");
            startActivity(new Intent(TrumpetRecoveryActivity.this, RecoveryRecordActivity.class));
        });
        // The notes dialog is shown each time the screen is created, from inside action bar setup.
        new BmNotesDialog(this,2).show();
    }

    @OnClick({R2.id.linear_add_game, R2.id.linear_game_id, R2.id.ll_jump_page_container})
    public void onViewClicked(View view) {
        int id = view.getId();
        // No result is read back here; game data is applied in setGameName when an AddGameBus
        // event arrives.
        if (id == R.id.linear_add_game) {
            startActivity(new Intent(TrumpetRecoveryActivity.this, AddGameActivity.class));
        } else if (id == R.id.linear_game_id) {
            // Account selection needs a game first, because gameId is passed to
            // SelectTrumpetActivity as a string extra.
            if (TextUtils.isEmpty(gameName)) {
                BMToast.show(this, getString(R.string.please_select_game_first));
                return;
            }
            startActivity(new Intent(TrumpetRecoveryActivity.this, SelectTrumpetActivity.class).putExtra("gameId", String.valueOf(gameId)));
        } else if (id == R.id.ll_jump_page_container) {
            // A banner tap posts a TransferGameCenterEvent for another subscriber to act on; with
            // an empty jumpUrl the tap is ignored.
            if (!TextUtils.isEmpty(mJumpUrl)) {
                TransferGameCenterEvent event = new TransferGameCenterEvent();
                event.setJumpUrl(mJumpUrl);
                event.setJumpType(mJumpType);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Reached only from the confirmed dialog, where childUserId is not -1; the presenter reports
     * back through onSuccess.
     */
    private void onSubmit(){
        Map<String, Object> map = new HashMap<>();
        map.put("platformId", 1);
        map.put("productId", 4);
        map.put("statisticsNo", CheckVersionUtil.getTjId(TrumpetRecoveryActivity.this));
        map.put("childUserId", childUserId);
        presenter.applicationForRecycling(TrumpetRecoveryActivity.this,map);
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void setGameName(AddGameBus mBus){
        // A new game invalidates any account picked for the previous one, so the selection text
        // and id are cleared before the new list is requested.
        childUserId = -1;
        selectGameId.setText("");
        gameName = mBus.gameName;
        if (!TextUtils.isEmpty(gameName)) {
            // Names over 20 characters are cut to 19 characters plus an ellipsis: a 25 character
            // name shows its first 19 characters followed by "...".
            if (gameName.length() > 20) {
                tvGameName.setText(gameName.substring(0, 19) + "...");
            } else {
                tvGameName.setText(gameName);
            }
        }
        gameId = mBus.gameId;
        String token;
        // Uses the in-memory token if it is set, otherwise the cached user's token, or an empty
        // string when neither exists.
        if (TextUtils.isEmpty(AtConstants.ACCESSTOKEN)){
            SystemUserCache systemUserCache = SystemUserCache.getSystemUserCache();
            token = systemUserCache.token == null ? "" : systemUserCache.token;
        }else {
            token = AtConstants.ACCESSTOKEN;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("platformId", 1);
        map.put("productId", 4);
        map.put("statisticsNo", CheckVersionUtil.getTjId(TrumpetRecoveryActivity.this));
        map.put("terminal", "android");
        map.put("token",token);
        map.put("gameId",mBus.gameId);
        // The presenter answers through selectTrumpet(List).
        presenter.selectTrumpet(map);
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void setTrumpetId(SelectTrumpetBus mBus){
        // Handles an account picked on the selection screen; its value is assessed the same way as
        // an automatically selected single account.
        selectGameId.setText(mBus.name);
        childUserId = mBus.childUserId;
        Map<String, Object> map = new HashMap<>();
        map.put("platformId", 1);
        map.put("productId", 4);
        map.put("statisticsNo", CheckVersionUtil.getTjId(TrumpetRecoveryActivity.this));
        map.put("terminal", "android");
        map.put("childUserId",mBus.childUserId);
        presenter.assessValue(map);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further bus events from reaching this finished screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getClassName() {
        return getString(R.string.trumpet_recovery);
    }

    @Override
    public void selectTrumpet(List<TrumpetEntity> trumpetEntityList) {
        // Only a list of exactly one account is handled. A usable one (availableness 1) is
        // selected and assessed automatically, and a frozen one only raises a toast. For an empty,
        // null or longer list, the user picks through linear_game_id.
        if (trumpetEntityList != null && trumpetEntityList.size() == 1){
            if (trumpetEntityList.get(0).getAvailableness() == 1){
                selectGameId.setText(trumpetEntityList.get(0).getName());
                childUserId = trumpetEntityList.get(0).getChildUserId();
                Map<String, Object> map = new HashMap<>();
                map.put("platformId", 1);
                map.put("productId", 4);
                map.put("statisticsNo", CheckVersionUtil.getTjId(TrumpetRecoveryActivity.this));
                map.put("terminal", "android");
                map.put("childUserId",trumpetEntityList.get(0).getChildUserId());
                presenter.assessValue(map);
            }else {
                BMToast.show(this,getString(R.string.trumpt_frozen_hint));
            }
        }
    }

    @Override
    public void assessValue(AtDataObject<AccountValueBean> atDataObject) {
        // On success, the formatted amount is stored for the dialog and the record screen. On
        // failure, childUserId is cleared so submit falls into the toast branch, and the screen
        // shows 0 with the server message.
        if (atDataObject.isReqResult() && atDataObject.getContent()!=null){
            isRecovery = true;
            availableBmb = DataFormatUtils.centToYuan(atDataObject.getContent().getAmount());
            tvAvailableBmb.setText(availableBmb);
            message.setVisibility(View.GONE);
        }else{
            childUserId = -1;
            isRecovery = false;
            tvAvailableBmb.setText(String.valueOf(0));
            message.setVisibility(View.VISIBLE);
            message.setText(atDataObject.getMsg());
        }
        // The value label becomes visible after the first assessment, whatever its result.
        tvBmb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        // The assessed value is handed to the record screen as the "money" extra, and this screen
        // closes.
        startActivity(new Intent(TrumpetRecoveryActivity.this, RecoveryRecordActivity.class).putExtra("money",availableBmb));
        finish();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain; openNoviceGuide returns early when
        // NoviceGuideUtils.isShowGuide reports true for this screen's key.
        if (hasFocus) {
            openNoviceGuide();
        }
    }

    private void openNoviceGuide() {
        if (NoviceGuideUtils.isShowGuide(this, NoviceGuideUtils.KEY_ACTIVITY_RECOVERY))
            return;

        // The guide highlights linearAddGame with an offset of its height plus 10 dp, which needs
        // the view already laid out; that holds once the window has focus.
        NoviceGuideHelper helper = NoviceGuideHelperProvider.provideOffNoviceGuideHelper(this,
                linearAddGame, com.melvoto.R.drawable.mengceng_icon_recovery,
                3, Integer.MAX_VALUE,
                linearAddGame.getHeight() + UIUtil.dip2px(this, 10), true, 1);
        helper.setOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onHighlightViewClick(View view) {
                // Tapping the highlighted area closes the guide; the show and dismiss callbacks
                // need no handling.
                helper.dismiss();
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        helper.show();
    }
}
