/*
 * Builds maps from placeholder to value out of a FlashBean or VideoBean and hands them, with one
 * URL or an array of URLs, to UrlMacros.replace, whose result is returned. The build methods read
 * the bean's request size, rendered size and touch coordinates, plus the clock and the location or
 * id values that DeviceInfo2 gets through the QYSdk app context. Every call builds a fresh map, so
 * time and device values are read again each time, and two passes over the same URLs can carry
 * different times. The play and action methods skip the sizes and fill playback or click values
 * instead.
 */
package com.calsator.libs.report;

import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.utils.DeviceInfo2;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.UrlMacros;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MacroHelper {

    public static Map<String, String> buildFlashMacroMap(FlashBean flashBean) {

        // The clock is read once, so __TIME__, __TS__, __SHOW_TIME__ and __CLICK_TIME__ all get
        // the same millisecond value. __SECONDS__ is that value divided by 1000 and truncated,
        // e.g. 12345 ms gives 12.
        long now = System.currentTimeMillis();

        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("__REQ_WIDTH__", "" + flashBean.reqWidth);
        valueMap.put("__REQ_HEIGHT__", "" + flashBean.reqHeight);

        valueMap.put("__WIDTH__", "" + flashBean.width);
        valueMap.put("__HEIGHT__", "" + flashBean.height);
        valueMap.put("__TIME__", String.valueOf(now));
        valueMap.put("__TS__", String.valueOf(now));
        valueMap.put("__SHOW_TIME__", String.valueOf(now));
        valueMap.put("__CLICK_TIME__", String.valueOf(now));
        valueMap.put("__SECONDS__", String.valueOf(now / 1000));

        // The plain down and up keys take the down* and up* fields, while the __RE_*__ keys below
        // take the re* fields. Each value goes through the single-argument UrlMacros.replace.
        valueMap.put("__DOWN_X__", UrlMacros.replace(flashBean.downX));
        valueMap.put("__DOWN_Y__", UrlMacros.replace(flashBean.downY));
        valueMap.put("__UP_X__", UrlMacros.replace(flashBean.upX));
        valueMap.put("__UP_Y__", UrlMacros.replace(flashBean.upY));
        valueMap.put("__RE_DOWN_X__", UrlMacros.replace(flashBean.reDownX));
        valueMap.put("__RE_DOWN_Y__", UrlMacros.replace(flashBean.reDownY));
        valueMap.put("__RE_UP_X__", UrlMacros.replace(flashBean.reUpX));
        valueMap.put("__RE_UP_Y__", UrlMacros.replace(flashBean.reUpY));
        return valueMap;
    }


    public static Map<String, String> buildVideoMacroMap(VideoBean videoBean) {
        long now = System.currentTimeMillis();

        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("__REQ_WIDTH__", "" + videoBean.reqWidth);
        valueMap.put("__REQ_HEIGHT__", "" + videoBean.reqHeight);

        valueMap.put("__WIDTH__", "" + videoBean.width);
        valueMap.put("__HEIGHT__", "" + videoBean.height);
        valueMap.put("__TS__", String.valueOf(now));
        valueMap.put("__DOWN_X__", UrlMacros.replace(videoBean.downX));
        valueMap.put("__DOWN_Y__", UrlMacros.replace(videoBean.downY));
        valueMap.put("__UP_X__", UrlMacros.replace(videoBean.upX));
        valueMap.put("__UP_Y__", UrlMacros.replace(videoBean.upY));

        valueMap.put("__RE_DOWN_X__", UrlMacros.replace(videoBean.reDownX));
        valueMap.put("__RE_DOWN_Y__", UrlMacros.replace(videoBean.reDownY));
        valueMap.put("__RE_UP_X__", UrlMacros.replace(videoBean.reUpX));
        valueMap.put("__RE_UP_Y__", UrlMacros.replace(videoBean.reUpY));

        // The __CLICK_*__ keys reuse the same re* fields as the __RE_*__ keys above, so both sets
        // get equal values.
        valueMap.put("__CLICK_DOWN_X__", UrlMacros.replace(videoBean.reDownX));
        valueMap.put("__CLICK_DOWN_Y__", UrlMacros.replace(videoBean.reDownY));
        valueMap.put("__CLICK_UP_X__", UrlMacros.replace(videoBean.reUpX));
        valueMap.put("__CLICK_UP_Y__", UrlMacros.replace(videoBean.reUpY));


        // The latitude lookup takes the app context from QYSdk; the longitude is read without one.
        valueMap.put("__LATITUDE__", DeviceInfo2.getLatitude(QYSdk.getAppContext()));
        valueMap.put("__LONGITUDE__", DeviceInfo2.getLongitude());

        return valueMap;
    }


    public static String replaceFlashMacros(String url, FlashBean flashBean) {
        return UrlMacros.replace(url, buildFlashMacroMap(flashBean));
    }


    /**
     * This builds the same map and makes the same call as replaceFlashUrlMacros, which
     * MacroUrlFilter uses for most of its URL groups.
     */
    public static String[] replaceFlashMacros(String[] url, FlashBean flashBean) {
        return UrlMacros.replace(url, buildFlashMacroMap(flashBean));
    }

    public static String[] replaceFlashUrlMacros(String[] url, FlashBean flashBean) {
        return UrlMacros.replace(url, buildFlashMacroMap(flashBean));
    }

    public static String[] replaceVideoMacros(String[] url, VideoBean videoBean) {

        return UrlMacros.replace(url, buildVideoMacroMap(videoBean));
    }


    public static String replaceVideoMacros(String url, VideoBean videoBean) {

        return UrlMacros.replace(url, buildVideoMacroMap(videoBean));
    }

    /**
     * This uses the coordinate map rather than buildFlashMacroMap, so time keys such as __TS__ are
     * not supplied here, while the brace-style keys are.
     */
    public static String replaceFlashStringMacros(String url, FlashBean flashBean) {
        return UrlMacros.replace(url, buildFlashCoordMacroMap(flashBean));

    }

    public static String replaceVideoStringMacros(String url, VideoBean videoBean) {
        return UrlMacros.replace(url, buildVideoMacroMap(videoBean));
    }

    //替换坐标
    public static Map<String, String> buildFlashCoordMacroMap(FlashBean flashBean) {
        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("__REQ_WIDTH__", "" + flashBean.reqWidth);
        valueMap.put("__REQ_HEIGHT__", "" + flashBean.reqHeight);

        valueMap.put("__WIDTH__", "" + flashBean.width);
        valueMap.put("__HEIGHT__", "" + flashBean.height);

        // Unlike buildFlashMacroMap, the plain __DOWN_X__ and related keys here take the re*
        // fields. The down* and up* fields reach the URL only inside {ABSOLUTE_COORD}.
        valueMap.put("__DOWN_X__", UrlMacros.replace(flashBean.reDownX));
        valueMap.put("__DOWN_Y__", UrlMacros.replace(flashBean.reDownY));
        valueMap.put("__UP_X__", UrlMacros.replace(flashBean.reUpX));
        valueMap.put("__UP_Y__", UrlMacros.replace(flashBean.reUpY));

        valueMap.put("{UUID}", DeviceInfo2.getUuid(QYSdk.getAppContext()));
        valueMap.put("{LATITUDE}", DeviceInfo2.getLatitude(QYSdk.getAppContext()));
        valueMap.put("{LONGITUDE}", DeviceInfo2.getLongitude());
        // ABSOLUTE_COORD
        try {
            JSONObject objAbsoluteCoord = new JSONObject();
            objAbsoluteCoord.put("down_x", UrlMacros.replace(flashBean.downX));
            objAbsoluteCoord.put("down_y", UrlMacros.replace(flashBean.downY));
            objAbsoluteCoord.put("up_x", UrlMacros.replace(flashBean.upX));
            objAbsoluteCoord.put("up_y", UrlMacros.replace(flashBean.upY));

            // The JSON text is URL-encoded as UTF-8 so its braces, quotes and commas can sit
            // inside a URL. If building or encoding fails, the error is logged and the map is
            // returned without {ABSOLUTE_COORD}.
            valueMap.put("{ABSOLUTE_COORD}",
                    URLEncoder.encode(objAbsoluteCoord.toString(), "utf-8"));
        } catch (Exception e) {
            Logger.log("MyHttp", "宏替换:" + e.getMessage());
        }

        // RELATIVE_COORD：坐标按请求宽高换算为千分比
        try {
            // A zero request width or height would divide by zero, so in that case no
            // {RELATIVE_COORD} entry is added.
            if (0 != flashBean.reqWidth && 0 != flashBean.reqHeight) {
                // Each re* coordinate is divided by the matching request dimension, scaled to
                // per-mille and truncated by the int cast. With fractional division, 540 on a 1080
                // width gives 500.
                int relativeDownX = (int) (flashBean.reDownX / flashBean.reqWidth * 1000.0F);
                int relativeDownY = (int) (flashBean.reDownY / flashBean.reqHeight * 1000.0F);
                int relativeUpX = (int) (flashBean.reUpX / flashBean.reqWidth * 1000.0F);
                int relativeUpY = (int) (flashBean.reUpY / flashBean.reqHeight * 1000.0F);
                JSONObject objRelativeCoord = new JSONObject();
                objRelativeCoord.put("down_x", relativeDownX + "");
                objRelativeCoord.put("down_y", relativeDownY + "");
                objRelativeCoord.put("up_x", relativeUpX + "");
                objRelativeCoord.put("up_y", relativeUpY + "");

                valueMap.put("{RELATIVE_COORD}",
                        URLEncoder.encode(objRelativeCoord.toString(), "utf-8"));
            }
        } catch (Exception e) {
            Logger.log("MyHttp", "宏替换:" + e.getMessage());
        }

        return valueMap;
    }

    //点击动作
    public static String[] replaceActionMacros(String[] url, int jumpType,String clickId) {

        Map<String, String> valueMap = new HashMap<>();
        // jumpType fills __ACTION_ID__; these two keys are the only ones this map supplies.
        valueMap.put("__ACTION_ID__", "" + jumpType);
        valueMap.put("__CLICK_ID__", clickId);
        return UrlMacros.replace(url, valueMap);

    }

    public static String[] replaceFlashPlayMacros(String[] url, FlashBean flashBean) {
        Map<String, String> valueMap = new HashMap<>();
        // These play values are fixed: playback runs from 0 to videoTime, both frame flags are 1
        // and the scene is 2. Only videoTime comes from the bean.
        valueMap.put("__VIDEO_TIME__", "" + flashBean.videoTime);
        valueMap.put("__BEGIN_TIME__", "0");
        valueMap.put("__END_TIME__", "" + flashBean.videoTime);
        valueMap.put("__PLAY_FIRST_FRAME__",   "1");
        valueMap.put("__PLAY_LAST_FRAME__",   "1");
        valueMap.put("__SCENE__",   "2");
        valueMap.put("__TYPE__", "1");
        valueMap.put("__BEHAVIOR__", "1");
        valueMap.put("__STATUS__", "0");

        return UrlMacros.replace(url, valueMap);
    }

    //播放
    public static String[] replaceVideoPlayMacros(String[] url, VideoBean play) {

        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("__VIDEO_TIME__", play.videoTime);
        valueMap.put("__BEGIN_TIME__", "" + play.beginTime);
        valueMap.put("__END_TIME__", play.endTime);
        valueMap.put("__PLAY_FIRST_FRAME__", "" + play.playFirstFrame);
        valueMap.put("__PLAY_LAST_FRAME__", "" + play.playLastFrame);
        // Apart from scene 3 and the fixed behavior and status values, every value comes from the
        // VideoBean. videoTime and endTime are put as they are, and the rest are turned into
        // strings.
        valueMap.put("__SCENE__", "3");
        valueMap.put("__TYPE__", "" + play.type);
        valueMap.put("__BEHAVIOR__", "1");
        valueMap.put("__STATUS__", "0");

        return UrlMacros.replace(url, valueMap);
    }

    /**
     * This uses the same keys and fixed values as replaceVideoPlayMacros, read from a FlashBean.
     * MacroUrlFilter.applyBeanTimeMacros applies it after the general flash map.
     */
    public static String[] replaceFlashPlayMacrosAlt(String[] url, FlashBean play) {

        Map<String, String> valueMap = new HashMap<>();
        valueMap.put("__VIDEO_TIME__", "" + play.videoTime);
        valueMap.put("__BEGIN_TIME__", "" + play.beginTime);
        valueMap.put("__END_TIME__", play.endTime);
        valueMap.put("__PLAY_FIRST_FRAME__", "" + play.playFirstFrame);
        valueMap.put("__PLAY_LAST_FRAME__", "" + play.playLastFrame);
        valueMap.put("__SCENE__", "3");
        valueMap.put("__TYPE__", "" + play.type);
        valueMap.put("__BEHAVIOR__", "1");
        valueMap.put("__STATUS__", "0");

        return UrlMacros.replace(url, valueMap);
    }


}
