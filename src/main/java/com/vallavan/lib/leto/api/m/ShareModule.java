/*
 * Serves share-related calls from a game: updateShareMenu stores withShareTicket in the app
 * config, three other calls just report success, and shareAppMessage builds and starts a share.
 * shareAppMessage merges request parameters with app-config defaults. It then either shows a
 * ShareDialog and forwards the chosen platform to LetoComponent.shareToPlatform, or opens a web
 * page at the share URL. Results go back through the IApiCallback with status 0 for success and 1
 * for failure or cancel. In the dialog path the result arrives later, from the share listener or
 * from the dialog's cancel.
 */
package com.vallavan.lib.leto.api.m;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.vallavan.lib.leto.Leto;
import com.vallavan.lib.leto.LetoComponent;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.listener.ILetoShareListener;
import com.vallavan.lib.leto.main.WebViewActivity;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.base.bean.SHARE_PLATFORM;
import com.pelnefen.game.base.bean.SHARE_SUPPORT;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发
 */
@LetoApi(names = {
        "updateShareMenu",
        "showShareMenu",
        "hideShareMenu",
        "getShareInfo",
        "shareAppMessage"
})
public class ShareModule extends AbsModule {
    // Holds the last dialog shown by shareAppMessage, so a repeated call can close it before
    // showing a new one.
    Dialog dialog;
    private String sharePageUrl = "http://search.games-portal.example:8711/agent.php/Front/Reg/gameSharePage";

    public ShareModule(Context context) {
        super(context);
    }

    // A params string that is not valid JSON reports status 1. A missing withShareTicket is stored
    // as false, because optBoolean defaults to false.
    public void updateShareMenu(String callbackId, String params, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            boolean withShareTicket = jsonObject.optBoolean("withShareTicket");
            _appConfig.setWithShareTicket(withShareTicket);
            callback.onResult(packageResultData(callbackId, 0, null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId, 1, null));
            e.printStackTrace();
        }
    }

    // Reports success and does nothing else; hideShareMenu and getShareInfo behave the same way.
    public void showShareMenu(String callbackId, String params, IApiCallback callback) {
        callback.onResult(packageResultData(callbackId, 0, null));
    }

    public void hideShareMenu(String callbackId, String params, IApiCallback callback) {
        callback.onResult(packageResultData(callbackId, 0, null));
    }

    public void getShareInfo(String callbackId, String params, IApiCallback callback) {
        callback.onResult(packageResultData(callbackId, 0, null));
    }

    // Each value is chosen by priority, lowest first: built-in default, then request parameter
    // (title and imageUrl only), then a non-empty app-config value. The message and URL come only
    // from defaults or config.
    public void shareAppMessage(final String callbackId, String params, final IApiCallback callback) {
        String title = "";
        // The default share text is the host app's name.
        String shareMessage = BaseAppUtil.getAppName(mContext,mContext.getPackageName());
        String shareImg = "";
        String shareUrl = "http://mini.games-portal.example";

        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("title")) {
                title = jsonObject.optString("title");
            }
            if (jsonObject.has("imageUrl")) {
                String filePathOrUrl = jsonObject.optString("imageUrl");
                // Only local paths are resolved; remote URLs are used as given. If the resolved
                // file does not exist, the configured icon URL is used when it is non-empty.
                if (!filePathOrUrl.startsWith("http://") && !filePathOrUrl.startsWith("https://")) {
                    File file = _appConfig.resolveRealFile(mContext, filePathOrUrl);
                    if (file.exists()) {
                        shareImg = file.getPath();
                    } else {
                        if (!TextUtils.isEmpty(_appConfig.getIconUrl())) {
                            shareImg = _appConfig.getIconUrl();
                        }
                    }
                } else {
                    shareImg = filePathOrUrl;
                }
            } else {
                // With no imageUrl at all, the configured icon URL is used if set; otherwise the
                // image stays empty.
                if (!TextUtils.isEmpty(_appConfig.getIconUrl())) {
                    shareImg = _appConfig.getIconUrl();
                }
            }

            // Config values override request values, so a non-empty configured share title
            // replaces the title passed in params.
            if (!TextUtils.isEmpty(_appConfig.getShareTitle())) {
                title = _appConfig.getShareTitle();
            }
            if (!TextUtils.isEmpty(_appConfig.getShareMessage())) {
                shareMessage = _appConfig.getShareMessage();
            }
            if (!TextUtils.isEmpty(_appConfig.getShareUrl())) {
                shareUrl = _appConfig.getShareUrl();
            }
        } catch (Exception e) {
            // Bad JSON is only logged; the values gathered so far are still used and the share
            // goes ahead.
            LetoTrace.w("JsApi", "downloadFile parse params exception");
        }

        // Share type 1 takes the dialog path; any other value opens a web page instead.
        if (_appConfig.getShareType() == 1) {
            final String appId = BaseAppUtil.getMetaStringValue(mContext, "MGC_WECHAT_APPID");
            final String appSecret = BaseAppUtil.getMetaStringValue(mContext, "MGC_WECHAT_APPSECRET");

            // Both MGC_WECHAT_APPID and MGC_WECHAT_APPSECRET meta values must be present. If
            // either is missing, the call returns status 1 with an errMsg from resources and no
            // dialog is shown.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                JSONObject data = new JSONObject();
                try {
                    data.put("errMsg", mContext.getString(MResource.getIdByName(mContext, "R.string.leto_error_wx_share_key_null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handlerCallBackResult(callback, callbackId, 1, data);
                return;
            }

            // Second gate: returns status 1 with its own errMsg when LetoComponent reports no
            // share support.
            if (!LetoComponent.supportShare()) {
                JSONObject data = new JSONObject();
                try {
                    data.put("errMsg", mContext.getString(MResource.getIdByName(mContext, "R.string.leto_error_unsupport_share")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handlerCallBackResult(callback, callbackId, 1, data);
                return;
            }

            // Copied into finals so the anonymous listener and the dialog callback can capture
            // them.
            final String finalShareUrl = shareUrl;
            final String finalShareTitle = title;
            final String finalShareDesc = shareMessage;
            // The image handed to the platform is the share image resolved above.
            final String finalShareImg = shareImg;
            // Maps the platform outcome to a single result: success gives 0, error or cancel gives
            // 1, and onStart reports nothing.
            final ILetoShareListener listener = new ILetoShareListener(){

                @Override
                public void onResult(SHARE_PLATFORM share_platform) {
                    handlerCallBackResult(callback, callbackId, 0, null);
                }

                @Override
                public void onError(SHARE_PLATFORM share_platform, Throwable throwable) {
                    // A toast appears only when the error carries a non-empty message; the result
                    // is 1 either way.
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        ToastUtil.s(mContext, "share fail：" + throwable.getMessage());
                    }
                    handlerCallBackResult(callback, callbackId, 1, null);
                }

                @Override
                public void onCancel(SHARE_PLATFORM share_platform) {
                    handlerCallBackResult(callback, callbackId, 1, null);
                }

                @Override
                public void onStart(SHARE_PLATFORM share_platform) {
                }
            };
            // Only when share support is WEIXIN is the listener also set on the Leto instance. It
            // is passed to shareToPlatform in every case.
            if(LetoComponent.getShareSupport(mContext) == SHARE_SUPPORT.WEIXIN){
                Leto.getInstance().setShareListener(listener);
            }
            // Dismissing the old dialog here sends no result for the earlier request.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A fresh ShareDialog is created on each call. Picking a platform hands the captured
            // values to shareToPlatform, whose listener later sends the result.
            dialog = new ShareDialog().show(mContext, new ShareDialog.Callback2() {

                @Override
                public void onPlatformSelected(SHARE_PLATFORM platform) {
                    LetoComponent.shareToPlatform(mContext, platform, listener, finalShareUrl, finalShareTitle,
                            finalShareDesc, finalShareImg);
                }

                @Override
                public void onCancel() {
                    // Tapping the close button counts as a failure and reports status 1.
                    handlerCallBackResult(callback, callbackId, 1, null);
                }
            });
        } else {
            // Other share types open the share URL in WebViewActivity under the localized share
            // title. They report success at once, without waiting for the page.
            WebViewActivity.start(mContext, mContext.getString(MResource.getIdByName(mContext, "R.string.leto_share")), shareUrl, 4, 1, "portrait", _appConfig.getAppId(), _appConfig.getSrcAppId(), false);
            handlerCallBackResult(callback, callbackId, 0, null);
        }
    }
}
