/*
 * Read-only serializable game entry in a sub-list, holding the app, its Android package, corner
 * marks, counts, keywords and tags. Any of these stays null when never set.
 */
package com.torvenix.pellanix.data.appdetails;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.entity.AppPackageEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页榜单/分类子列表中的一款游戏
 */
public class BmAppSubInfoEntity implements Serializable {
    private AppEntity app;
    private AppPackageEntity androidPackage;
    /**
     * This and the other list fields stay null, not empty, when never set, so check them before
     * iterating.
     */
    private List<AppCornerMarkEntity> appCornerMarks;
    private AppCountEntity appCount;
    private List<AppKeywordsEntity> appKeywords;
    private List<TagsEntity> tags;

    public AppEntity getApp() {
        return app;
    }

    public AppPackageEntity getAndroidPackage() {
        return androidPackage;
    }

    public List<AppCornerMarkEntity> getAppCornerMarks() {
        return appCornerMarks;
    }

    public AppCountEntity getAppCount() {
        return appCount;
    }

    public List<AppKeywordsEntity> getAppKeywords() {
        return appKeywords;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }
}
