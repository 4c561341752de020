/*
 * Loads and shows a single banner ad. load sends a banner request through AdRequestDispatcher. On
 * success the first bean returned is kept, sized 320x50 and stamped with its load time and
 * platform, and the listener hears onAdLoaded. show needs that bean: on the main thread it builds
 * or reuses a banner view and a provider, gives them the config, install listener and bean, and
 * makes the view the only child of the container. hide and the close button take the view out
 * again, destroy unregisters the provider's receivers, and the install helpers forward to the
 * provider once it exists.
 */
package com.pelnefen.game.base.be;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vallavan.lib.leto.api.ad.AdExtra;
import com.vallavan.lib.leto.api.ad.AdViewFactory;
import com.vallavan.lib.leto.api.ad.AdViewOwnProvider;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.MainHandler;
import com.pelnefen.game.base.be.bean.AdConfig;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.ad.net.AdRequestDispatcher;
import com.pelnefen.game.base.ad.net.IAdCallback;
import com.pelnefen.game.base.util.DensityUtil;

import java.util.List;

public class BannerAd extends BaseAd{
    private static final String TAG = "b";
    /**
     * Install listener, set through setAdExtra. It goes to an existing provider at once and to a
     * new provider on the next show.
     */
    AdExtra adExtra;
    AdViewOwnProvider nativeAdView;

    MgcAdBean adBean;

    /**
     * Banner view. It is created lazily once and reused by every later show.
     */
    View adView;

    View.OnClickListener closeListener;

    public BannerAd(Context mContext, ViewGroup viewGroup, AdConfig mAdCfg, int loadType, IAdListener mAdListener) {
        super(mContext, viewGroup, mAdCfg, loadType, mAdListener);
    }

    @Override
    public int getActionType() {
        // Uses the loaded bean's action type and falls back to the base class value until a load
        // succeeds.
        return adBean != null ? adBean.adActionType : super.getActionType();
    }

    @Override
    public View getNativeView() {
        return adView;
    }

    @Override
    protected void onInit() {
        // Built before createAdView because the factory receives this listener. If the order were
        // reversed, the banner would be built with a null listener.
        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close button of the banner view
                if (view.getId() == 99981) {
                    // Removes and hides the banner, then reports the dismissal with the bean's
                    // platform, or with an empty string before any load.
                    mContainer.removeView(adView);
                    adView.setVisibility(View.GONE);
                    if (mAdListener != null) {
                        mAdListener.onDismissed(adBean != null ? adBean.platform : "");
                    }
                }
            }
        };
        createAdView();
    }

    public void createAdView() {
        if (adView == null) {
            // Both sizes are converted from dp to pixels for this device: 50 dp and 320 dp, the
            // same 320x50 size that is stamped on the loaded bean.
            adView = AdViewFactory.createBannerView(mContext, DensityUtil.dip2px(mContext, 50.0F), DensityUtil.dip2px(mContext, 320.0F), closeListener);
        }
    }

    @Override
    public void show() {
        LetoTrace.d(TAG,"api ad show");
        // Without a loaded bean, show only logs; the listener is not told.
        if (adBean == null) {
            LetoTrace.e(TAG,"ad is not ready.");
            return;
        }
        // View work is posted to the main thread, so show can be called from any thread and
        // returns before the banner appears.
        MainHandler.getInstance().post(new Runnable() {
            public void run() {
                try {
                    createAdView();
                    // The provider is created on the first show and reused. Each show pushes the
                    // current config, install listener, bean and view into it before showAd.
                    if (nativeAdView == null) {
                        nativeAdView = new AdViewOwnProvider(mContext);
                    }
                    nativeAdView.setAdConfig(mAdCfg);
                    nativeAdView.setInstallListener(adExtra);
                    nativeAdView.setAdBean(adBean);
                    nativeAdView.setAdView(adView);
                    nativeAdView.showAd(mContext,adView,mAdListener);

                    if (adView != null) {
                        if (mContainer != null) {
                            // Clearing the container first makes the banner its only child. It
                            // also detaches this view if an earlier show had already added it
                            // here.
                            mContainer.removeAllViews();
                            mContainer.addView(adView);
                        } else {
                            LetoTrace.e(TAG,"AD container is null..");
                        }
                    }
                } catch (Exception e) {
                   // Any error while building or showing is only logged; no failure callback
                   // reaches the listener from here.
                   LetoTrace.d("Page","MgcBannerAd show error: " + e.getLocalizedMessage());
                }
            }
        });

    }

    @Override
    public void load() {
        LetoTrace.d(TAG,"api ad load");
        try {
            // Anything thrown while setting up the request is swallowed. Failures reach the
            // listener only through requestAd's own callbacks.
            requestAd(mAdCfg);
        } catch (Throwable throwable) {

        }
    }


    @Override
    public void hide() {
        // Posted to the main thread like show, so a hide queued after a show runs after it.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mContainer != null && adView != null) {
                    mContainer.removeView(adView);
                }
            }
        });
    }

    @Override
    public void destroy() {
        try {
            // Releases only the receivers the provider holds; the banner view is left as it is.
            if (nativeAdView != null) {
                nativeAdView.unregisterReceivers();
            }
        } catch (Throwable throwable) {
        }
    }

    private void requestAd(AdConfig mgcAdConfig) {
        // A null config fails at once with a fixed message and sends no request.
        if (mgcAdConfig == null) {
            if (mAdListener != null) {
                mAdListener.onFailed(mPlatform, "\u5e7f\u544a\u914d\u7f6e\u5f02\u5e38");
            }
            return;
        }
        // Changes the passed config's ad type to 0 before the request is made.
        mgcAdConfig.setAdType(0);
        AdRequestDispatcher.requestBanner(mContext, mgcAdConfig, new IAdCallback() {
            @Override
            public void onSuccess(List<MgcAdBean> mgcAdBeans) {
                // A null or empty result list counts as a failure and reports a fixed message.
                if (mgcAdBeans == null || mgcAdBeans.size() <= 0) {
                    if (mAdListener != null) {
                        mAdListener.onFailed(mPlatform, "\u6682\u65e0\u5e7f\u544a");
                    }
                    return;
                }
                // Only the first bean is used; any others in the list are dropped.
                adBean = mgcAdBeans.get(0);
                adBean.width = 320;
                adBean.height = 50;
                adBean.loadTime = System.currentTimeMillis();
                adBean.platform = mAdCfg.getPlatform();

                // For the default platform in any casing: the platform becomes lowercase
                // "default", the app id is forced to "1", a missing position id becomes "1", and
                // the base class's mPosId is updated to match. For example, platform "Default"
                // with an empty posId ends up as "default" with posId "1".
                if (!TextUtils.isEmpty(adBean.platform) && adBean.platform.equalsIgnoreCase("default")) {
                    adBean.platform = "default";
                    adBean.appId = "1";
                    if (TextUtils.isEmpty(adBean.posId)) {
                        adBean.posId = "1";
                    }
                    mPosId = adBean.posId;

                }

                if (mAdListener != null) {
                    mAdListener.onAdLoaded(mPlatform,1);
                }

            }

            @Override
            public void onFail(int code, String msg) {
                if (mAdListener != null) {
                    mAdListener.onFailed(mPlatform, msg);
                }

            }
        });
    }

    /**
     * Forwards to the provider's install of a downloaded apk with the given visibility. It does
     * nothing until a show has created the provider.
     */
    public void updateDisplay(Context context, int visibility) {
        if (nativeAdView != null) {
            nativeAdView.installDownloadedApk(context, visibility);
        }
    }

    /**
     * An install that needs the unknown-sources permission asks this listener to open the
     * settings screen, with the install error code as request code.
     */
    public void setRequestCodeListener(final AdExtra listener) {
        // Wraps the given listener so that an install error code reaches it as onRequestCode. This
        // replaces any AdExtra set earlier.
        setAdExtra(new AdExtra() {
            @Override
            public void onError(int errorCode) {
                listener.onRequestCode(errorCode);
            }
        });
    }

    /**
     * Back from the settings screen: the downloaded apk is installed if that is now allowed.
     */
    public void handleActivityResult(Context context, int resultCode) {
        if (nativeAdView != null) {
            // Retries the install, passing the provider's own adType. It does nothing until a show
            // has created the provider.
            nativeAdView.installDownloadedApk(context, nativeAdView.adType);
        }
    }

    public void setAdExtra(AdExtra extra){
        adExtra=extra;
        // An existing provider gets the new listener at once; otherwise show passes it in later.
        if (nativeAdView!=null){
            nativeAdView.setInstallListener(adExtra);
        }

    }
}
