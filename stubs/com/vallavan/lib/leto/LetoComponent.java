package com.vallavan.lib.leto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelnefen.game.base.bean.SHARE_PLATFORM;
import com.pelnefen.game.base.bean.SHARE_SUPPORT;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallavan.lib.leto.listener.ILetoShareListener;

/**
 * Stand-in for the mini-game engine's share component (the engine can't be had): shares a game
 * page to WeChat through the WeChat open SDK, with the app id from the manifest's
 * MGC_WECHAT_APPID. The outcome reaches the share listener kept on {@link Leto}; a request WeChat
 * does not take is reported as an error at once.
 */
public class LetoComponent {

    private static String wechatAppId(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = ai.metaData == null ? null : ai.metaData.get("MGC_WECHAT_APPID");
            return id == null ? "" : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean supportShare() {
        return Leto.getInstance() != null && getShareSupport(Leto.getInstance().getContext()) != SHARE_SUPPORT.NONE;
    }

    public static SHARE_SUPPORT getShareSupport(Context context) {
        return TextUtils.isEmpty(wechatAppId(context)) ? SHARE_SUPPORT.NONE : SHARE_SUPPORT.WEIXIN;
    }

    public static void shareToPlatform(Context context, SHARE_PLATFORM platform, ILetoShareListener listener,
                                       String url, String title, String desc, String image) {
        if (listener != null) {
            listener.onStart(platform);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, wechatAppId(context), true);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "leto" + System.currentTimeMillis();
        req.message = msg;
        req.scene = platform == SHARE_PLATFORM.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req) && listener != null) {
            listener.onError(platform, new IllegalStateException("WeChat did not take the share"));
        }
    }
}
