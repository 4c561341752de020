/*
 * Read-only holder for one game's page of shared cloud saves, together with the game info, the
 * share switch and the local save path. It has only getters, so its fields are set by whatever
 * builds it.
 */
package com.torvenix.pellanix.data;

import com.gf.p.bean.CloudArchiveShareVosBean;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;

import java.util.List;

/**
 * 一个游戏的玩家分享存档列表（一页），连同游戏信息、分享开关（"1" 开）与本地存档目录。
 */
public class CloudFileBean {
    /**
     * Typed as the nested CloudAppInfoBean, which adds nothing to AppInfoEntity.
     */
    private CloudAppInfoBean appInfo;
    private List<CloudArchiveShareVosBean> cloudArchiveShareVos;
    private String shareSwitch;
    private String localArchivePath;

    public CloudAppInfoBean getAppInfo() {
        return appInfo;
    }

    public List<CloudArchiveShareVosBean> getCloudArchiveShareVos() {
        return cloudArchiveShareVos;
    }

    public String getShareSwitch() {
        return shareSwitch;
    }

    public String getLocalArchivePath() {
        return localArchivePath;
    }

    /** 存档所属游戏：应用、安卓包、详情、热度与角标 */
    public static class CloudAppInfoBean extends AppInfoEntity {
    }
}
