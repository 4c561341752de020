/*
 * Holds the list of MyCloudFileEntity records behind a getter only; nothing here sets it.
 */
package com.gf.p.bean;

import java.util.List;

/**
 * 当前用户在一个游戏下的云存档
 */
public class UserCloudArchiveBean {
    private List<MyCloudFileEntity> userCloudArchives;

    public List<MyCloudFileEntity> getUserCloudArchives() {
        return userCloudArchives;
    }
}
