/*
 * Wraps MacroHelper with one guard per URL group. When the URL array is null or empty, or the
 * FlashBean is null, the array is returned as received, possibly null; otherwise the helper
 * returns the substituted array. Most groups go through replaceFlashUrlMacros with the general
 * flash map of sizes, times and coordinates, while the click, time and pass-through methods differ
 * as noted on them. The methods keep no state and can be called in any order.
 */
package com.calsator.libs.report;

import com.calsator.libs.bean.FlashBean;

/**
 * 上报 URL 宏替换过滤器。
 *
 * 在发送前，将最终要发送的若干 URL 集合通过本过滤器转换；
 * 参数为空或 URL 集合为空时原样返回。
 */
public class MacroUrlFilter {

    /**
     * show 链接处理
     */
    public static String[] applyBeanMacrosToShows(FlashBean bean, String[] shows) {
        if (shows == null || shows.length < 1 || bean==null)
            return shows;
        // This uses the same general flash map as the other URL groups; only the parameter name
        // differs.
        return MacroHelper.replaceFlashUrlMacros(shows,bean);
    }

    public static String[] applyBeanMacrosToClicks(FlashBean bean, String[] clicks) {
        if (clicks == null || clicks.length < 1 || bean==null)
            return clicks;
        return MacroHelper.replaceFlashUrlMacros(clicks,bean);
    }

    /**
     * 点击链接处理
     */
    public static String[] applyBeanMacrosToUrls(FlashBean bean, String[] urls) {
        if (urls == null || urls.length < 1 || bean==null)
            return urls;
        return MacroHelper.replaceFlashUrlMacros(urls,bean);
    }

    public static String[] applyBeanMacros(FlashBean bean, String[] frames) {
        if (frames == null || frames.length < 1 || bean==null)
            return frames;
        return MacroHelper.replaceFlashUrlMacros(frames,bean);
    }

    /**
     * 播放相关宏替换（固定取值）
     */
    public static String[] applyBeanClickMacros(FlashBean bean, String[] urls) {
        // Despite the name, this fills the fixed play values from replaceFlashPlayMacros (begin 0,
        // end equal to videoTime, scene 2), not click coordinates.
        if (urls == null || urls.length < 1 || bean == null)
            return urls;
        return MacroHelper.replaceFlashPlayMacros(urls,bean);
    }

    /**
     * 时间相关宏替换
     */
    public static String[] applyBeanTimeMacros(FlashBean bean, String[] timeMacros) {
        if (timeMacros == null || timeMacros.length < 1 || bean==null)
            return timeMacros;
        // Two passes run in order: the general flash map first, then the play map with the bean's
        // own begin and end times and scene 3. The second pass works on the array the first one
        // returned.
        return MacroHelper.replaceFlashPlayMacrosAlt(MacroHelper.replaceFlashMacros(timeMacros,bean),bean);
    }

    /**
     * 尺寸相关宏替换
     */
    public static String[] applyBeanSizeMacros(FlashBean bean, String[] sizeMacros) {
        if (sizeMacros == null || sizeMacros.length < 1 || bean==null)
            return sizeMacros;
        // The size, coordinate, device and extra groups all use the same general flash map through
        // the string-array replaceFlashMacros, so each one is offered the full set of size, time
        // and coordinate keys.
        return MacroHelper.replaceFlashMacros(sizeMacros,bean);
    }

    /**
     * 坐标相关宏替换
     */
    public static String[] applyBeanCoordMacros(FlashBean bean, String[] coordMacros) {
        if (coordMacros == null || coordMacros.length < 1 || bean==null)
            return coordMacros;
        return MacroHelper.replaceFlashMacros(coordMacros,bean);
    }

    public static String[] applyBeanDeviceMacros(FlashBean bean, String[] deviceMacros) {
        if (deviceMacros == null || deviceMacros.length < 1 || bean==null)
            return deviceMacros;
        return MacroHelper.replaceFlashMacros(deviceMacros,bean);
    }

    public static String[] applyBeanExtraMacros(FlashBean bean, String[] extraMacros) {
        if (extraMacros == null || extraMacros.length < 1 || bean==null)
            return extraMacros;
        return MacroHelper.replaceFlashMacros(extraMacros,bean);
    }

    /**
     * 下载相关 URL 处理。
     */
    public static String[] applyBeanMacrosToDownloads(FlashBean bean, String[] downloads) {
        if (downloads == null || downloads.length < 1 || bean==null)
            return downloads;
        return MacroHelper.replaceFlashUrlMacros(downloads,bean);
    }

    /**
     * 安装相关 URL 处理。
     */
    public static String[] applyBeanMacrosToInstalls(FlashBean bean, String[] installs) {
        if (installs == null || installs.length < 1 || bean==null)
            return installs;
        return MacroHelper.replaceFlashUrlMacros(installs,bean);
    }

    public static String[] applyBeanMacrosToPlays(FlashBean bean, String[] plays) {
        if (plays == null || plays.length < 1 || bean==null)
            return plays;
        return  MacroHelper.replaceFlashUrlMacros(plays,bean);
    }

    /**
     * 开始/结束等视频相关 URL 处理。
     */
    public static String[] applyBeanMacrosToStarts(FlashBean bean, String[] starts) {
        if (starts == null || starts.length < 1 || bean==null)
            return starts;
        return MacroHelper.replaceFlashUrlMacros(starts,bean);
    }

    public static String[] applyBeanMacrosToEnds(FlashBean bean, String[] ends) {
        if (ends == null || ends.length < 1 || bean==null)
            return ends;
        return MacroHelper.replaceFlashUrlMacros(ends,bean);
    }

    public static String[] applyBeanMacrosToEvents(FlashBean bean, String[] events) {
        if (events == null || events.length < 1 || bean==null)
            return events;
        return MacroHelper.replaceFlashUrlMacros(events,bean);
    }

    /**
     * 通用透传
     */
    public static String[] passThroughMacros(FlashBean bean, String[] urls) {
        // The bean is ignored and the array comes back as the same reference, null included, with
        // no guard.
        return urls;
    }

}
