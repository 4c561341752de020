/*
 * Shows a red-packet dialog that pays coins after the user watches a rewarded video, then reports
 * the outcome to the hosting container and to the request's listener. The constructor binds an
 * ApiContainer (the host's or a standalone one), sets up the views and wires the open, claim and
 * abort buttons. ApiContainer reports back through onApiSuccess and onApiFailed. A finished video
 * calls startCountdown, which sends a single coin request, through a third-party mintage or the
 * coin HTTP API, and polls the result through countdownTask. The request callbacks only set the
 * coinGranted or coinFailed flags, and the poll reads them. Each close path in this class calls
 * notifyClose and then finishDialog.
 */
package com.pelnefen.game.base.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavan.lib.leto.LetoEvents;
import com.vallavan.lib.leto.api.ApiContainer;
import com.vallavan.lib.leto.api.adext.FeedAd;
import com.vallavan.lib.leto.api.adext.FeedAdView;
import com.vallavan.lib.leto.api.mgc.RedPackRequest;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.dot.ThirdDotManager;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;
import com.vallavan.lib.leto.mgc.bean.AddCoinResultBean;
import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;
import com.vallavan.lib.leto.mgc.bean.GetUserCoinResultBean;
import com.vallavan.lib.leto.mgc.dialog.BaseDialog;
import com.vallavan.lib.leto.mgc.model.MGCSharedModel;
import com.vallavan.lib.leto.mgc.thirdparty.IMintage;
import com.vallavan.lib.leto.mgc.thirdparty.MintageRequest;
import com.vallavan.lib.leto.mgc.thirdparty.MintageResult;
import com.vallavan.lib.leto.mgc.util.MGCApiUtil;
import com.vallavan.lib.leto.mgc.util.MGCDialogUtil;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.vallavan.lib.leto.utils.MainHandler;
import com.vallavan.lib.leto.utils.SharePreferencesUtil;
import com.vallavan.lib.leto.widget.ClickGuard;
import com.pelnefen.game.base.be.AdPreloader;
import com.pelnefen.game.base.bean.LetoError;
import com.pelnefen.game.base.event.GetCoinEvent;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.statistic.GameStatisticManager;
import com.pelnefen.game.base.statistic.StatisticEvent;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.ColorUtil;
import com.pelnefen.game.base.util.DensityUtil;
import com.pelnefen.game.base.util.GlideUtil;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPackDialog extends BaseDialog implements ApiContainer.IApiResultListener {
    /**
     * Holds the caller's request. Its coin times videoRatio gives the payout, scene chooses the
     * layout and the coin endpoint, and mode chooses the benefit id.
     */
    private RedPackRequest request;
    private ILetoContainer letoContainer;
    private AppConfig appConfig;

    private ApiContainer apiContainer;

    private View rootView;
    private View titleContainer;
    private TextView titleText;
    private TextView msgText;
    private TextView openButton;
    private TextView bottomMsgText;
    private TextView resultHintText;
    private TextView resultMoneyText;
    private TextView resultCoinText;

    private View resultContainer;
    private View msgContainer;
    private FrameLayout buttonContainer;
    private ImageView openAnimView;
    private ImageView iconView;
    private ImageView abortButton;
    private ImageView claimButton;
    private ImageView handView;
    private AnimationDrawable animDrawable;

    private FrameLayout extraContainer;
    private View dialogContainer;
    private View middleSep;
    private View rookieView;

    /**
     * Guards requestCoin, so one dialog sends at most one coin request even if startCountdown runs
     * again.
     */
    private boolean coinRequested = false;
    /**
     * Only onCoinGranted and onCoinFailed set this flag and coinFailed, and each keeps the two
     * mutually exclusive. countdownTask reads them on every tick.
     */
    private boolean coinGranted = false;
    private boolean coinFailed = false;
    private String failMessage = null;
    /**
     * Starts as the locally computed payout. It is overwritten by the amount the server or the
     * mintage reports as granted, and that value is what the claim and the listener receive.
     */
    private int coinAmount;
    /**
     * Becomes true once the video has finished and the countdown has begun. finishDialog passes it
     * to the listener as whether the video was watched.
     */
    private boolean started = false;
    private FeedAd feedAd;

    /**
     * Counts the polls left after the first one. With 2, countdownTask runs at about 1, 2 and 3
     * seconds after the start, and on the third run with no result it toasts failText and closes.
     */
    private int retryCount = 2;

    private String loadingText;
    private String failText;

    // Polls once a second for the coin result, giving up after the retries run out
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // A granted result shows the result view; the claim button then closes the dialog.
            // Stopping the animation first leaves the drawable on its first frame.
            if (coinGranted) {
                stopAnimation();
                showResult();
            } else if (coinFailed) {
                // An empty failMessage, as set after the coin-limit dialog, closes without a
                // toast.
                if (!TextUtils.isEmpty(failMessage))
                    ToastUtil.s(getContext(), failMessage);
                notifyClose(false, false, 0);
                finishDialog();
            } else {
                // Neither flag is set yet, so the task reschedules itself. Once the count reaches
                // 0, the next empty tick ends the wait.
                if (retryCount > 0) {
                    --retryCount;
                    MainHandler.getInstance().postDelayed(countdownTask, 1000L);
                } else {
                    ToastUtil.s(getContext(), failText);
                    notifyClose(false, false, 0);
                    finishDialog();
                }
            }
        }
    };

    /**
     * Derives the payout and binds an ApiContainer, then inflates and configures every view. This
     * dialog is the ApiContainer's result listener, so the video, interstitial and feed-ad
     * outcomes arrive in onApiSuccess and onApiFailed.
     */
    public RedPackDialog(final Context context, RedPackRequest request) {
        super(context, MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        this.request = request;
        // For example, coin 50 with videoRatio 2 gives coinAmount 100 before the server replies.
        coinAmount = this.request.coin * this.request.videoRatio;
        // The host container comes either from the context itself or from a provider it exposes.
        if (context instanceof ILetoContainer) {
            letoContainer = (ILetoContainer) context;
        } else if (context instanceof ILetoContainerProvider) {
            letoContainer = ((ILetoContainerProvider) context).getLetoContainer();
        }
        if (letoContainer != null) {
            appConfig = letoContainer.getAppConfig();
            apiContainer = new ApiContainer(letoContainer.getLetoContext(), appConfig, letoContainer.getAdContainer());
            apiContainer.setVideoScene(CoinDialogScene.getVideoScene(this.request.scene));
        } else {
            // With no host, the config is built from the app's channel id and logged-in user id.
            // The standalone ApiContainer also serves as letoContainer, so notifyClose still has
            // somewhere to send its event.
            appConfig = new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
            apiContainer = new ApiContainer(context);
            letoContainer = apiContainer;
            apiContainer.setVideoScene(CoinDialogScene.getVideoScene(this.request.scene));
        }

        rootView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_red_pack_dialog"), null);
        titleContainer = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_title_container"));
        titleText = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_title"));
        msgText = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_msg"));
        openButton = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_open"));
        bottomMsgText = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_bottom_msg"));
        resultHintText = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_result_hint"));
        resultMoneyText = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_result_money"));
        resultCoinText = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_result_coin"));
        resultContainer = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_result_container"));
        msgContainer = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_msg_container"));
        buttonContainer = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_button_container"));
        openAnimView = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_open_anim"));
        iconView = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_icon"));
        abortButton = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_abort"));
        claimButton = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_claim"));
        handView = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_hand"));
        // The open-animation frames are the background of openAnimView, and startAnimation and
        // stopAnimation drive them.
        animDrawable = (AnimationDrawable) openAnimView.getBackground();
        extraContainer = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_extra_container"));
        dialogContainer = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_dialog_container"));
        middleSep = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_middle_sep"));
        rookieView = rootView.findViewById(MResource.getIdByName(context, "R.id.leto_rookie_view"));

        loadingText = context.getString(MResource.getIdByName(context, "R.string.leto_loading"));
        failText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_video_add_coin_failed"));

        // The feed-ad slot and its separator are visible only when a feed ad is configured. In
        // landscape, both the dialog and the slot are widened to the ad's width plus 6dp.
        if (AdPreloader.getInstance(context).isFeedConfigured()) {
            middleSep.setVisibility(View.VISIBLE);
            extraContainer.setVisibility(View.VISIBLE);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            boolean isLandSpace = dm.widthPixels > dm.heightPixels;
            if (isLandSpace) {
                Point wh = AdPreloader.getInstance(context).getFeedAdSize();
                int margin = DensityUtil.dip2px(context, 6);
                ViewGroup.LayoutParams layoutParams = dialogContainer.getLayoutParams();
                layoutParams.width = wh.x + margin;
                dialogContainer.setLayoutParams(layoutParams);

                layoutParams = extraContainer.getLayoutParams();
                layoutParams.width = wh.x + margin;
                extraContainer.setLayoutParams(layoutParams);
            }
        } else {
            middleSep.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the space for the claim button and result block until
        // showResult reveals them.
        claimButton.setVisibility(View.INVISIBLE);
        resultContainer.setVisibility(View.INVISIBLE);

        // Without an icon URL, the icon is removed and a larger fixed title with a 33dp top margin
        // takes its place.
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getIconUrl())) {
            loadIcon(appConfig.getIconUrl());
            titleText.setText(appConfig.getGameName());
        } else {
            iconView.setVisibility(View.GONE);
            titleText.setText("恭喜您!");
            titleText.setTextSize(30);
            ((ViewGroup.MarginLayoutParams)titleContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 33);
        }

        // The rookie scene hides the whole title block and moves a fixed slogan down 43dp, shown
        // in its own color and size, next to the rookie view.
        if (request.scene == CoinDialogScene.ROOKIE_LOCAL_LIMIT) {
            titleContainer.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)msgText.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 43);
            msgText.setText("玩游戏挣金币");
            msgText.setTextColor(ColorUtil.parseColor("#FFF5F8BF"));
            msgText.setTextSize(18);
            rookieView.setVisibility(View.VISIBLE);
        } else {
            rookieView.setVisibility(View.GONE);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        openButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                // The button is disabled so repeated taps cannot start several videos. onApiFailed
                // re-enables it only when the video fails to show.
                openButton.setEnabled(false);
                apiContainer.showVideo(RedPackDialog.this);

                // Statistics are sent after the video is requested. The third-party dot call is
                // wrapped so that any exception from it cannot break the click.
                if (request != null) {
                    String benefitType = CoinDialogScene.getBenefitTypeByScene(request.scene);
                    GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                            StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_CLICK_GET_COIN.ordinal(), 0,
                            0, 0, 0, benefitType, getBenefitId(request));
                    try {
                        ThirdDotManager.sendRedPackDialogOpen(getContext(), CoinDialogScene.getBenefitTypeByScene(request.scene), getBenefitId(request));
                    } catch (Throwable e) {
                    }
                }
                return true;
            }
        });

        claimButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                // By the time claim is visible, coinAmount holds the granted amount, and that is
                // both reported to the container and handed to the listener.
                notifyClose(true, false, coinAmount);
                finishDialog();
                return true;
            }
        });

        abortButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                // With a preloaded interstitial, the dialog is only hidden here. It closes as an
                // abort once the interstitial reports back through onApiSuccess or onApiFailed.
                if (AdPreloader.isInterstitialPreloaded()) {
                    apiContainer.presentInterstitialAd(RedPackDialog.this, true);
                    rootView.setVisibility(View.INVISIBLE);
                } else {
                    notifyClose(false, true, 0);
                    finishDialog();
                }
                return true;
            }
        });

        // The hand moves 20 pixels up and back, 300ms each way, repeating without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handView, "translationY", 0f, -20f);
        animator.setDuration(300);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // The back key closes the dialog as an abort, like abort without an interstitial.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyClose(false, true, 0);
                finishDialog();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wlp.width = DeviceInfo.getWidth(context);
    }

    /**
     * Each time the dialog attaches, it starts the feed-ad load if one is configured, fetches the
     * user's coin balance and logs the show event locally and to the third-party dot manager.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Context context = getContext();
        if (AdPreloader.getInstance(context).isFeedConfigured()) {
            // The loaded ad arrives in onApiSuccess as LOAD_FEED_AD and is placed in
            // extraContainer; a failure collapses the slot in onApiFailed.
            apiContainer.loadFeedAd(this, -1);
        }
        MGCApiUtil.getUserCoin(context, new HttpCallbackDecode<GetUserCoinResultBean>(context, null) {
            @Override
            public void onDataSuccess(GetUserCoinResultBean data) {
                handleUserCoin(data);
            }

            public void handleUserCoin(GetUserCoinResultBean data) {

            }
        });

        GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_SHOW.ordinal(), 0,
                0, 0, 0, CoinDialogScene.getBenefitTypeByScene(request.scene), getBenefitId(request));
        try {
            ThirdDotManager.sendRedPackDialogShow(getContext(), CoinDialogScene.getBenefitTypeByScene(request.scene), getBenefitId(request));
        } catch (Throwable e) {
        }
    }

    /**
     * Releases the feed ad before the ApiContainer that created it. Nulling both makes a second
     * detach skip the cleanup.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (feedAd != null && apiContainer != null) {
            apiContainer.destroyFeedAd(this, feedAd.getAdId());
            feedAd.destroy();
            feedAd = null;
        }

        if (apiContainer != null) {
            apiContainer.destroy();
            apiContainer = null;
        }
    }

    /**
     * Only PASS_REMOTE and UPGRADE_REMOTE carry an id, taken from the pass gift or the level
     * reward. Every other mode, and a null request, yields 0.
     */
    public int getBenefitId(RedPackRequest request) {
        if (request == null) {
            return 0;
        }
        int benefitId = 0;
        switch (request.mode) {
            case PASS_REMOTE:
                benefitId = this.request.passGift.getPass_id();
                break;
            case UPGRADE_REMOTE:
                benefitId = this.request.levelReward.level_list_id;
                break;
        }
        return benefitId;
    }

    /**
     * Logs abort statistics only when abort is true, then sends onAppRedPackClose to the
     * container's service subscribers. For example, claiming 100 coins sends success true, abort
     * false, add_coin 100 with the request's redPackId.
     */
    private void notifyClose(boolean success, boolean abort, int addCoin) {
        if (abort) {
            GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                    StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_ABORT.ordinal(), request.coin,
                    0, request.videoRatio, CoinDialogScene.getScene(request.scene, true), CoinDialogScene.getBenefitTypeByScene(request.scene), getBenefitId(request));
            try {
                ThirdDotManager.sendRedPackDialogClose(getContext(), CoinDialogScene.getBenefitTypeByScene(request.scene), getBenefitId(request));
            } catch (Throwable e) {
            }
        }

        // A negative redPackId skips the event, and a JSON error drops it silently.
        if (letoContainer != null && request.redPackId >= 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("success", success);
                jsonObject.put("abort", abort);
                jsonObject.put("add_coin", addCoin);
                jsonObject.put("redPackId", request.redPackId);
                letoContainer.notifyServiceSubscribeHandler("onAppRedPackClose", jsonObject.toString(), 0);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Ignores the call once iconView is missing or the URL is empty, leaving the icon in its
     * current state.
     */
    public void loadIcon(String icon) {
        if (iconView != null && !TextUtils.isEmpty(icon)) {
            iconView.setVisibility(View.VISIBLE);
            GlideUtil.loadRoundedCorner(getContext(), icon, iconView, 10);
        }
    }

    private void stopAnimation() {
        if (animDrawable.isRunning()) {
            animDrawable.stop();
        }
        // Selecting frame 0 after stopping resets the drawable whether or not it was running.
        animDrawable.selectDrawable(0);
    }

    private void startAnimation() {
        if (animDrawable != null && !animDrawable.isRunning()) {
            animDrawable.start();
        }
    }

    /**
     * This public entry hides the dialog and starts the video. Its outcome goes through the same
     * onApiSuccess and onApiFailed paths as the open button.
     */
    public void showVideoAd() {
        rootView.setVisibility(View.INVISIBLE);
        openButton.setEnabled(false);
        apiContainer.showVideo(this);
    }

    /**
     * Reached only from onApiSuccess for SHOW_VIDEO. It shows the dialog again, hides the hand,
     * abort and hint views, and starts the animation. It then sends the single coin request and
     * schedules the first poll one second later.
     */
    private void startCountdown() {
        started = true;
        rootView.setVisibility(View.VISIBLE);
        handView.setVisibility(View.INVISIBLE);
        abortButton.setVisibility(View.INVISIBLE);
        // The countdown closes the dialog itself, so the back key no longer does.
        setCancelable(false);
        bottomMsgText.setVisibility(View.INVISIBLE);
        startAnimation();
        requestCoin(coinAmount, "");
        MainHandler.getInstance().postDelayed(countdownTask, 1000L);
        GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                StatisticEvent.LETO_BENEFITS_VIEW_VIDEO_DRAWCASH_COIN.ordinal(), request.coin,
                0, request.videoRatio, CoinDialogScene.getScene(request.scene, true), CoinDialogScene.getBenefitTypeByScene(request.scene), getBenefitId(request));
    }

    /**
     * Tells the listener whether the video was watched and how many coins were granted, then
     * dismisses the dialog. For example, a failed request after the video gives onExit(true, 0).
     */
    private void finishDialog() {
        if (request.listener != null) {
            request.listener.onExit(started, coinGranted ? coinAmount : 0);
        }
        this.dismiss();
    }

    /**
     * Swaps the message for the result block and derives both amounts from MGCSharedModel. For
     * example, with coinRmbRatio 10000, minWithdrawCoin 3000, myCoin 1000 and coinAmount 200, the
     * money shows 0.02 and the gap is 1800 coins, shown as 0.18; a gap of 0 or less shows the
     * ready-to-withdraw text.
     */
    private void showResult() {
        claimButton.setVisibility(View.VISIBLE);
        msgContainer.setVisibility(View.INVISIBLE);
        resultContainer.setVisibility(View.VISIBLE);
        titleText.setText("恭喜获得");

        resultCoinText.setText(String.valueOf(coinAmount));
        resultMoneyText.setText(String.format("%.02f元", ((float) coinAmount / MGCSharedModel.coinRmbRatio)));
        int dis = MGCSharedModel.minWithdrawCoin - MGCSharedModel.myCoin - coinAmount;
        if (dis > 0) {
            resultHintText.setText(String.format("距离提现还差%.02f", ((float) dis / MGCSharedModel.coinRmbRatio)));
        } else {
            resultHintText.setText("恭喜您可以提现了!");
        }
        // A successful rookie payout clears the stored is_rookie flag.
        if (request.scene == CoinDialogScene.ROOKIE_LOCAL_LIMIT) {
            SharePreferencesUtil.saveBoolean(getContext(), "is_rookie", false);
        }
    }

    /**
     * Sends the request to the third-party mintage when shared settings enable third-party coins
     * and a mintage is registered. Otherwise it goes to the coin HTTP API.
     */
    private void requestCoin(int coin, String uuid) {
        if (coinRequested) return;
        coinRequested = true;

        IMintage thirdpartyMintage = LetoEvents.getThirdpartyMintage();
        if (MGCSharedModel.thirdpartyCoin && thirdpartyMintage != null) {
            requestMintage(coin);
        } else {
            addCoin(uuid, coin);
        }
    }

    /**
     * The callbacks only record the outcome through onCoinGranted or onCoinFailed, and
     * countdownTask then acts on the flags.
     */
    private void addCoin(String uuid, final int coin) {
        final Context context = getContext();
        HttpCallbackDecode<AddCoinResultBean> addCoinCallback = new HttpCallbackDecode<AddCoinResultBean>(context, null) {
            @Override
            public void onDataSuccess(AddCoinResultBean data) {
                handleAddCoinResult(data);
            }

            public void handleAddCoinResult(AddCoinResultBean data) {
                if (data != null) {
                    // The server's granted amount replaces the locally computed payout.
                    coinAmount = data.getAdd_coins();
                    onCoinGranted(coinAmount);
                } else {
                    onCoinFailed(failText);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // On the coin-limit code, the loading view is dismissed and a coin-limit dialog
                // appears. Failure is recorded only when the user taps that dialog, with an empty
                // message so the poll shows no toast.
                if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase(LetoError.MGC_COIN_LIMIT)) {
                    RedPackDialog.this.dismissLoading();
                    MGCDialogUtil.showCoinLimit(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCoinFailed("");
                        }
                    });
                    return;
                }
                onCoinFailed(failText);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Whatever the outcome, the loading view is dismissed and a GetCoinEvent is posted
                // on the default EventBus.
                RedPackDialog.this.dismissLoading();
                EventBus.getDefault().post(new GetCoinEvent());
            }
        };

        // The scene selects the endpoint. Level and pass scenes send their reward id, SCENE_EVENT
        // sends the request's credit instead of a uuid, and local scenes send neither. Any other
        // scene sends nothing, so the poll runs out and closes with failText.
        switch (request.scene) {
            case GAME_UPGRADE:
                MGCApiUtil.addCoin(context, appConfig.getAppId(), coin, uuid, CoinDialogScene.getScene(request.scene, true), request.levelReward.level_list_id, addCoinCallback);
                break;
            case PASS_LEVEL:
                MGCApiUtil.addCoin(context, appConfig.getAppId(), coin, uuid, CoinDialogScene.getScene(request.scene, true), request.passGift.getPass_id(), addCoinCallback);
                break;
            case SCENE_EVENT:
                MGCApiUtil.addCoinByCredit(context, appConfig.getAppId(), coin, CoinDialogScene.getScene(request.scene, true), request.credit, addCoinCallback);
                break;
            case PLAY_GAME_LOCAL:
            case PLAY_GAME_LOCAL_EXIT:
            case BUBBLE:
            case ROOKIE_LOCAL_LIMIT:
            case SCENE_LOCAL_LIMIT:
                MGCApiUtil.addCoin(context, appConfig.getAppId(), coin, uuid, CoinDialogScene.getScene(request.scene, true), addCoinCallback);
                break;
        }
    }

    /**
     * Shows a loading view, which onCoinGranted or onCoinFailed dismisses. A coin of 0 or less, or
     * no registered mintage, fails at once without a request.
     */
    private void requestMintage(int coin) {
        final Context context = getContext();
        showLoading(false, loadingText);
        final IMintage thirdpartyMintage = LetoEvents.getThirdpartyMintage();
        if (thirdpartyMintage != null && coin > 0) {
            MintageRequest mintageRequest = new MintageRequest(context, appConfig.getAppId(), coin) {
                @Override
                public void notifyMintageResult(MintageResult result) {
                    // An error code of 0 counts as success, and the mintage's coin value becomes
                    // coinAmount.
                    if (result.getErrCode() == 0) {
                        onCoinGranted(result.getCoin());
                    } else {
                        onCoinFailed(failText);
                    }
                }
            };
            thirdpartyMintage.requestMintage(context, mintageRequest);
        } else {
            onCoinFailed(failText);
        }
    }

    /**
     * Setting coinFailed to false keeps the flags exclusive. The new amount takes effect when
     * countdownTask next checks.
     */
    private void onCoinGranted(int coin) {
        coinFailed = false;
        coinGranted = true;
        coinAmount = coin;
        dismissLoading();
    }

    /**
     * The message is kept for countdownTask to toast. An empty message closes the dialog silently.
     */
    private void onCoinFailed(String message) {
        coinFailed = true;
        coinGranted = false;
        failMessage = message;
        dismissLoading();
    }

    /**
     * A finished video starts the countdown, and a closed interstitial ends the dialog as an
     * abort. A loaded feed ad is moved into extraContainer.
     */
    @Override
    public void onApiSuccess(ApiContainer.ApiName apiName, Object data) {
        if (apiName == ApiContainer.ApiName.SHOW_VIDEO) {
            startCountdown();
        } else if (apiName == ApiContainer.ApiName.PRESENT_INTERSTITIAL_AD) {
            notifyClose(false, true, 0);
            finishDialog();
        } else if (apiName == ApiContainer.ApiName.LOAD_FEED_AD) {
            // For LOAD_FEED_AD, the data is the ad id, which is used to fetch the FeedAd kept for
            // release on detach.
            int adId = (Integer) data;
            feedAd = apiContainer.getFeedAd(adId);
            if (feedAd != null) {
                FeedAdView feedAdView = feedAd.getView();
                if (feedAdView != null) {
                    // The view is detached from any earlier parent first, since Android will not
                    // add a view that already has one.
                    feedAdView.removeFromSuperview();
                    extraContainer.addView(feedAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * A failed video re-enables the open button so the user can try again. A failed interstitial
     * still closes as an abort, and a failed feed ad collapses the ad slot and separator.
     */
    @Override
    public void onApiFailed(ApiContainer.ApiName apiName, Object data, boolean isTimeOut) {
        if (apiName == ApiContainer.ApiName.SHOW_VIDEO) {
            ToastUtil.s(getContext(), "广告还没准备好");
            openButton.setEnabled(true);
        } else if (apiName == ApiContainer.ApiName.PRESENT_INTERSTITIAL_AD) {
            notifyClose(false, true, 0);
            finishDialog();
        } else if (apiName == ApiContainer.ApiName.LOAD_FEED_AD) {
            middleSep.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
        }
    }
}
