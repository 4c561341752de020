package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * One player's shared cloud save with the game it belongs to.
 */
public class PlayerArchiveEntity implements Serializable {
    private AppInfoEntity appInfo;
    /**
     * A different type from the CloudArchiveShareVosBean entries in CloudFileBean's list.
     */
    private ArchiveShareEntity cloudArchiveShareVo;

    public AppInfoEntity getAppInfo() {
        return appInfo;
    }

    public ArchiveShareEntity getCloudArchiveShareVo() {
        return cloudArchiveShareVo;
    }
}
