/*
 * Manages banner ads for script calls that create, show, hide and destroy them. Each ad is an
 * AdController kept in a map under the id the controller reports after its config is applied.
 * Later calls find the controller by the "adId" field of their JSON data. Destroying the module
 * destroys and drops every controller. Activity results are passed on only to the controller whose
 * request code matches the pending one.
 */
package com.vallavan.lib.leto.api.ad;

import android.content.Context;
import android.content.Intent;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.OnActivityResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@LetoApi(names = {"BannerAd_create", "BannerAd_show", "BannerAd_hide", "BannerAd_destroy"})
public class BannerAdModule extends AbsModule implements OnActivityResultListener {

    // Maps each ad id to its controller. Entries are added by create and removed by destroy or
    // onDestroy.
    private Map<Integer, AdController> bannerAds = new HashMap<>();

    public BannerAdModule(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (AdController ad : bannerAds.values()) {
            ad.destroy();
        }
        bannerAds.clear();
    }

    // The controller is built from this module and its app config, then configured from the JSON
    // data. It is stored under the id it reports, and a put replaces any earlier entry with that
    // id. Success is reported with code 0. A parse or setup error is printed, and no result is
    // sent.
    public void create(String callbackId, String data, IApiCallback IApiCallback) {
        try {
            JSONObject params = new JSONObject(data);
            AdController adController = new AdController(this, _appConfig);
            adController.applyConfig(params);
            bannerAds.put(adController.getAdId(), adController);
            handlerCallBackResult(IApiCallback, callbackId, 0, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void show(String callbackId, String data, IApiCallback IApiCallback) {
        try {
            JSONObject params = new JSONObject(data);
            int adId = params.optInt("adId", 0);
            // When "adId" is absent, optInt returns 0, so the lookup uses key 0.
            AdController adController = bannerAds.get(adId);
            if (adController != null) {
                adController.show();
                handlerCallBackResult(IApiCallback, callbackId, 0, null);
            } else {
                // An unknown id is answered with result code 1.
                IApiCallback.onResult(packageResultData("广告不存在", 1, null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Works like show but hides the ad. Any exception is swallowed, so the callback gets no result
    // in that case.
    public void hide(String callbackId, String data, IApiCallback IApiCallback) {
        try {
            JSONObject params = new JSONObject(data);
            int adId = params.optInt("adId", 0);
            AdController adController = bannerAds.get(adId);
            if (adController != null) {
                adController.hide();
                handlerCallBackResult(IApiCallback, callbackId, 0, null);
            } else {
                IApiCallback.onResult(packageResultData("广告不存在", 1, null));
            }
        } catch (Throwable e) {
        }
    }

    public void destroy(String callbackId, String data, IApiCallback IApiCallback) {
        try {
            JSONObject params = new JSONObject(data);
            int adId = params.optInt("adId", 0);
            // The controller is destroyed before its map entry is removed. Later show, hide or
            // destroy calls for this id then get the code 1 answer.
            AdController adController = bannerAds.get(adId);
            if (adController != null) {
                adController.destroy();
                bannerAds.remove(adId);
                handlerCallBackResult(IApiCallback, callbackId, 0, null);
            } else {
                IApiCallback.onResult(packageResultData("广告不存在", 1, null));
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean isResultReceiver(int requestCode) {
        // Claims only results whose request code equals the code this module is waiting on.
        return requestCode == _requestingCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 96 is forwarded. The loop stops at the first controller whose own
        // request code matches _requestingCode.
        if (requestCode == 96) {
            for (AdController adController : bannerAds.values()) {
                if (adController != null && adController.getRequestCode() == _requestingCode) {
                    // 只处理请求码与当前请求码一致的广告
                    adController.forwardActivityResult(0);
                    break;
                }
            }
        }
        // The pending code is reset whether or not a controller was found, so a later result with
        // the same code is not claimed.
        _requestingCode = 0;
    }
}
