/*
 * Models one app entry as a flat bean of nested entities, lists and scalars, with a getter and a
 * setter per field and no logic except getItemType. As a MultiItemEntity it can feed a multi-type
 * list adapter, which asks getItemType which layout to use, and that choice rests solely on the
 * kaifu field. It is Serializable, but its two transient fields, the download AppInfo and the
 * reminder flag, are skipped during serialization. A deserialized copy therefore reads null and
 * false for them.
 */
package com.torvenix.pellanix.data.appdetails;

import com.pellanix.basecommonlib.entity.AppCornerMarkEntity;
import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.entity.AppPackageHEntity;
import com.pellanix.basecommonlib.entity.AppPromoteImagesEntity;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvenix.downframework.data.entity.AppInfo;

import java.io.Serializable;
import java.util.List;

public class AppInfoEntity implements MultiItemEntity, Serializable {

    /**
     * Object fields start null and stay null unless a setter fills them, so callers should check
     * them before dereferencing.
     */
    private AppEntity app;
    private AppDetailEntity appDetail;
    /**
     * jumpType and jumpUrl are stored independently, and nothing here requires jumpUrl to be set
     * for any particular jumpType value.
     */
    private int jumpType;
    private String jumpUrl;
    private AppOnlineEntity appOnline;
    /**
     * androidPackage and appPackageH5 may both be set at once, and nothing in this class picks
     * between them.
     */
    private AppPackageEntity androidPackage;
    private AppPackageHEntity appPackageH5;
    /**
     * List setters keep the caller's list reference as is, so later changes to that list show
     * through the getter, and the reverse holds too.
     */
    private List<AppCornerMarkEntity> appCornerMarks;
    private AppVideoEntity appVideo;
    private BiuAppEntity biuApp;
    private SearchInfoEntity searchInfo;
    private CategoryEntity category;
    /**
     * Stored as a double that defaults to 0.0, so an entity that never received a score reads the
     * same as one scored zero.
     */
    private double totalScore;
    private List<AppPromoteImagesEntity> appPromoteImages;
    private String onShelfTime;
    private UserInfoEntity userDetail;
    private List<AppKeywordsEntity> appKeywords;
    /**
     * getItemType reads no other field, so setting or clearing this one changes the row type the
     * entity reports.
     */
    private KaifusEntity kaifu;//开服数据
    /**
     * Whether this list is filled or empty does not change getItemType.
     */
    private List<KaifusEntity> kaifus;//开服数据集合
    private AppCountEntity appCount;
    /**
     * This field, onShelfTime, subscriptionDate and openServiceDate are all kept as raw strings,
     * and no parsing or format check happens in this class.
     */
    private String date;
    private DiscountAndAmountInfo discountAndAmountInfo;
    private List<AppScreenshotsEntity> appScreenshots;//游戏详情截图
    private List<AppSearchWordsEntity> appSearchWords;//游戏标签
    private List<AppVersionRecordsEntity> appVersionRecords;//更新记录
    private List<ColumnsEntity> columns;//专区列表
    private List<TagsEntity> tags;//游戏标签
    /**
     * Held as an int rather than a boolean, so it defaults to 0 when absent and any int value is
     * accepted.
     */
    private int hotSubscription;//是否热门预约
    private String subscriptionDate;//预约时间
    private AppBtExtendEntity appBtExtend;//游戏信息

    /**
     * Transient, so Java serialization skips it: after a serialize and deserialize round trip the
     * copy holds null here, and the download info must be set again.
     */
    private transient AppInfo downloadAppInfo;
    /**
     * Also transient, so a deserialized copy reads false here even if the original had already
     * fetched the reminder status.
     */
    private transient boolean hasGetReminder;//是否请求过开服提醒状态

    /**
     * A long, so values beyond the int range fit, and it defaults to 0 when never set.
     */
    private long resultVersion;// 版本号
    private List<BiuAppUpgradeRecordEntity> biuAppUpgradeRecords;//更新记录
    private NewAppSubscription newAppSubscription;

    private String openServiceDate;//开服时间
    /**
     * Kept as an int, not a boolean, so nothing here limits it to 0 and 1.
     */
    private int openServiceStatus;//是否已开服
    private int upgradingDemandUsers; // 游戏需求用户数
    private boolean flag;
    private List<AppVoucherEntity> vouchers;
    private String oneTag;
    private List<VipGiftBagEntity> vipGiftBags;


    public String getSubscriptionDate() {
        return subscriptionDate;
    }

    public void setSubscriptionDate(String subscriptionDate) {
        this.subscriptionDate = subscriptionDate;
    }

    public int getHotSubscription() {
        return hotSubscription;
    }

    public void setHotSubscription(int hotSubscription) {
        this.hotSubscription = hotSubscription;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public AppDetailEntity getAppDetail() {
        return appDetail;
    }

    public void setAppDetail(AppDetailEntity appDetail) {
        this.appDetail = appDetail;
    }

    public AppEntity getApp() {
        return app;
    }

    public void setApp(AppEntity app) {
        this.app = app;
    }

    public List<AppCornerMarkEntity> getAppCornerMarks() {
        return appCornerMarks;
    }

    public void setAppCornerMarks(List<AppCornerMarkEntity> appCornerMarks) {
        this.appCornerMarks = appCornerMarks;
    }

    public AppCountEntity getAppCount() {
        return appCount;
    }

    public void setAppCount(AppCountEntity appCount) {
        this.appCount = appCount;
    }

    public List<AppKeywordsEntity> getAppKeywords() {
        return appKeywords;
    }

    public void setAppKeywords(List<AppKeywordsEntity> appKeywords) {
        this.appKeywords = appKeywords;
    }

    public AppPackageEntity getAndroidPackage() {
        return androidPackage;
    }

    public void setAndroidPackage(AppPackageEntity androidPackage) {
        this.androidPackage = androidPackage;
    }

    public AppPackageHEntity getAppPackageH5() {
        return appPackageH5;
    }

    public void setAppPackageH5(AppPackageHEntity appPackageH5) {
        this.appPackageH5 = appPackageH5;
    }

    public UserInfoEntity getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserInfoEntity userDetail) {
        this.userDetail = userDetail;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    public BiuAppEntity getBiuApp() {
        return biuApp;
    }

    public void setBiuApp(BiuAppEntity biuApp) {
        this.biuApp = biuApp;
    }

    public KaifusEntity getKaifu() {
        return kaifu;
    }

    public void setKaifu(KaifusEntity kaifu) {
        this.kaifu = kaifu;
    }

    public List<KaifusEntity> getKaifus() {
        return kaifus;
    }

    public void setKaifus(List<KaifusEntity> kaifus) {
        this.kaifus = kaifus;
    }

    public List<AppScreenshotsEntity> getAppScreenshots() {
        return appScreenshots;
    }

    public void setAppScreenshots(List<AppScreenshotsEntity> appScreenshots) {
        this.appScreenshots = appScreenshots;
    }

    public List<AppSearchWordsEntity> getAppSearchWords() {
        return appSearchWords;
    }

    public void setAppSearchWords(List<AppSearchWordsEntity> appSearchWords) {
        this.appSearchWords = appSearchWords;
    }

    public List<AppVersionRecordsEntity> getAppVersionRecords() {
        return appVersionRecords;
    }

    public void setAppVersionRecords(List<AppVersionRecordsEntity> appVersionRecords) {
        this.appVersionRecords = appVersionRecords;
    }

    public AppVideoEntity getAppVideo() {
        return appVideo;
    }

    public void setAppVideo(AppVideoEntity appVideo) {
        this.appVideo = appVideo;
    }

    public CategoryEntity getCategory() {
        return category;
    }

    public void setCategory(CategoryEntity category) {
        this.category = category;
    }

    public SearchInfoEntity getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(SearchInfoEntity searchInfo) {
        this.searchInfo = searchInfo;
    }

    public DiscountAndAmountInfo getDiscountAndAmountInfo() {
        return discountAndAmountInfo;
    }

    public void setDiscountAndAmountInfo(DiscountAndAmountInfo discountAndAmountInfo) {
        this.discountAndAmountInfo = discountAndAmountInfo;
    }

    public List<ColumnsEntity> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsEntity> columns) {
        this.columns = columns;
    }

    public long getResultVersion() {
        return resultVersion;
    }

    public void setResultVersion(long resultVersion) {
        this.resultVersion = resultVersion;
    }

    public List<AppPromoteImagesEntity> getAppPromoteImages() {
        return appPromoteImages;
    }

    public void setAppPromoteImages(List<AppPromoteImagesEntity> appPromoteImages) {
        this.appPromoteImages = appPromoteImages;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOnShelfTime() {
        return onShelfTime;
    }

    public void setOnShelfTime(String onShelfTime) {
        this.onShelfTime = onShelfTime;
    }

    /**
     * Returns whatever was last set, or null on any instance never given one, deserialized copies
     * included.
     */
    public AppInfo getDownloadAppInfo() {
        return downloadAppInfo;
    }

    public void setDownloadAppInfo(AppInfo downloadAppInfo) {
        this.downloadAppInfo = downloadAppInfo;
    }

    public List<BiuAppUpgradeRecordEntity> getBiuAppUpgradeRecords() {
        return biuAppUpgradeRecords;
    }

    public void setBiuAppUpgradeRecords(List<BiuAppUpgradeRecordEntity> biuAppUpgradeRecords) {
        this.biuAppUpgradeRecords = biuAppUpgradeRecords;
    }

    public AppOnlineEntity getAppOnline() {
        return appOnline;
    }

    public void setAppOnline(AppOnlineEntity appOnline) {
        this.appOnline = appOnline;
    }

    public NewAppSubscription getNewAppSubscription() {
        return newAppSubscription;
    }

    public void setNewAppSubscription(NewAppSubscription newAppSubscription) {
        this.newAppSubscription = newAppSubscription;
    }

    public String getOpenServiceDate() {
        return openServiceDate;
    }

    public void setOpenServiceDate(String openServiceDate) {
        this.openServiceDate = openServiceDate;
    }

    public int getOpenServiceStatus() {
        return openServiceStatus;
    }

    public void setOpenServiceStatus(int openServiceStatus) {
        this.openServiceStatus = openServiceStatus;
    }

    /**
     * Named without a get or is prefix, so JavaBeans-style introspection will not pair it with
     * setHasGetReminder as one property.
     */
    public boolean hasGetReminder() {
        return hasGetReminder;
    }

    public void setHasGetReminder(boolean hasGetReminder) {
        this.hasGetReminder = hasGetReminder;
    }

    public int getUpgradingDemandUsers() {
        return upgradingDemandUsers;
    }

    public void setUpgradingDemandUsers(int upgradingDemandUsers) {
        this.upgradingDemandUsers = upgradingDemandUsers;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public AppBtExtendEntity getAppBtExtend() {
        return appBtExtend;
    }

    public void setAppBtExtend(AppBtExtendEntity appBtExtend) {
        this.appBtExtend = appBtExtend;
    }

    public List<AppVoucherEntity> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<AppVoucherEntity> vouchers) {
        this.vouchers = vouchers;
    }

    public String getOneTag() {
        return oneTag;
    }

    public void setOneTag(String oneTag) {
        this.oneTag = oneTag;
    }

    public List<VipGiftBagEntity> getVipGiftBags() {
        return vipGiftBags;
    }

    public void setVipGiftBags(List<VipGiftBagEntity> vipGiftBags) {
        this.vipGiftBags = vipGiftBags;
    }


    /**
     * Returns 2 when ObjectUtils.isNotEmpty(kaifu) holds and 0 otherwise; it produces no other
     * value and reads no other field. For example, an entity whose kaifu fails that check yields 0
     * however many kaifus, tags or screenshots it holds. Adding a kaifu that passes the check
     * turns the result into 2, and a layout registered under any other type number is never
     * matched by this class.
     */
    @Override
    public int getItemType() {
        // 2: open-server item, 0: header item
        if (ObjectUtils.isNotEmpty(kaifu)) {
            return 2;
        }
        return 0;
    }
}
