package com.torvenix.gamevideo.utils;

import android.content.Context;

import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.manage.BMDownloadManager;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.torvenix.gamevideo.bean.GVSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's games to relate a video to: games installed on the device that the app knows (with
 * a game id), and games in the download list.
 */
public class GVDbUtils {

    public List<GVSearchBean> queryList(Context context) {
        // The values of the shared packageMd5 map are copied into a new list before they are
        // walked.
        return toBeans(new ArrayList<>(GetAppListUtils.packageMd5.values()));
    }

    public List<GVSearchBean> queryListDowload(Context context) {
        return toBeans(new BMDownloadManager(context).getDownloadInfoList());
    }

    private static List<GVSearchBean> toBeans(List<AppInfo> apps) {
        List<GVSearchBean> list = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (AppInfo app : apps) {
            String id = String.valueOf(app.getAppid());
            // Apps without a positive game id are skipped. A game id seen before is kept only
            // once, and the first entry wins.
            if (app.getAppid() <= 0 || ids.contains(id)) {
                continue;
            }
            ids.add(id);
            GVSearchBean bean = new GVSearchBean();
            bean.setGameId(id);
            bean.setAppName(app.getAppname());
            bean.setIcon(app.getIcon());
            list.add(bean);
        }
        return list;
    }
}
