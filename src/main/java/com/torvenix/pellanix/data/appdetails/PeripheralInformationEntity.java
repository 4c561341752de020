/*
 * Gathers the side content of an app page into one bean: announcements, open-server lists,
 * comments, rewards, tasks, short videos, rebate and transfer offers, archive data, tags and
 * several counts. Counts such as giftBagNum, commentReplyCount, transactionNum and videoTotal are
 * stored as given rather than counted from the lists, so they can differ from list sizes. The
 * class has no logic: each getter returns the stored reference and each setter replaces it without
 * copying.
 */
package com.torvenix.pellanix.data.appdetails;

import com.torvenix.pellanix.data.model.task.GameTagsInfo;

import java.util.List;

/**
 * Not Serializable, unlike SurroundKaiFuVoEntity, which it holds, so it cannot itself be written
 * by Java serialization.
 */
public class PeripheralInformationEntity {


    /**
     * 游戏公告
     */
    private List<AnnouncementsEntity> announcementVos;

    /**
     * 新游动态
     */
    private List<KaifusEntity> dynamicKaifus;

    /**
     * An int that defaults to 0, so an unset id cannot be told apart from an id of 0.
     */
    private int appId;
    /**
     * No size limit is applied here; the list holds whatever was set, and it may be null.
     */
    private List<AppThreeCommentVosEntity> appThreeCommentVos;

    /**
     * 福利
     */
    private int giftBagNum;

    /**
     * 评论总数量
     */
    private int commentReplyCount;

    /**
     * 游戏开服
     */
    private SurroundKaiFuVoEntity surroundKaiFuVo;

    /**
     * 悬赏
     */
    private List<RewardRecirdsEntity> rewardRecordVos;

    /**
     * 任务
     */
    private List<TaskInfosEntity> taskInfoVos;

    /**
     * 交易数量
     */
    private int transactionNum;

    /**
     * 短视频
     */
    private List<ShortVideosEntity> shortVideoVos;
    /**
     * A stored total kept separate from shortVideoVos. A payload with 3 videos in the list and
     * videoTotal 20 keeps both values unchanged, and nothing reconciles them.
     */
    private int videoTotal;
    /**
     * Defaults to false; setFavorite only changes this field, and nothing here passes the change
     * on.
     */
    private boolean favorite;


    /**
     * 折扣活动
     */
    private ActivityRebateEntity activityRebate;

    /**
     * 转游福利
     */
    private TransferenceWelfareEntity transferenceWelfare;

    /**
     * M档案实体类
     */
    private UserArchiveShareVoEntity userArchiveShareVo;


    //M币档案权益 折扣权益数据
    private List<InterestAppListEntity> interestAppList;

    private TargetStatistics targetStatistics;


    /**
     * 标签
     */
    private List<GameTagsInfo.TagListBean> tagVos;

    public List<AnnouncementsEntity> getAnnouncementVos() {
        return announcementVos;
    }

    public void setAnnouncementVos(List<AnnouncementsEntity> announcementVos) {
        this.announcementVos = announcementVos;
    }

    public List<KaifusEntity> getDynamicKaifus() {
        return dynamicKaifus;
    }

    public void setDynamicKaifus(List<KaifusEntity> dynamicKaifus) {
        this.dynamicKaifus = dynamicKaifus;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public List<AppThreeCommentVosEntity> getAppThreeCommentVos() {
        return appThreeCommentVos;
    }

    public void setAppThreeCommentVos(List<AppThreeCommentVosEntity> appThreeCommentVos) {
        this.appThreeCommentVos = appThreeCommentVos;
    }

    /**
     * Returns the count as it was set, not a count of any list here, and 0 if it was never set.
     */
    public int getGiftBagNum() {
        return giftBagNum;
    }

    public void setGiftBagNum(int giftBagNum) {
        this.giftBagNum = giftBagNum;
    }

    public int getCommentReplyCount() {
        return commentReplyCount;
    }

    public void setCommentReplyCount(int commentReplyCount) {
        this.commentReplyCount = commentReplyCount;
    }

    /**
     * The open-server block comes as its own object, holding text and a list, separate from
     * dynamicKaifus, which holds KaifusEntity items directly.
     */
    public SurroundKaiFuVoEntity getSurroundKaiFuVo() {
        return surroundKaiFuVo;
    }

    public void setSurroundKaiFuVo(SurroundKaiFuVoEntity surroundKaiFuVo) {
        this.surroundKaiFuVo = surroundKaiFuVo;
    }

    public List<RewardRecirdsEntity> getRewardRecordVos() {
        return rewardRecordVos;
    }

    public void setRewardRecordVos(List<RewardRecirdsEntity> rewardRecordVos) {
        this.rewardRecordVos = rewardRecordVos;
    }

    public List<TaskInfosEntity> getTaskInfoVos() {
        return taskInfoVos;
    }

    public void setTaskInfoVos(List<TaskInfosEntity> taskInfoVos) {
        this.taskInfoVos = taskInfoVos;
    }

    public int getTransactionNum() {
        return transactionNum;
    }

    public void setTransactionNum(int transactionNum) {
        this.transactionNum = transactionNum;
    }

    public List<ShortVideosEntity> getShortVideoVos() {
        return shortVideoVos;
    }

    public void setShortVideoVos(List<ShortVideosEntity> shortVideoVos) {
        this.shortVideoVos = shortVideoVos;
    }

    public int getVideoTotal() {
        return videoTotal;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public ActivityRebateEntity getActivityRebate() {
        return activityRebate;
    }

    public void setActivityRebate(ActivityRebateEntity activityRebate) {
        this.activityRebate = activityRebate;
    }

    public TransferenceWelfareEntity getTransferenceWelfare() {
        return transferenceWelfare;
    }

    public void setTransferenceWelfare(TransferenceWelfareEntity transferenceWelfare) {
        this.transferenceWelfare = transferenceWelfare;
    }

    public UserArchiveShareVoEntity getUserArchiveShareVo() {
        return userArchiveShareVo;
    }

    public void setUserArchiveShareVo(UserArchiveShareVoEntity userArchiveShareVo) {
        this.userArchiveShareVo = userArchiveShareVo;
    }

    public List<InterestAppListEntity> getInterestAppList() {
        return interestAppList;
    }

    public void setInterestAppList(List<InterestAppListEntity> interestAppList) {
        this.interestAppList = interestAppList;
    }

    public TargetStatistics getTargetStatistics() {
        return targetStatistics;
    }

    public void setTargetStatistics(TargetStatistics targetStatistics) {
        this.targetStatistics = targetStatistics;
    }

    /**
     * Reuses GameTagsInfo.TagListBean from the task model package, so changes to that nested class
     * change what this list holds.
     */
    public List<GameTagsInfo.TagListBean> getTagVos() {
        return tagVos;
    }

    public void setTagVos(List<GameTagsInfo.TagListBean> tagVos) {
        this.tagVos = tagVos;
    }
}
