package com.calsator.libs.request.params;

import android.content.Context;

import com.calsator.libs.utils.DisplayUtils2;

/**
 * Parameters of a video ad request: as a splash request, for a full-screen video slot.
 */
public class VideoParamBean extends FlashParamsBean {
    public static VideoParamBean create(Context context, String requestId, String appId) {
        VideoParamBean bean = new VideoParamBean();
        bean.fill(context, requestId, appId);
        bean.body.put("adType", "video");
        // The slot is the whole screen, measured from the system display metrics at request time.
        bean.body.put("width", String.valueOf(DisplayUtils2.getScreenWidth()));
        bean.body.put("height", String.valueOf(DisplayUtils2.getScreenHeight()));
        return bean;
    }
}
