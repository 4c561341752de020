/*
 * Fetches ad lists from two server endpoints and hands them to an IAdCallback as MgcAdBean lists;
 * it also converts and picks ads. loadDefaultVideo POSTs the channel id as JSON and converts the
 * AdViewAdResult with AdViewUtil. loadIntegralWall sends a GET with query parameters and maps each
 * task through convertIntegralTask. Both check connectivity first, report network, empty-result
 * and conversion failures through onFail with code -1, and accept a null callback. chooseAd works
 * apart from the requests, picking one bean from a list the caller already holds.
 */
package com.pelnefen.game.base.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.base.be.bean.adview.AdViewAdResult;
import com.pelnefen.game.base.be.bean.mgc.MgcAdBean;
import com.pelnefen.game.base.be.bean.mgc.VideoBean;
import com.pelnefen.game.base.be.bean.mgc.VideoExt;
import com.pelnefen.game.base.ad.util.AdViewUtil;
import com.pelnefen.game.base.bean.BaseRequestBean;
import com.pelnefen.game.base.bean.MgcIntegralTaskResultBean;
import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.pelnefen.game.base.http.HttpParamsBuild;
import com.pelnefen.game.base.http.SdkApi;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
	
	/**
	 * 加载广告视频
	 * @param context
	 * @param callback
	 */
	public static void loadDefaultVideo(final Context context, final IAdCallback callback) {
		// Exceptions thrown while building or starting the request are only printed by the outer
		// catch, and the callback gets no call for them.
		try {
      	// Without a connection no request is made, and the callback fails at once with the same -1
      	// code used for server errors.
      	if (!NetUtil.isConnected(context)) {
            LetoTrace.e("MGC_AD_DEFAULT", "Unable to connect to the network");
            if (null != callback) {
            	callback.onFail(-1, "Unable to connect to the network");
            }
            return;
        }
      	BaseRequestBean baseRequestBean = new BaseRequestBean();
      	baseRequestBean.setApp_id(BaseAppUtil.getChannelID(context));
		HttpParamsBuild builds = new HttpParamsBuild(new Gson().toJson(baseRequestBean));
        HttpCallbackDecode<AdViewAdResult> httpCallback = new HttpCallbackDecode<AdViewAdResult>(context,null) {

			@Override
			public void onDataSuccess(AdViewAdResult adViewAdResults) {
				handleResult(adViewAdResults);
			}

			@Override
			public void onFinish() {
			}

			// Server and transport errors are replaced with the localized leto_ad_no_data string,
			// so strMsg is not passed on.
			@Override
			public void onFailure(String t, String strMsg) {
                if (null != callback) {
                	callback.onFail(-1, context.getResources().getString(MResource.getIdByName(context, "R.string.leto_ad_no_data")));
                }
			}
			
			// A null result is treated like a server failure. Exceptions from
			// AdViewUtil.toMgcAdBeans are caught, and their message is sent through onFail.
			public void handleResult(AdViewAdResult adViewAdResult) {
				try {
					if(adViewAdResult != null ) {
						List<MgcAdBean> beans = AdViewUtil.toMgcAdBeans(adViewAdResult);
						if (null != callback) {
							callback.onSuccess(beans);
						}
					} else {
						if (null != callback) {
							callback.onFail(-1, context.getResources().getString(MResource.getIdByName(context, "R.string.leto_ad_no_data")));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (null != callback) {
						callback.onFail(-1, e.getMessage());
					}
				}
			}
		};
		
		httpCallback.setShowTs(false);
		
		new RxVolley.Builder().url(SdkApi.getDefaultVideo())
			.params(builds.getHttpParams())
			.httpMethod(RxVolley.Method.POST).callback(httpCallback).setTag(context).doTask();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * 加载积分墙
	 * @param context
	 * @param callback
	 */
	public static void loadIntegralWall(final Context context, final IAdCallback callback) {
		try {
      	if (!NetUtil.isConnected(context)) {
            LetoTrace.e("MGC_AD_DEFAULT", "Unable to connect to the network");
            if (null != callback) {
            	callback.onFail(-1, "Unable to connect to the network");
            }
            return;
        }
		// Parameters go in the query string of a GET here, while loadDefaultVideo POSTs them as a
		// JSON body.
		String url = SdkApi.getIntegralWallTaskList();
		url += "?open_token=YOUR_OPEN_TOKEN&channel_id=" + BaseAppUtil.getChannelID(context) + "&packagename=" + context.getPackageName();
        // The explicit TypeToken gives Gson the full generic List type, which erasure would
        // otherwise hide at runtime.
        HttpCallbackDecode<List<MgcIntegralTaskResultBean>> httpCallback = new HttpCallbackDecode<List<MgcIntegralTaskResultBean>>(context,null, new TypeToken<List<MgcIntegralTaskResultBean>>() {}.getType()) {

			@Override
			public void onDataSuccess(List<MgcIntegralTaskResultBean> mgcIntegralTaskResultBeans) {
				handleIntegralResult(mgcIntegralTaskResultBeans);
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(String t, String strMsg) {
                if (null != callback) {
                	callback.onFail(-1, context.getResources().getString(MResource.getIdByName(context, "R.string.leto_ad_no_data")));
                }
			}
			
			// Converts tasks in server order. If any conversion throws, no beans are delivered and
			// the exception message goes to onFail. An empty list still reaches onSuccess, as an
			// empty list.
			public void handleIntegralResult(List<MgcIntegralTaskResultBean> mgcIntegralTaskResultBeans) {
				try {
					if(mgcIntegralTaskResultBeans != null ) {
						List<MgcAdBean> beans = new ArrayList<MgcAdBean>();
						for (MgcIntegralTaskResultBean tb : mgcIntegralTaskResultBeans) {
							MgcAdBean bean = convertIntegralTask(tb);
							beans.add(bean);
						}
						if (null != callback) {
							callback.onSuccess(beans);
						}
					} else {
						if (null != callback) {
							callback.onFail(-1, context.getResources().getString(MResource.getIdByName(context, "R.string.leto_ad_no_data")));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (null != callback) {
						callback.onFail(-1, e.getMessage());
					}
				}
			}
		};
		
		httpCallback.setShowTs(false);
		
		RxVolley.get(url, httpCallback);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static MgcAdBean convertIntegralTask(MgcIntegralTaskResultBean task) {
		MgcAdBean t = new MgcAdBean();
		t.adIcon = task.mIconUrl;
		t.adIconUrl = task.mIconUrl;
		t.adId = task.mUniqueKey;
		t.adTitle = task.mMainTitle;
		t.adSubtitle = task.mSubTitle;
		t.adType = 5;
		// APP tasks (matched case-insensitively) become download ads with adActionType 2, the
		// package name, an empty clickUrl and the download URL as the alternate URL. Other types
		// use mJumpUrl for both URLs. A null mAdType throws here, which handleIntegralResult turns
		// into onFail.
		if (task.mAdType.equalsIgnoreCase("APP")) {
			t.adActionType = 2;
			t.dappPkgName = task.mPkgName;
			t.clickUrl = "";
			t.alternateClickUrl = task.mDownloadUrl;
			t.dappName = task.mSubTitle;
		}
		else {
			t.clickUrl = task.mJumpUrl;
			t.alternateClickUrl = task.mJumpUrl;
		}
		t.video = new VideoBean();
		t.video.xmltype = 2;
		t.video.vastxml = "";
		t.video.videourl = task.mVideoUrl;
		t.video.iconurl = task.mIconUrl;
		t.video.title = "";
		t.video.desc = "";
		t.video.duration = 0L;
		t.video.width = 0;
		t.video.height = 0;
		t.video.ext = new VideoExt();
		t.video.ext.preimgurl = "";
		t.video.ext.endhtml = "";
		t.video.ext.endimgurl = "";
		t.video.ext.endiconurl = task.mIconUrl;
		t.video.ext.endtitle = task.mMainTitle;
		t.video.ext.enddesc = task.mSubTitle;
		// Must run after the branch above, because it copies the alternateClickUrl that the branch
		// sets.
		t.video.ext.endbuttonurl = t.alternateClickUrl;
		t.video.ext.endbutton = task.mBtnText;
		// Gives a random comment count from 5000 to 14999; for example, a Math.random() of 0.25
		// gives 5000 + 2500 = 7500.
		t.video.ext.endcomments = 5000 + (long) ((Math.random() * 10000));
		t.video.ext.endrating = 5L;
		return t;
	}
	
	/**
	 * Returns the first ad that is not an app download, or the first app download whose package is
	 * named and not installed. If none qualifies, it falls back to the first element, and a null
	 * or empty list returns null. Example: [A type 2 installed, B type 2 empty package, C type 0]
	 * yields C, while [A, B] alone yields A.
	 */
	public static MgcAdBean chooseAd(final Context context, List<MgcAdBean> adList) {
		if (adList != null && adList.size() != 0) {
            MgcAdBean ad = null;
            for (MgcAdBean t : adList) {
                if (null != ad)
                    break;

                if (t.adActionType == 2) {
                	String pk = t.dappPkgName;
                    if (!TextUtils.isEmpty(pk)) {
                        if (BaseAppUtil.isInstallApp(context, pk))
                            continue;
                    }
                    else {
                        continue;
                    }
                }
                ad = t;
            }
            if (null == ad)
                ad = adList.get(0);
            return ad;
        }
		
		return null;
	}
}
