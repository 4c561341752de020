/*
 * Read-only serializable home-module item that can stand for a menu, topic, ad, title or game.
 * Which fields are filled depends on the kind of item, and unfilled ones stay null or zero.
 * Display and jump fields come first, followed by the game's own objects and its score and comment
 * count. subList nests further game entries for ranking items.
 */
package com.torvenix.pellanix.data.appdetails;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.entity.AppPackageEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页模块中的一项：菜单/专题/广告/标题的展示与跳转信息，或一款游戏（app 及其包、角标、标签、统计），
 * 榜单项带子列表 subList
 */
public class BmHomeAppInfoEntity implements Serializable {
    private int id;
    private String name;
    private String icon;
    private String imgUrl;
    private String backgroundUrl;
    private String describe;
    private String jumpUrl;
    /**
     * An int code that goes with jumpUrl; its values are not defined in this class.
     */
    private int jumpType;
    private int speed;
    /**
     * A long, unlike the int id above.
     */
    private long dataId;
    private String filter;
    private String leftTitle;
    private String middleTitle;
    private String rightTitle;
    private String appName;
    private String recommend;
    private int commentCount;
    private double totalScore;
    private AppEntity app;
    private AppPackageEntity androidPackage;
    private List<AppCornerMarkEntity> appCornerMarks;
    private AppCountEntity appCount;
    private AppDetailEntity appDetail;
    private List<AppKeywordsEntity> appKeywords;
    private List<TagsEntity> tags;
    /**
     * Reuses UserInfoEntity from the same package.
     */
    private UserInfoEntity userDetail;
    /**
     * Ranking items carry their games here; it stays null for items without a sub-list.
     */
    private List<BmAppSubInfoEntity> subList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getSpeed() {
        return speed;
    }

    public long getDataId() {
        return dataId;
    }

    public String getFilter() {
        return filter;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public String getMiddleTitle() {
        return middleTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public String getAppName() {
        return appName;
    }

    public String getRecommend() {
        return recommend;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public double getTotalScore() {
        return totalScore;
    }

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

    public AppDetailEntity getAppDetail() {
        return appDetail;
    }

    public List<AppKeywordsEntity> getAppKeywords() {
        return appKeywords;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public UserInfoEntity getUserDetail() {
        return userDetail;
    }

    public List<BmAppSubInfoEntity> getSubList() {
        return subList;
    }
}
