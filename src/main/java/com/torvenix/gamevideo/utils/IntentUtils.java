package com.torvenix.gamevideo.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.torvenix.gamevideo.mvp.view.activity.VideoPlayOnlyActivity;
import com.torvenix.gamevideo.mvp.view.fragment.VideoFragment;
import com.torvenix.gamevideo.weiget.dialog.WifiCheckDialog;

public class IntentUtils{

    /**
     * Short form: starts from position 0 and passes no share data, so all share extras are null.
     */
    public static void gotoVideoDetailsActivity(Activity activity, final String videoId, final String state, final String url,
                                                final String isPlay, final View animationView, final int width, final int height) {
        gotoVideoDetailsActivity(activity, videoId, state, url, isPlay, animationView, width, height, 0L, null, null, null, null, null);
    }
    public static void gotoVideoDetailsActivity(Activity activity, final String videoId, final String state, final String url,
                                                final String isPlay, final View animationView, final int width, final int height,
                                                final long lastPosition, final String shareId, final String shareTitle,
                                                final String shareContent,
                                                final String shareImg, final String shareUrl) {
        // A null or empty URL shows a toast and launches nothing.
        if (TextUtils.isEmpty(url)) {
            BMToast.show(activity, "视频播放链接错误");
            return;
        }
            // All three branches below put identical extras on the intent. A new or renamed extra
            // must be changed in each branch, or the player will get different data depending on
            // network state.
            if (BmNetWorkUtils.isWifiConnected() ) {
                //当前是wifi环境
                Intent intent = new Intent(activity, VideoPlayOnlyActivity.class);
                // These extra names are the contract with the receiving player screen, which must
                // read them under the same keys.
                intent.putExtra("video_id", videoId);
                intent.putExtra("state", state);
                intent.putExtra("share_id", shareId);
                intent.putExtra("share_title", shareTitle);
                intent.putExtra("share_content", shareContent);
                intent.putExtra("share_img", shareImg);
                intent.putExtra("share_url", shareUrl);

                intent.putExtra("intent_play_url", url);
                intent.putExtra("intent_is_play", isPlay);
                intent.putExtra("intent_is_width", width);
                intent.putExtra("intent_is_height", height);
                intent.putExtra("last_position",lastPosition);
                //启动动画跳转至视频播放详情
                if (animationView != null) {
                    // The clip-reveal animation uses the view's whole bounds, from (0,0) to
                    // (width,height), so the player grows out of the tapped view; a 360×200 view
                    // reveals from that rectangle. Without a view, the activity starts with the
                    // default transition.
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.
                            makeClipRevealAnimation(animationView,
                                    0, 0,
                                    animationView.getWidth(),
                                    animationView.getHeight());
                    ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
                } else {
                    activity.startActivity(intent);
                }
            } else if (!BmNetWorkUtils.isNetworkAvailable() || VideoFragment.wifiCheckPlay) {
                //如果用户检查已警告,说明已经提示过了
                Intent intent = new Intent(activity, VideoPlayOnlyActivity.class);
                // Reached when there is no Wi-Fi and either no network at all or the user has
                // already agreed to play without Wi-Fi, so no prompt is shown.
                intent.putExtra("video_id", videoId);
                intent.putExtra("state", state);
                intent.putExtra("share_id", shareId);
                intent.putExtra("share_title", shareTitle);
                intent.putExtra("share_content", shareContent);
                intent.putExtra("share_img", shareImg);
                intent.putExtra("share_url", shareUrl);

                intent.putExtra("intent_play_url", url);
                intent.putExtra("intent_is_play", isPlay);
                intent.putExtra("intent_is_width", width);
                intent.putExtra("intent_is_height", height);
                intent.putExtra("last_position",lastPosition);
                if (animationView != null) {
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.
                            makeClipRevealAnimation(animationView,
                                    0, 0,
                                    animationView.getWidth(),
                                    animationView.getHeight());
                    ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
                } else {
                    activity.startActivity(intent);
                }
            } else {
                // Reached on a non-Wi-Fi network before the user has agreed. Nothing is launched
                // until the dialog is answered.
                new WifiCheckDialog(activity, new WifiCheckDialog.Callback() {
                    @Override
                    public void rightClick() {
                        //跳转至本页面后 如果根据wifi提示选择继续播放 不再继续提示
                        VideoFragment.wifiCheckPlay = true;
                        // The flag set just above is static, so the agreement lasts for the whole
                        // process and later calls take the earlier branch without asking.
                        Intent intent = new Intent(activity, VideoPlayOnlyActivity.class);
                        intent.putExtra("video_id", videoId);
                        intent.putExtra("state", state);
                        intent.putExtra("share_id", shareId);
                        intent.putExtra("share_title", shareTitle);
                        intent.putExtra("share_content", shareContent);
                        intent.putExtra("share_img", shareImg);
                        intent.putExtra("share_url", shareUrl);

                        intent.putExtra("intent_play_url", url);
                        intent.putExtra("intent_is_play", isPlay);
                        intent.putExtra("intent_is_width", width);
                        intent.putExtra("intent_is_height", height);
                        intent.putExtra("last_position",lastPosition);
                        if (animationView != null) {
                            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.
                                    makeClipRevealAnimation(animationView,
                                            0, 0,
                                            animationView.getWidth(),
                                            animationView.getHeight());
                            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
                        } else {
                            activity.startActivity(intent);
                        }
                    }

                    // The left button launches nothing.
                    @Override
                    public void leftClick() {
                    }
                }).show();
            }

    }


    /**
     * Opens the same player screen as gotoVideoDetailsActivity, starting at position 0 and passing
     * the caller's share data.
     */
    public static void gotoVideoFullScreenActivity(Activity activity, final String videoId, final String state, final String url,
                                                final String isPlay, final View animationView, final int width, final int height,
                                                    final String shareId, final String shareTitle,
                                                    final String shareContent,
                                                    final String shareImg, final String shareUrl) {
        gotoVideoDetailsActivity(activity, videoId, state, url, isPlay, animationView, width, height, 0L, shareId, shareTitle,shareContent, shareImg, shareUrl) ;
    }

    /**
     * 跳转至游戏详情
     *
     * @param url 路由路径
     */
    public static void gotoGameDetailsActivity(Activity mActivity, String url, String appId) {

        // Passes no position or video id, so those two keys are left out of the bundle.
        goWantPage(mActivity, url, appId, null, null);
    }

    /**
     * 跳转至游戏详情
     *
     * @param url 路由路径
     */
    public static void gotoGameDetailsActivity(Activity mActivity, String url, String appId, String gvPositon, String videoId) {

        goWantPage(mActivity, url, appId, gvPositon, videoId);
    }

    private static void goWantPage(Activity mActivity, String url, String appId, String gvPositon, String videoId) {

        if (url == null) {
            return;
        }

        if (url.contains("bm://")) {
            String[] strings = url.split("[?]");
            String path = strings[0].split("//")[1];
            String[] jumpData = new String[0];
            // Without "?", jumpData stays empty and only the caller-supplied extras go into the
            // bundle.
            if (url.contains("?")) {
                jumpData = url.split("[?]")[1].split("&");
            }
            String pathPage = "";
            Bundle bundle = new Bundle();
            // Maps the route path to an ARouter page. An unknown path shows a toast and stops.
            switch (path) {
                case "app.details":
                    pathPage = "/app/BmAppDetailActivity";
                    break;
                case "gm.details":
                    pathPage = "/app/BmAppGmDetailActivity";
                    break;
                case "shareapp.details":
                    pathPage = "/app/BmAppShareDetailActivity";
                    break;
                default:
                    BMToast.show(mActivity, "无此跳转页面");
                    return;
            }

            if (jumpData.length > 0) {
                for (int i = 0; i < jumpData.length; i++) {
                    // A limit of -1 keeps an empty value, so "key=" gives ["key", ""]; a bare
                    // "key" gives one element and is padded to ["key", ""].
                    String[] split = jumpData[i].split("=", -1);
                    if (split.length < 2) {
                        split = new String[]{split[0], ""};
                    }
                    // An appId whose value is the literal text "null" is replaced by the appId
                    // argument; if that argument is empty, navigation is abandoned. For example,
                    // "appId=null" with an appId of "34" stores "34".
                    if (TextUtils.equals("appId", split[0]) && split[1].equals("null")) {
                        if (TextUtils.isEmpty(appId)) {
                            return;
                        } else {
                            bundle.putString(split[0], appId);
                        }
                    } else {
                        bundle.putString(split[0], split[1]);
                    }
                }
            }
            // Added after the query parameters, so a non-empty argument overrides a query key with
            // the same name.
            if (!TextUtils.isEmpty(gvPositon)) {
                bundle.putString("gvPosition", gvPositon);
            }
            if (!TextUtils.isEmpty(videoId)) {
                bundle.putString("videoId", videoId);
            }
            ARouter.getInstance().build(pathPage).with(bundle).navigation();

        }
    }
}
