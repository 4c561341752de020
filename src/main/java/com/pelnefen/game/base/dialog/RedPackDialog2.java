/*
 * Shows a red-pack offer dialog with an open button, an abort button, a bouncing hand hint and,
 * when feed ads are configured, a feed ad slot below the offer. Tapping open plays a frame
 * animation and, after a random delay, hands the request to a CustomVideoCoinDialog and dismisses
 * itself. Abort first presents a preloaded interstitial, whose success or failure callback then
 * closes the dialog, or closes at once when none is preloaded. The dialog registers itself as the
 * ApiContainer result listener, so both ad flows end in onApiSuccess or onApiFailed. Attaching
 * logs a show event and starts the feed load, and detaching destroys the feed ad and the
 * container.
 */
package com.pelnefen.game.base.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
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

import com.vallavan.lib.leto.api.ApiContainer;
import com.vallavan.lib.leto.api.adext.FeedAd;
import com.vallavan.lib.leto.api.adext.FeedAdView;
import com.vallavan.lib.leto.api.mgc.RedPackRequest;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;
import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;
import com.vallavan.lib.leto.mgc.dialog.CustomVideoCoinDialog;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.vallavan.lib.leto.utils.MainHandler;
import com.vallavan.lib.leto.widget.ClickGuard;
import com.pelnefen.game.base.be.AdPreloader;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.statistic.GameStatisticManager;
import com.pelnefen.game.base.statistic.StatisticEvent;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.ColorUtil;
import com.pelnefen.game.base.util.DensityUtil;
import com.pelnefen.game.base.util.GlideUtil;
import com.pelnefen.game.base.util.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one red-pack request and one ApiContainer for the dialog's whole life; the container is
 * built in the constructor and released in onDetachedFromWindow.
 */
public class RedPackDialog2 extends Dialog implements ApiContainer.IApiResultListener {
    private ILetoContainer letoContainer;
    private AppConfig appConfig;
    private RedPackRequest redPackRequest;
    private ApiContainer apiContainer;

    private ImageView iconView;
    private FrameLayout buttonContainer;
    private TextView openButton;
    private ImageView abortView;
    private AnimationDrawable openAnimDrawable;
    private ImageView handView;
    private ImageView openAnimView;
    private View resultContainer;
    private ImageView claimView;
    private TextView bottomMsgView;
    private FrameLayout extraContainer;
    private View dialogContainer;
    private View dialogView;
    private FeedAd feedAd;
    private TextView msgView;
    private TextView titleView;

    private View titleContainer;

    private String loadingText;
    private String addCoinFailedText;
    private View rookieView;
    private View middleSep;

    public RedPackDialog2(Context context, RedPackRequest request) {
        super(context, MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        this.redPackRequest = request;
        // Resolves the host container from the context itself or from a provider; when neither
        // applies, a standalone ApiContainer built from the channel and user id also serves as
        // letoContainer, so later calls through letoContainer go to it.
        if (context instanceof ILetoContainer) {
            letoContainer = (ILetoContainer)context;
        } else if(context instanceof ILetoContainerProvider) {
            letoContainer = ((ILetoContainerProvider) context).getLetoContainer();
        }
        if (letoContainer != null) {
            appConfig = letoContainer.getAppConfig();
            apiContainer = new ApiContainer(letoContainer.getLetoContext(), appConfig, letoContainer.getAdContainer());
            apiContainer.setVideoScene(CoinDialogScene.getVideoScene(redPackRequest.scene));
        } else {
            appConfig = new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
            apiContainer = new ApiContainer(context);
            letoContainer = apiContainer;
            apiContainer.setVideoScene(CoinDialogScene.getVideoScene(redPackRequest.scene));
        }

        dialogView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_red_pack_dialog"), null);
        titleContainer = dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_title_container"));
        titleView = (TextView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_title"));
        iconView = (ImageView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_icon"));
        msgView = (TextView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_msg"));
        openButton = (TextView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_open"));
        claimView = (ImageView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_claim"));
        bottomMsgView = (TextView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_bottom_msg"));
        buttonContainer = (FrameLayout) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_button_container"));
        openAnimView = (ImageView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_open_anim"));
        abortView = (ImageView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_abort"));
        openAnimDrawable = (AnimationDrawable)openAnimView.getBackground();
        handView = (ImageView) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_hand"));
        resultContainer = dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_result_container"));
        extraContainer = (FrameLayout)dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_extra_container"));
        dialogContainer = dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_dialog_container"));
        middleSep = dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_middle_sep"));
        rookieView = dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_rookie_view"));

        loadingText = context.getString(MResource.getIdByName(context, "R.string.leto_loading"));
        addCoinFailedText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_video_add_coin_failed"));

        // When feed ads are configured, the separator and ad slot are shown up front and hidden
        // again by onApiFailed if the load fails.
        if (AdPreloader.getInstance(context).isFeedConfigured()) {
            middleSep.setVisibility(View.VISIBLE);
            extraContainer.setVisibility(View.VISIBLE);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            boolean landscape = dm.widthPixels > dm.heightPixels;
            // In landscape, the dialog and slot are widened to the feed ad width plus 6dp; e.g. a
            // 600 px ad at density 2 gives 600 + 12 = 612 px.
            if (landscape) {
                Point size = AdPreloader.getInstance(context).getFeedAdSize();
                int spareWidth = DensityUtil.dip2px(context, 6);
                ViewGroup.LayoutParams layoutParams = dialogContainer.getLayoutParams();
                layoutParams.width = size.x + spareWidth;
                dialogContainer.setLayoutParams(layoutParams);
                layoutParams = extraContainer.getLayoutParams();
                layoutParams.width = size.x + spareWidth;
                extraContainer.setLayoutParams(layoutParams);
            }
        } else {
            middleSep.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
        }

        resultContainer.setVisibility(View.INVISIBLE);
        claimView.setVisibility(View.INVISIBLE);
        bottomMsgView.setText("可提现");
        // With an icon URL, the icon and game name head the dialog; otherwise the icon is hidden
        // and fixed larger title and message text are shown, with the title moved down 33dp to
        // fill the space.
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getIconUrl())) {
            loadIcon(appConfig.getIconUrl());
            titleView.setText(appConfig.getGameName());
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setText("恭喜您!");
            titleView.setTextSize(30);
            msgView.setText("获得一个现金红包");
            ((ViewGroup.MarginLayoutParams)titleContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 33);
        }

        // The rookie scene hides the whole title block and replaces the message text, color and
        // size, so it overrides the branch above.
        if (request.scene == CoinDialogScene.ROOKIE_LOCAL_LIMIT) {
            titleContainer.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) msgView.getLayoutParams()).topMargin = DensityUtil.dip2px(context, 43);
            msgView.setText("玩游戏挣金币");
            msgView.setTextColor(ColorUtil.parseColor("#FFF5F8BF"));
            msgView.setTextSize(18);
            rookieView.setVisibility(View.VISIBLE);
        } else {
            rookieView.setVisibility(View.GONE);
        }

        // Opening logs a click event tagged with the scene's benefit type and order id before
        // anything changes on screen.
        openButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                if (redPackRequest != null ) {
                    String benefitsType = CoinDialogScene.getBenefitTypeByScene(redPackRequest.scene);
                    GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                            StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_CLICK_GET_COIN.ordinal(),
                            0, 0,
                            0, 0,
                            benefitsType, getOrderId(redPackRequest));
                }
                // The button is disabled, abort hidden and the back key ignored so that none can
                // fire while the delayed open is pending.
                openButton.setEnabled(false);
                abortView.setVisibility(View.INVISIBLE);
                setCancelable(false);
                startOpenAnim();
                // The delay is 500 plus a random value in [0, 500) ms, cast down to 500–999 ms;
                // e.g. a random 0.3 gives 650 ms. The coin dialog is shown before this one is
                // dismissed, and closeDialog is not called, so the request listener receives no
                // onExit here but is handed to the coin dialog instead.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCoinDialog();
                        dismiss();
                    }
                }, (int)(500 + Math.random() * 500));
                return true;
            }
        });

        abortView.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                // While the interstitial plays, the dialog view is hidden rather than dismissed,
                // so this dialog and its listener stay alive until onApiSuccess or onApiFailed
                // reports PRESENT_INTERSTITIAL_AD.
                if (AdPreloader.isInterstitialPreloaded()) {
                    apiContainer.presentInterstitialAd(RedPackDialog2.this, true);
                    dialogView.setVisibility(View.INVISIBLE);
                } else {
                    notifyClose(false, true, 0);
                    closeDialog();
                }
                return true;
            }
        });

        // Moves the hand 20 px up and back, 300 ms each way, repeating forever.
        ObjectAnimator animator = ObjectAnimator.ofFloat(handView, "translationY", 0f, -20);
        animator.setDuration(300);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        // The back key closes the dialog as an abort, like abort without an interstitial.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyClose(false, true, 0);
                closeDialog();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = DeviceInfo.getWidth(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Closes right away with success and abort both false, so no abort event is logged.
        if (letoContainer == null) {
            notifyClose(false, false, 0);
            closeDialog();
            return;
        }
        GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_SHOW.ordinal(),
                0, 0,
                0, 0,
                CoinDialogScene.getBenefitTypeByScene(redPackRequest.scene), getOrderId(redPackRequest));
        // The load passes this dialog as listener; the result arrives as LOAD_FEED_AD in
        // onApiSuccess or onApiFailed.
        if (AdPreloader.getInstance(getContext()).isFeedConfigured()) {
            apiContainer.loadFeedAd(this, -1);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Runs after every dismiss path, so the feed ad is released from the container before the
        // container itself is destroyed, and both fields are nulled.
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
     * Reports onExit(false, 0) to the request listener and dismisses; every abort path and the
     * early close on attach go through here.
     */
    private void closeDialog() {
        if (redPackRequest.listener != null) {
            redPackRequest.listener.onExit(false, 0);
        }
        dismiss();
    }

    /**
     * Builds the follow-up coin dialog from the request's coin, video ratio, scene and listener;
     * PASS_LEVEL and GAME_UPGRADE pass an order id from the pass gift or level reward, SCENE_EVENT
     * passes the request's credit, and other scenes add nothing.
     */
    private void showCoinDialog() {
        CustomVideoCoinDialog coinDialog = new CustomVideoCoinDialog(letoContainer.getLetoContext(),
                null, redPackRequest.coin, redPackRequest.videoRatio, redPackRequest.scene, redPackRequest.listener);
        switch (redPackRequest.scene) {
            case PASS_LEVEL:
                coinDialog.setCoinOrderId(redPackRequest.passGift.getPass_id());
                break;
            case GAME_UPGRADE:
                coinDialog.setCoinOrderId(redPackRequest.levelReward.level_list_id);
                break;
            case SCENE_EVENT:
                coinDialog.setCredit(redPackRequest.credit);
                break;
        }
        coinDialog.show();
    }

    /**
     * Picks the statistics order id by request mode: the pass id for PASS_REMOTE, the level list
     * id for UPGRADE_REMOTE, and 0 for any other mode or a null request.
     */
    public int getOrderId(RedPackRequest coinRequest) {
        if (coinRequest == null) {
            return 0;
        }
        int result = 0;
        switch (coinRequest.mode) {
            case PASS_REMOTE:
                result = redPackRequest.passGift.getPass_id();
                break;
            case UPGRADE_REMOTE:
                result = redPackRequest.levelReward.level_list_id;
                break;
        }
        return result;
    }

    /**
     * Logs an abort event with coin, video ratio and scene when abort is set, then, if the request
     * carries a redPackId of 0 or more, sends "onAppRedPackClose" to the container with a JSON
     * body of success, abort, add_coin and redPackId, e.g. false, true, 0 and 3 for an abort of
     * pack 3.
     */
    private void notifyClose(boolean success, boolean abort, int coin) {
        if (abort) {
            GameStatisticManager.statisticBenefitLog(getContext(), appConfig.getAppId(),
                    StatisticEvent.LETO_BENEFITS_SCENE_RED_PACK_DIALOG_ABORT.ordinal(),
                    redPackRequest.coin, 0,
                    redPackRequest.videoRatio, CoinDialogScene.getScene(redPackRequest.scene, true),
                    CoinDialogScene.getBenefitTypeByScene(redPackRequest.scene), getOrderId(redPackRequest));
        }
        if (letoContainer != null && redPackRequest.redPackId >= 0) {
            try {
                JSONObject params = new JSONObject();
                params.put("success", success);
                params.put("abort", abort);
                params.put("add_coin", coin);
                params.put("redPackId", redPackRequest.redPackId);
                letoContainer.notifyServiceSubscribeHandler("onAppRedPackClose", params.toString(), 0);
            } catch (JSONException e) {
                // ignored
            }
        }
    }

    /**
     * Does nothing when the view is missing or the URL is empty; otherwise shows the icon and
     * loads it with 10 px rounded corners.
     */
    public void loadIcon(String iconUrl) {
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.VISIBLE);
            GlideUtil.loadRoundedCorner(getContext(), iconUrl, iconView, 10);
        }
    }

    /**
     * Starts the open frame animation only if it is not already running, so a second call has no
     * effect.
     */
    private void startOpenAnim() {
        if (openAnimDrawable != null && !openAnimDrawable.isRunning()) {
            openAnimDrawable.start();
        }
    }

    @Override
    public void onApiSuccess(ApiContainer.ApiName type, Object data) {
        // Both outcomes of the interstitial close the dialog as an abort with no coins, whether
        // the ad was shown or failed.
        if (type == ApiContainer.ApiName.PRESENT_INTERSTITIAL_AD) {
            notifyClose(false, true, 0);
            closeDialog();
        } else if(type == ApiContainer.ApiName.LOAD_FEED_AD) {
            // The load result is the ad id, used to fetch the FeedAd kept for destruction on
            // detach.
            int adId = (Integer) data;
            feedAd = apiContainer.getFeedAd(adId);
            if (feedAd != null) {
                FeedAdView adView = feedAd.getView();
                if (adView != null) {
                    // An Android view can have only one parent, so the ad view is detached from
                    // any earlier parent before being added full width to the slot.
                    adView.removeFromSuperview();
                    extraContainer.addView(adView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                }
            }
        }
    }

    @Override
    public void onApiFailed(ApiContainer.ApiName type, Object data, boolean exception) {
        if (type == ApiContainer.ApiName.PRESENT_INTERSTITIAL_AD) {
            notifyClose(false, true, 0);
            closeDialog();
        } else if(type == ApiContainer.ApiName.LOAD_FEED_AD) {
            // A failed feed load hides the slot and separator that the constructor showed, leaving
            // the dialog in its no-ad layout; the landscape width set there stays.
            middleSep.setVisibility(View.GONE);
            extraContainer.setVisibility(View.GONE);
        }
    }

}
