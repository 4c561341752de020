/*
 * Requests the ad policy for the current app, package, user and library versions with a GET, then
 * delivers the decoded MgcAdNewPolicy or an error to a PolicyCallback. Every error path uses code
 * "-1", with the server's message, a fixed text or the exception's message, and a null callback is
 * allowed.
 */
package com.pelnefen.game.base.ad.net;

import android.content.Context;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.vallavan.lib.leto.LetoCore;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.base.be.bean.MgcAdNewPolicy;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.NetUtil;

public class AdPolicyLoader {
		
	public static void fetchAdPolicy(final Context context,
			final PolicyCallback callback) {
		try {
			if (!NetUtil.isConnected(context)) {
				LetoTrace.w("MGC_AD_CONFIG", "Unable to connect to the network");
				if (null != callback)
					callback.onError("-1", "Unable to connect to the network");
				return;
			}
			String url = SdkApi.getAdSettingInfoByMobile();
			url += "?open_token=YOUR_OPEN_TOKEN&app_id="
					+ BaseAppUtil.getChannelID(context) + "&packagename="
					+ context.getPackageName() + "&mobile="
					+ LoginManager.getUserId(context) + "&leto_version="
					+ LetoCore.getVersion() + "&framework_version="
					+ LetoCore.getFrameworkVersion();
			RxVolley.get(url, new HttpCallbackDecode<MgcAdNewPolicy>(context,
					null) {

				@Override
				public void onDataSuccess(MgcAdNewPolicy adConfig) {
					handlePolicy(adConfig);
				}

				@Override
				public void onFailure(String t, String strMsg) {
					if (null != callback)
						callback.onError("-1", strMsg);
				}

				// A null decoded policy is reported through onError, so onPolicy is never called
				// with null.
				public void handlePolicy(MgcAdNewPolicy adConfig) {
					if (adConfig != null) {
						LetoTrace.d("AdConfig", "getNewAdConfig: "
								+ new Gson().toJson(adConfig));
						if (null != callback)
							callback.onPolicy(adConfig);
					} else {
						if (null != callback)
							callback.onError("-1", "no data");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if (null != callback)
				callback.onError("-1", e.getMessage());
		}
	}

	public interface PolicyCallback {
		void onPolicy(MgcAdNewPolicy policy);
		void onError(String code, String message);
	}
}
