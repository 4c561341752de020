/*
 * Loads and shows one rewarded video ad. When the config has a non-empty platform other than
 * "default", load always requests a new ad. Otherwise, including with a null config, load first
 * tries a cached ad from AdCacheUtil and requests a new one only if the cached ad is missing or
 * too old. The kept bean is stamped 640x360. show registers the video listener with AdManager
 * under a position id chosen by the config's ad type and starts the landscape or portrait video
 * activity; destroy dismisses the loading dialog and removes the listener under the same id.
 */
package com.pelnefen.game.base.be;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vallavan.lib.leto.api.ad.AdExtra;
import com.vallavan.lib.leto.main.LetoRewardedVideoActivity;
import com.vallavan.lib.leto.main.LetoRewardedVideoActivityL;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.TimeUtil;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.ad.net.AdRequestDispatcher;
import com.pelnefen.game.base.ad.net.IAdCallback;
import com.pelnefen.game.base.ad.util.AdCacheUtil;

import java.util.List;

public class RewardedVideoAd extends BaseVideoAd {
    private static final String TAG = "c";

    Dialog loadingDialog;
    AdExtra adExtra;

    MgcAdBean adBean;

    public RewardedVideoAd(Context mContext, ViewGroup viewGroup, AdConfig mAdCfg, int loadType, IVideoAdListener mAdListener) {
        super(mContext, viewGroup, mAdCfg, loadType, mAdListener);
    }

    @Override
    protected void onInit() {

    }

    @Override
    public int getActionType() {
        // Uses the loaded bean's action type and falls back to the base class value before any
        // load.
        return adBean!=null?adBean.adActionType:super.getActionType();
    }

    
    @Override
    public void show() {
        LetoTrace.d(TAG,"show");
        // Unlike the banner, a show before a successful load is reported to the listener as a
        // failure.
        if (adBean == null) {
            if (mVideoAdListener!=null) {
               mVideoAdListener.onFailed(mPlatform,"It's not ready!");
            }
            return;
        }
        showApiAd();
    }

    @Override
    public void load() {
        LetoTrace.d(TAG,"load api ad");
        // Any non-empty platform other than "default", in any casing, skips the cache.
        if (mAdCfg != null && !TextUtils.isEmpty(mAdCfg.getPlatform()) && !mAdCfg.getPlatform().equalsIgnoreCase("default")) {
            requestAd();
            return;
        }

        MgcAdBean cacheAd = AdCacheUtil.getCachedVideoAd(mContext);
        long now = System.currentTimeMillis();
        // The cached bean is used only when TimeUtil.isThirtyBetween accepts the span from its
        // stored loadTime to now.
        if (null != cacheAd && now != 0L && TimeUtil.isThirtyBetween(cacheAd.loadTime, now)) {
            // A cached bean is marked with finalAdFrom 3 and gets app id "1" and a default
            // position id. Its loadTime is kept, so later age checks still measure from the
            // original load.
            adBean = cacheAd;
            adBean.width = 640;
            adBean.height = 360;
            adBean.finalAdFrom = 3;
            adBean.appId = "1";
            if (TextUtils.isEmpty(adBean.posId)) {
                adBean.posId = "1";
            }
            if (mVideoAdListener!=null) {
                mVideoAdListener.onAdLoaded(mPlatform,1);
            }
        } else {
           requestAd();
        }

    }

    private void requestAd() {
        // The request carries the current orientation held by the base class.
        AdRequestDispatcher.requestRewardedVideo(mContext, mAdCfg, mOrientation, new IAdCallback() {
            @Override
            public void onSuccess(List<MgcAdBean> mgcAdBeans) {
                // A null or empty result list counts as a failure and reports a fixed message.
                if (mgcAdBeans == null || mgcAdBeans.size() <= 0) {
                    if (mVideoAdListener!=null) {
                        mVideoAdListener.onFailed(mPlatform,"\u6682\u65e0\u5e7f\u544a");
                    }
                    return;
                }
                adBean = mgcAdBeans.get(0);
                adBean.width = 640;
                adBean.height = 360;
                adBean.loadTime = System.currentTimeMillis();
                // With a null config the platform stays null, which skips the default-platform
                // branch below.
                adBean.platform = mAdCfg != null ? mAdCfg.getPlatform() : null;
                // Same normalization as the banner loader: lowercase "default", app id "1",
                // position id "1" when missing, and mPosId updated to match.
                if (!TextUtils.isEmpty(adBean.platform) && adBean.platform.equalsIgnoreCase("default")) {
                    adBean.platform = "default";
                    adBean.appId = "1";
                    if (TextUtils.isEmpty(adBean.posId)) {
                        adBean.posId = "1";
                    }
                    mPosId = adBean.posId;
                }

                if (mVideoAdListener!=null) {
                    mVideoAdListener.onAdLoaded(mPlatform,1);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LetoTrace.d(TAG,"load api ad fail: " + msg);
                // A failed request also closes the loading dialog if one is showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (mVideoAdListener!=null) {
                    mVideoAdListener.onFailed(mPlatform,msg);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Any error during cleanup is swallowed.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
           loadingDialog = null;
            // Ad type 5 selects getVideo_pos_id and any other type selects
            // getVideo_horizontal_pos_id. This matches showApiAd, so adding and removing the
            // listener use the same key.
            if(mAdCfg != null) {
                if(mAdCfg.getAdType() == 5) {
                    AdManager.getInstance().removeVideoAdListener(mAdCfg.getVideo_pos_id());
                }
                else {
                    AdManager.getInstance().removeVideoAdListener(mAdCfg.getVideo_horizontal_pos_id());
                }
            }
        } catch (Throwable throwable) {

        }

    }

    private void showApiAd() {
        LetoTrace.d(TAG,"showApiAd...");
        if (adBean == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // Registers the listener with AdManager before the activity starts, keyed the same way
        // destroy removes it.
        if(mAdCfg.getAdType() == 5) {
            AdManager.getInstance().addVideoAdListener(mAdCfg.getVideo_pos_id(),mVideoAdListener);
        }
        else {
            AdManager.getInstance().addVideoAdListener(mAdCfg.getVideo_horizontal_pos_id(),mVideoAdListener);
        }
        // Landscape starts the landscape activity; every other orientation value, including
        // undefined, starts the portrait one.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            LetoRewardedVideoActivityL.start(mContext, null, mAdCfg,adBean);
        } else {
            LetoRewardedVideoActivity.start(mContext, null, mAdCfg,adBean);
        }
    }

    public void onShown() {

    }

    public void onAttach(Context context) {

    }

    public void onPause() {

    }

    public void setAdExtra(AdExtra extra){
        adExtra=extra;
    }
}
