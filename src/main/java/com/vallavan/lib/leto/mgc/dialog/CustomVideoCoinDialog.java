/*
 * A dialog that plays a rewarded video and then grants coin × videoRatio coins for a scene. show()
 * opens the dialog and starts the video through ApiContainer, with this dialog as the listener. A
 * SHOW_VIDEO success marks the video as started and posts the add-coin request: by credit for
 * SCENE_EVENT, otherwise by order id. A granted answer updates the text to the coins actually
 * added, while any failure toasts and closes. Every close path runs finish(), which releases the
 * container, reports (videoStarted, granted) to the listener and dismisses.
 */
package com.vallavan.lib.leto.mgc.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.ToastUtil;
import com.vallavan.lib.leto.api.ApiContainer;
import com.vallavan.lib.leto.api.mgc.RedPackRequest;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.mgc.bean.AddCoinResultBean;
import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;
import com.vallavan.lib.leto.mgc.util.MGCApiUtil;

/**
 * Coins doubled by a rewarded video: the video plays first, then coin times ratio is added for the
 * scene (with the order id or credit given), and the dialog shows the coins granted. Closing it
 * tells the listener whether the video ran and the coins granted.
 */
public class CustomVideoCoinDialog extends BaseDialog implements ApiContainer.IApiResultListener {
    private final AppConfig appConfig;
    private final int coin;
    private final int videoRatio;
    private final CoinDialogScene scene;
    private final RedPackRequest.RedPackListener listener;
    private final ApiContainer apiContainer;
    private final TextView message;
    /**
     * Read only inside onApiSuccess, so setCoinOrderId and setCredit must be called before the
     * video succeeds.
     */
    private int orderId;
    private String credit;
    private boolean videoStarted;
    /**
     * Coins the server reports as added; it stays 0 until an add-coin answer arrives and is what
     * the listener receives on close.
     */
    private int granted;

    public CustomVideoCoinDialog(Context context, AppConfig appConfig, int coin, int videoRatio,
                                 CoinDialogScene scene, RedPackRequest.RedPackListener listener) {
        super(context, MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        // With no config given, one is built from the manifest channel id and the logged-in user
        // id, so appConfig is never null afterwards.
        this.appConfig = appConfig != null ? appConfig
                : new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
        this.coin = coin;
        this.videoRatio = videoRatio;
        this.scene = scene;
        this.listener = listener;
        this.apiContainer = new ApiContainer(context);
        // The container's video scene is derived from the coin scene, so the video and the coin
        // grant belong to the same scene.
        apiContainer.setVideoScene(CoinDialogScene.getVideoScene(scene));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        // 16dp converted to pixels. For example, at density 2.0 the padding is 32px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        message = new TextView(context);
        message.setTextColor(0xFF222222);
        // The offer shows the product, for example coin 50 and videoRatio 2 gives "观看视频领取100金币".
        // That same product is what gets requested later.
        message.setText("观看视频领取" + coin * videoRatio + "金币");
        root.addView(message);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
        // Touches outside cannot close it, so each close goes through the button or back key and
        // reaches finish().
        setCanceledOnTouchOutside(false);
        // The back key closes the dialog as the close button does.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    public void setCoinOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    @Override
    public void show() {
        super.show();
        // The video starts only after the dialog is on screen; this dialog gets the SHOW_VIDEO
        // result callbacks.
        apiContainer.showVideo(this);
    }

    private void finish() {
        // The container is released before the listener hears of the close, and the listener
        // learns whether the video played even when nothing was granted.
        apiContainer.destroy();
        if (listener != null) {
            listener.onExit(videoStarted, granted);
        }
        dismiss();
    }

    @Override
    public void onApiSuccess(ApiContainer.ApiName apiName, Object data) {
        // Only the video result triggers a grant; other successes from the container are ignored.
        if (apiName != ApiContainer.ApiName.SHOW_VIDEO) {
            return;
        }
        videoStarted = true;
        final Context context = getContext();
        showLoading(false, "");
        HttpCallbackDecode<AddCoinResultBean> callback = new HttpCallbackDecode<AddCoinResultBean>(context, null) {
            @Override
            public void onDataSuccess(AddCoinResultBean result) {
                dismissLoading();
                // A null result counts as 0 coins and the dialog stays open showing "恭喜获得0金币".
                granted = result == null ? 0 : result.getAdd_coins();
                message.setText("恭喜获得" + granted + "金币");
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                dismissLoading();
                ToastUtil.s(context, msg);
                // A failed grant closes the dialog with granted still 0, though videoStarted is
                // already true.
                finish();
            }
        };
        int sceneCode = CoinDialogScene.getScene(scene, true);
        if (scene == CoinDialogScene.SCENE_EVENT) {
            // SCENE_EVENT grants against the credit string. Every other scene passes an empty
            // string and the order id, which stays 0 if setCoinOrderId was never called.
            MGCApiUtil.addCoinByCredit(context, appConfig.getAppId(), coin * videoRatio, sceneCode, credit, callback);
        } else {
            MGCApiUtil.addCoin(context, appConfig.getAppId(), coin * videoRatio, "", sceneCode, orderId, callback);
        }
    }

    @Override
    public void onApiFailed(ApiContainer.ApiName apiName, Object data, boolean isTimeOut) {
        // Any failed container call, whatever its name or timeout flag, is reported as "广告还没准备好"
        // (ad not ready) and closes the dialog.
        ToastUtil.s(getContext(), "广告还没准备好");
        finish();
    }
}
