/*
 * Fetches cloud save data for the MOD plugin and hands each outcome back as an EventBus event
 * rather than as a return value. Each method adds its own parameters to the public request
 * parameters and subscribes to the matching CloudFileListModel call. It then posts one event on a
 * result, or on an error an event with status 0 and the network error text.
 */
package com.torvenix.pellanix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.events.ModDeleteCloudFileEvent;
import com.torvenix.pellanix.data.events.ModMyCloudFileEvent;
import com.torvenix.pellanix.data.events.ModPlayerCloudFileEvent;
import com.torvenix.pellanix.mvp.model.CloudFileListModel;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 替MOD插件取云存档数据，结果以事件交回插件服务：我的存档（参数 appId）、玩家分享的存档
 * （参数 "appId##页码"，每页10条）、删除存档（参数为逗号分隔的存档id）。
 */
public class CommonDataRefreshUtil {

    private static final int PAGE_SIZE = 10;
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    @SuppressLint("CheckResult")
    public static void getMyCloudFile(Context context, String appId) {
        Map<String, Object> map = MD5Util.getPublicParams(context);
        map.put("appId", appId);
        new CloudFileListModel().queryDowloadCloudInfo(map).subscribe(result -> {
            // Status 1 with content counts as success; a failed result still passes the server's
            // message through, and only a null result gets the network error text.
            boolean ok = result != null && result.getStatus() == 1 && result.getContent() != null;
            EventBus.getDefault().post(new ModMyCloudFileEvent(ok ? 1 : 0, result == null ? NETWORK_ERROR : result.getMsg(),
                    ok ? result.getContent().getUserCloudArchives() : null));
        }, throwable -> EventBus.getDefault().post(new ModMyCloudFileEvent(0, NETWORK_ERROR, null)));
    }

    @SuppressLint("CheckResult")
    public static void getPlayerCloudFile(Context context, String appIdAndPage) {
        // The argument is the app id and the page number joined by ##, e.g. "123##2" gives appId
        // 123 and pageNum 2. Without ## the page defaults to 1, and empty input sends an empty
        // appId.
        String[] parts = TextUtils.isEmpty(appIdAndPage) ? new String[]{""} : appIdAndPage.split("##");
        Map<String, Object> map = MD5Util.getPublicParams(context);
        map.put("appId", parts[0]);
        map.put("pageNum", parts.length > 1 ? parts[1] : "1");
        map.put("pageSize", PAGE_SIZE);
        new CloudFileListModel().getCloudFileList(map).subscribe(result -> {
            boolean ok = result != null && result.getStatus() == 1 && result.getContent() != null
                    && result.getContent().getCloudArchiveShareVos() != null;
            // The count sent is the number of items on this page, not a total over all pages.
            EventBus.getDefault().post(new ModPlayerCloudFileEvent(ok ? 1 : 0, result == null ? NETWORK_ERROR : result.getMsg(),
                    ok ? result.getContent().getCloudArchiveShareVos() : null,
                    ok ? result.getContent().getCloudArchiveShareVos().size() : 0));
        }, throwable -> EventBus.getDefault().post(new ModPlayerCloudFileEvent(0, NETWORK_ERROR, null, 0)));
    }

    @SuppressLint("CheckResult")
    public static void deleteCloudFile(Context context, String ids) {
        Map<String, Object> map = MD5Util.getPublicParams(context);
        map.put("ids", ids);
        // Unlike the two queries, this event carries the server's own status instead of 1 or 0.
        new CloudFileListModel().deleteCloudFile(map).subscribe(
                result -> EventBus.getDefault().post(new ModDeleteCloudFileEvent(result == null ? 0 : result.getStatus(), result == null ? NETWORK_ERROR : result.getMsg())),
                throwable -> EventBus.getDefault().post(new ModDeleteCloudFileEvent(0, NETWORK_ERROR)));
    }
}
