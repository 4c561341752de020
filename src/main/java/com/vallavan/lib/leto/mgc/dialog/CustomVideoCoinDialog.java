package com.vallavan.lib.leto.mgc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.util.DensityUtil;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.ToastUtil;
import com.vallavan.lib.leto.api.ApiContainer;
import com.vallavan.lib.leto.api.mgc.RedPackRequest;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.mgc.bean.AddCoinResultBean;
import com.vallavan.lib.leto.mgc.bean.CoinDialogScene;
import com.vallavan.lib.leto.mgc.util.MGCApiUtil;

/**
 * Offers the coins of a scene: take them as they are, or watch a rewarded video for ratio times
 * as many. The coins are granted by the SDK backend; the listener hears the end.
 */
public class CustomVideoCoinDialog extends BaseDialog implements ApiContainer.IApiResultListener {
    private final AppConfig appConfig;
    private final int coin;
    private final int ratio;
    private final CoinDialogScene scene;
    private final RedPackRequest.Listener listener;
    private final ApiContainer apiContainer;
    private int orderId;
    private int credit;
    private boolean videoStarted;

    public CustomVideoCoinDialog(Context context, AppConfig appConfig, int coin, int ratio, CoinDialogScene scene,
                                 RedPackRequest.Listener listener) {
        super(context, MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        this.apiContainer = new ApiContainer(context);
        this.appConfig = appConfig != null ? appConfig : apiContainer.getAppConfig();
        this.coin = coin;
        this.ratio = ratio;
        this.scene = scene;
        this.listener = listener;
        apiContainer.setVideoScene(CoinDialogScene.getVideoScene(scene));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = DensityUtil.dip2px(context, 16);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setTextColor(0xFF333333);
        message.setText("恭喜获得" + coin + "金币");
        root.addView(message);
        Button video = new Button(context);
        video.setText("看视频领取" + coin * ratio + "金币");
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoStarted = true;
                apiContainer.showVideo(CustomVideoCoinDialog.this);
            }
        });
        root.addView(video);
        Button plain = new Button(context);
        plain.setText("直接领取");
        plain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grant(CustomVideoCoinDialog.this.coin, false);
            }
        });
        root.addView(plain);
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    /** The pass gift or level reward the coins are for. */
    public void setCoinOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    private void grant(int amount, boolean video) {
        HttpCallbackDecode<AddCoinResultBean> callback = new HttpCallbackDecode<AddCoinResultBean>(getContext(), null) {
            @Override
            public void onDataSuccess(AddCoinResultBean data) {
                finish(data == null ? 0 : data.getAdd_coins());
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtil.s(getContext(), msg);
                finish(0);
            }
        };
        int sceneCode = CoinDialogScene.getScene(scene, video);
        if (scene == CoinDialogScene.SCENE_EVENT) {
            MGCApiUtil.addCoinByCredit(getContext(), appConfig.getAppId(), amount, sceneCode, credit, callback);
        } else {
            MGCApiUtil.addCoin(getContext(), appConfig.getAppId(), amount, "", sceneCode, orderId, callback);
        }
    }

    private void finish(int granted) {
        if (listener != null) {
            listener.onExit(videoStarted, granted);
        }
        apiContainer.destroy();
        dismiss();
    }

    @Override
    public void onApiSuccess(ApiContainer.ApiName apiName, Object data) {
        if (apiName == ApiContainer.ApiName.SHOW_VIDEO) {
            grant(coin * ratio, true);
        }
    }

    @Override
    public void onApiFailed(ApiContainer.ApiName apiName, Object data, boolean isTimeOut) {
        if (apiName == ApiContainer.ApiName.SHOW_VIDEO) {
            ToastUtil.s(getContext(), "广告还没准备好");
        }
    }
}
