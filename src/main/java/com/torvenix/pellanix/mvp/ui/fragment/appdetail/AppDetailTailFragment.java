/*
 * Builds the lower half of an app detail screen from an app-info object passed in the fragment
 * arguments, plus a second set of surrounding data that the host screen pushes in later through
 * setPeripheryData. onViewCreated registers for EventBus, asks the server whether a rebate notice
 * is unread, then fills screenshots, tags and the fixed sections in initDate, which also wires the
 * click handlers and clamps long texts to three lines. Periphery data that arrives before the
 * views exist is stored in mInformationEntity and applied at the end of onViewCreated. Several
 * sections share expand/collapse state fields, and every network call subscribes on the IO
 * scheduler and handles its result on the main thread.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.ImageLoader.BmGlideUtils;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.BmTextViewUtils;
import com.pellanix.basecommonlib.utils.DensityUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.pellanix.basecommonlib.widget.FlowLineLayout;
import com.pellanix.basecommonlib.widget.viewbigimage.BmBigImageActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.appdetails.AnnouncementsEntity;
import com.torvenix.pellanix.data.appdetails.AppEntity;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppScreenshotsEntity;
import com.torvenix.pellanix.data.appdetails.InterestAppListEntity;
import com.torvenix.pellanix.data.appdetails.KaifusEntity;
import com.torvenix.pellanix.data.appdetails.PeripheralInformationEntity;
import com.torvenix.pellanix.data.appdetails.SurroundKaiFuVoEntity;
import com.torvenix.pellanix.data.appdetails.TagsEntity;
import com.torvenix.pellanix.data.appdetails.TransferencePlansEntity;
import com.torvenix.pellanix.data.appdetails.UserArchiveShareVoEntity;
import com.torvenix.pellanix.data.eventbus.RebateEvent;
import com.torvenix.pellanix.data.model.rebate.NoticeRebateBean;
import com.torvenix.pellanix.data.model.rebate.RebateGiftCodeBean;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.BmWebViewActivity;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.GameLabelActivity;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.RecentUpdatesActivity;
import com.torvenix.pellanix.mvp.ui.activity.appsharedetail.ReportShareActivity;
import com.torvenix.pellanix.mvp.ui.activity.homepage.AppCommonIndicatorActivity;
import com.torvenix.pellanix.mvp.ui.activity.rebate.RebateActivity;
import com.torvenix.pellanix.mvp.ui.dialog.AppNoticeDialog;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;
import com.torvenix.pellanix.mvp.ui.viewholder.BmDetailsNoticeViewHolder;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.torvenix.pellanix.util.PageJumpUtil;
import com.torvenix.pellanix.util.TecentUtil;
import com.torvenix.gamevideo.utils.UIUtil;
import com.torvenix.resource.Provider;
import com.fennonor.home.mvp.ui.activity.CloudFileListActivity;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Most bound views are null-checked before each write, so a section whose view is absent from the
 * layout is skipped rather than failing.
 */
public class AppDetailTailFragment extends BamenFragment {

    /**
     * initDate shows at most one of this view and mTvAppDetailAutoRebate: manual apply wins when
     * both server flags are set.
     */
    @BindView(R.id.tv_apply_rebate)
    TextView mTvApplyRebate;
    @BindView(R.id.tv_appDetail_auto_rebate)
    TextView mTvAppDetailAutoRebate;

    @BindView(R.id.tv_service_qq)
    TextView mTvServiceQQ;
    @BindView(R.id.linear_contact_qq)
    LinearLayout mLinearContactQQ;

    @BindView(R.id.linear_communication_group)
    LinearLayout mLinearCommunicationGroup;
    @BindView(R.id.tv_communication_group)
    TextView mTvCommunicationGroup;

    @BindView(R.id.product_brief_content)
    TextView mProduceBriefContent;//产品简介
    @BindView(R.id.product_information_content)
    TextView mProductInformationContent;//产品介绍
    /**
     * This view receives text from two sources: initDate writes the app's own recharge rebate
     * text, and setPeripheryData later writes the activity rebate text. Whichever call runs last
     * decides what is shown, and in onViewCreated the periphery replay runs after initDate.
     */
    @BindView(R.id.revaluation_rebate_content)
    TextView mRevaluationRebateContent;//充值返利
    @BindView(R.id.tv_double_recharge_num)
    TextView mTvDoubleRechargeNum;
    @BindView(R.id.tv_double_recharge_title)
    TextView mTvDoubleRechargeTitle;
    /**
     * Shows either the welfare details or the VIP introduction, depending on which of the two tab
     * titles was clicked last. initDate fills it with the welfare details first.
     */
    @BindView(R.id.abnormal_welfare_content)
    TextView mAbnormalWelfareContent;//异常福利
    @BindView(R.id.latest_edition_content)
    TextView mLatestEditionContent;//最新版本
    @BindView(R.id.abnormal_welfare_title)
    TextView mAbnormalWelfareTitle;
    @BindView(R.id.vip_price_title)
    TextView mVipPriceTitle;
    @BindView(R.id.view_all_edition)
    TextView mViewAllEdition;
    @BindView(R.id.view_all_welfare)
    TextView mViewAllWelfare;
    @BindView(R.id.view_all_brief)
    TextView mViewAllBrief;
    @BindView(R.id.view_all_rebate)
    TextView mViewAllRebate;
    @BindView(R.id.relative_product_brie)
    RelativeLayout mRelativeProductBrie;
    @BindView(R.id.relative_product_information)
    RelativeLayout mRelativeProduceInformation;
    @BindView(R.id.relative_revaluation_rebate)
    RelativeLayout mRelativeRevaluationRebate;
    @BindView(R.id.relative_recent_updates)
    RelativeLayout mRelativeRecentUpdates;
    @BindView(R.id.relative_abnormal_welfare)
    RelativeLayout mRelativeAbnormalWelfare;
    @BindView(R.id.tv_sixty_four_bit)
    TextView mTvSixtyFourBit;
    @BindView(R.id.tv_google)
    TextView mTvGoogle;
    @BindView(R.id.tv_mod_start)
    TextView mTvModStart; //mod
    @BindView(R.id.tv_cloud_storage)
    TextView mTvCloudStorage; //云存档
    @BindView(R.id.tv_latest_edition)
    TextView mTvLatestEdition;
    @BindView(R.id.tv_open_service_state)
    TextView mTvOpenServiceState;
    @BindView(R.id.tv_open_service_explain)
    TextView mTvOpenServiceExplain;

    @BindView(R.id.app_detail_report)
    ImageButton detailReport;
    //平铺的开服信息
    @BindView(R.id.cl_appDetail_open_service)
    ConstraintLayout mRlAppDetailKaiFuMsg;
    @BindView(R.id.hsv_appDetail_open_service)
    HorizontalScrollView mHsvOpenService;
    @BindView(R.id.ll_appDetail_open_service)
    LinearLayout mLinearOpenService;
    @BindView(R.id.tv_plain_open_service_explain)
    TextView mTvPlainOpenServiceExplain;
    @BindView(R.id.line_appDetail_open_service)
    View mLineOpenService;
    @BindView(R.id.rl_appDetail_double_recharge)
    RelativeLayout mRlAppDetailDoubleRecharge;
    @BindView(R.id.tv_cloud_archiving_content)
    TextView tv_cloud_archiving_content;
    @BindView(R.id.tv_cloud_archiving_title)
    TextView tv_cloud_archiving_title;

    @BindView(R.id.tv_cloud_archiving_look)
    TextView tv_cloud_archiving_look;

    @BindView(R.id.item_cloud_archiving)
    View item_cloud_archiving;
    @BindView(R.id.tv_appDetail_tag_rlt)
    FlowLineLayout mTvAppDetailTagRlt;
    @BindView(R.id.iv_more_tag)
    ImageView mIvMoreTag;
    @BindView(R.id.relative_contact_service)
    RelativeLayout mRelativeContactService;
    //游戏截图
    @BindView(R.id.ll_appDetail_imgContainer)
    LinearLayout mLlAppDetailImgContainer;
    //游戏标签
    @BindView(R.id.linear_tag)
    LinearLayout mLinearTag;
    //公告
    @BindView(R.id.linear_activity_bulletin_content)
    LinearLayout mLinerActivityBulletin;
    @BindView(R.id.relative_activity_bulletin)
    RelativeLayout mRelativeActivityBulletin;
    @BindView(R.id.tv_activity_rebate)
    TextView mActivityRebate;
    @BindView(R.id.hsv_appDetail_imgContainer)
    HorizontalScrollView mAppDetailImgContainer;
    @BindView(R.id.view_all_bulletin)
    TextView mViewAllBulletin;
    @BindView(R.id.tv_travel_status)
    TextView mTvTravelStatus;
    @BindView(R.id.relative_travel_benefits)
    RelativeLayout mRelativeTravelBenefits;
    @BindView(R.id.linear_travel_benefits)
    LinearLayout mLinearTravelBenefits;
    @BindView(R.id.tv_travel_conditions_success)
    TextView mTvTravelConditionsSuccess;
    @BindView(com.torvenix.forum.R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.linear_support_type)
    LinearLayout mLinearSupportType;
    //猜你喜欢
    @BindView(R.id.relative_guess_you_like)
    RelativeLayout mRelativeGuessYouLike;
    @BindView(R.id.linear_guess_you_like)
    LinearLayout mLinearGuessYouLike;
    @BindView(com.torvenix.forum.R.id.view_vip_price)
    View mViewVipPrice;
    @BindView(com.torvenix.forum.R.id.view_abnormal_welfare)
    View mViewAbnormalWelfare;
    /**
     * Last periphery data passed to setPeripheryData. It is kept so onViewCreated can replay it
     * once the views exist, and the bulletin toggle reads it to know how many announcement rows
     * exist.
     */
    private PeripheralInformationEntity mInformationEntity;
    //游戏详情 "游戏详情" 数据
    private AppInfoEntity appInfo;
    /**
     * Server flag saying a rebate notice is available; only while it is true does a tap on
     * mActivityRebate open the notice dialog.
     */
    private boolean mReadFlag;
    /**
     * Forwarded to recommended apps: only the value "h5_game_page" is passed on when one of them
     * is opened.
     */
    private String mH5GameFlag;
    /**
     * Uses the raw values 1 (collapsed) and 2 (expanded), which match SHRINK_UP_STATE and
     * SPREAD_STATE below.
     */
    private int mRechargeState = 1;
    private final int SHRINK_UP_STATE = 1;
    private final int SPREAD_STATE = 2;
    /**
     * Expand state of the welfare/VIP text; setCommonTextTwo resets it to collapsed whenever it
     * clamps new content, so the toggle label and the state stay in step after a tab switch.
     */
    private int mVipState = SHRINK_UP_STATE;
    /**
     * Expand state of the product brief text, toggled by mViewAllBrief.
     */
    private int mState = SHRINK_UP_STATE;
    /**
     * Starts false to match the announcement rows created hidden.
     */
    private boolean bulletinExpanded;
    /**
     * Rebate gift items returned with the unread notice; handed to the notice dialog when
     * mActivityRebate is tapped.
     */
    private List<RebateGiftCodeBean> rebateGiftCodeBeans;
    /**
     * Packs the app info as a Serializable and the H5 flag into the arguments under "appListInfo"
     * and "h5GameFlag"; onViewCreated reads them back with the same keys, so both sides must
     * change together.
     */
    public static AppDetailTailFragment getInstance(AppInfoEntity appInfoEntity,String h5GameFlag) {
        AppDetailTailFragment detailFragment = new AppDetailTailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("appListInfo", appInfoEntity);
        bundle.putString("h5GameFlag",h5GameFlag);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public int layoutId() {
        // The layout must contain every id bound above, including the ones from the forum resource
        // package.
        return R.layout.app_detail_tail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The call order matters: the arguments are read first, the unread-notice request is sent,
        // screenshots and tags are added, initDate fills the sections and wires clicks, and stored
        // periphery data is applied last so its rebate text overrides initDate's.
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check avoids a second registration if the view is recreated while the
        // fragment instance lives on; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //游戏详情 "游戏详情" 数据
        appInfo = (AppInfoEntity) getArguments().getSerializable("appListInfo");
        mH5GameFlag = getArguments().getString("h5GameFlag");
        // This only sends the request; the result arrives later on the main thread and toggles
        // mActivityRebate, possibly after the rest of the view has been filled.
        getRebateUnreadInfo();
        if (!ObjectUtils.isEmpty(appInfo)) {
            addImg(appInfo.getAppScreenshots());
            List<TagsEntity> list = appInfo.getTags();
            inflateFlag(list);
        }
        // Also calls onClick and tvPost at its end, so the click handlers are attached only when
        // appInfo is non-null.
        initDate();
        // Surround data kept while the views did not exist yet is shown now.
        if (mInformationEntity != null) {
            setPeripheryData(mInformationEntity);
        }
    }

    /**
     * 设置附属信息
     *
     * @param mInformationEntity 附属信息
     */
    public void setPeripheryData(PeripheralInformationEntity mInformationEntity) {
        // Stores the data first so that a call made before the views exist can be replayed later
        // by onViewCreated. The transfer-welfare section below is built only when that welfare is
        // non-empty and checkContext returns false for the activity.
        this.mInformationEntity = mInformationEntity;

        //转游
        if (!ObjectUtils.isEmpty(mInformationEntity.getTransferenceWelfare()) && !BmGlideUtils.checkContext(getActivity())) {
            //转游定向条件
            if(mInformationEntity.getTransferenceWelfare().isOutTransference()){
                // Both branches point the status button and the whole section at the same transfer
                // page, built from the URL BmConstants picks for the current network environment
                // plus the app id. They differ only in the background drawable and the button
                // text.
                if (mTvTravelConditionsSuccess != null) {
                    mTvTravelConditionsSuccess.setVisibility(View.VISIBLE);
                }
                if (mTvTravelStatus != null) {
                    if (!BmGlideUtils.checkContext(getActivity())) {
                        mTvTravelStatus.setBackground(getResources().getDrawable(R.drawable.travel_red));
                        mTvTravelStatus.setText("立即\n申请");
                        // The listener reads mInformationEntity at tap time, so it uses the most
                        // recent periphery data, not the data present when it was set.
                        mTvTravelStatus.setOnClickListener(v -> PageJumpUtil.goWebView(getActivity(), BmConstants.getCurrentNetworkUrl(BmConstants.TRANSFER_APPLY_TEST, BmConstants.TRANSFER_APPLY) + mInformationEntity.getAppId(), 1, ""));
                        if (mRelativeTravelBenefits != null) {
                            mRelativeTravelBenefits.setOnClickListener(v -> PageJumpUtil.goWebView(getActivity(), BmConstants.getCurrentNetworkUrl(BmConstants.TRANSFER_APPLY_TEST, BmConstants.TRANSFER_APPLY) + mInformationEntity.getAppId(), 1, ""));
                        }

                    }

                }

            }else{
                if (mTvTravelConditionsSuccess != null) {
                    mTvTravelConditionsSuccess.setVisibility(View.GONE);
                }
                if (mRelativeTravelBenefits != null) {
                    // Only this branch makes the section visible by itself; in the other branch it
                    // becomes visible only through the plan list below.
                    mRelativeTravelBenefits.setVisibility(View.VISIBLE);
                }
                if (mTvTravelStatus != null) {
                    if (!BmGlideUtils.checkContext(getActivity())) {
                        mTvTravelStatus.setBackground(getResources().getDrawable(R.drawable.travel_blue));
                        mTvTravelStatus.setText("转游\n规则");
                        mTvTravelStatus.setOnClickListener(v -> PageJumpUtil.goWebView(getActivity(), BmConstants.getCurrentNetworkUrl(BmConstants.TRANSFER_APPLY_TEST, BmConstants.TRANSFER_APPLY) + mInformationEntity.getAppId(), 1, ""));
                        if (mRelativeTravelBenefits != null) {
                            mRelativeTravelBenefits.setOnClickListener(v -> PageJumpUtil.goWebView(getActivity(), BmConstants.getCurrentNetworkUrl(BmConstants.TRANSFER_APPLY_TEST, BmConstants.TRANSFER_APPLY) + mInformationEntity.getAppId(), 1, ""));
                        }
                    }
                }

            }
            // Each transfer plan becomes one notice row labelled with its name; the old rows are
            // removed first so repeated calls do not stack duplicates.
            if (mInformationEntity.getTransferenceWelfare().getTransferencePlanWelfare() != null && mInformationEntity.getTransferenceWelfare().getTransferencePlanWelfare().size() > 0) {
                if (mRelativeTravelBenefits != null) {
                    mRelativeTravelBenefits.setVisibility(View.VISIBLE);
                }
                if (mLinearTravelBenefits != null) {
                    mLinearTravelBenefits.removeAllViews();
                }
                for (int i = 0; i < mInformationEntity.getTransferenceWelfare().getTransferencePlanWelfare().size(); i++) {
                    TransferencePlansEntity transferencePlansEntity = mInformationEntity.getTransferenceWelfare().getTransferencePlanWelfare().get(i);
                    BmDetailsNoticeViewHolder bmDetailsNoticeViewHolder = new BmDetailsNoticeViewHolder(getContext());
                    bmDetailsNoticeViewHolder.setTvNotice("方案");
                    bmDetailsNoticeViewHolder.getTvNoticeTitle().setText(transferencePlansEntity.getName());
                    // false here, where the announcement rows pass true; the row class decides
                    // what that toggles.
                    bmDetailsNoticeViewHolder.isVisibility(false);
                    if (mLinearTravelBenefits != null) {
                        mLinearTravelBenefits.addView(bmDetailsNoticeViewHolder);
                    }
                    // The divider of the last row is hidden so the list ends without a trailing
                    // line. For example, with three plans only the row at index 2 loses its
                    // divider.
                    if (i == mInformationEntity.getTransferenceWelfare().getTransferencePlanWelfare().size() - 1) {
                        bmDetailsNoticeViewHolder.getViewLine().setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (mRelativeTravelBenefits != null) {
                mRelativeTravelBenefits.setVisibility(View.GONE);
            }
        }
        //开服公告
        if (mInformationEntity.getDynamicKaifus() != null && mInformationEntity.getDynamicKaifus().size() > 0) {
            // Dynamic server-opening entries take precedence: the surround entry is used only when
            // the dynamic list is null or empty.
            addDTKaiFuMsg(mInformationEntity.getDynamicKaifus());
        } else if (ObjectUtils.isNotEmpty(mInformationEntity.getSurroundKaiFuVo())) {
            addKaiFuMsg(mInformationEntity.getSurroundKaiFuVo());
        }

        //活动公告
        if (mInformationEntity.getAnnouncementVos() != null && mInformationEntity.getAnnouncementVos().size() > 0 && !BmGlideUtils.checkContext(getActivity())) {
            // Announcements: all rows are created, but only the first three are visible; the rest
            // wait for the view-all toggle.
            if (mRelativeActivityBulletin != null) {
                mRelativeActivityBulletin.setVisibility(View.VISIBLE);
            }
            int size = mInformationEntity.getAnnouncementVos().size();
            // With three or fewer announcements there is nothing hidden, so the view-all link is
            // hidden; with more, its visibility is left as the layout set it.
            if (size <= 3) {
                if (mViewAllBulletin != null) {
                    mViewAllBulletin.setVisibility(View.GONE);
                }
            }
            if (mLinerActivityBulletin != null) {
                mLinerActivityBulletin.removeAllViews();
                // Rows are created only while checkContext returns false; the tag and listener
                // lookups by index below assume one child per announcement.
                for (int i = 0; i < size; i++) {
                    AnnouncementsEntity announcementsBean = mInformationEntity.getAnnouncementVos().get(i);
                    if (!BmGlideUtils.checkContext(getContext())) {
                        BmDetailsNoticeViewHolder bmDetailsNoticeViewHolder = new BmDetailsNoticeViewHolder(getContext());
                        bmDetailsNoticeViewHolder.setTvNotice(!TextUtils.isEmpty(announcementsBean.getTagTypeStr()) ? announcementsBean.getTagTypeStr() : "公告");
                        bmDetailsNoticeViewHolder.getTvNoticeTitle().setText(announcementsBean.getTitle());
                        bmDetailsNoticeViewHolder.isVisibility(true);
                        mLinerActivityBulletin.addView(bmDetailsNoticeViewHolder);
                        // Indexes 0 to 2 stay visible; for example with five announcements the
                        // rows at 3 and 4 are hidden until the user expands the list.
                        if (i > 2) {
                            bmDetailsNoticeViewHolder.setVisibility(View.GONE);
                        }
                        if (i == size - 1) {
                            bmDetailsNoticeViewHolder.getViewLine().setVisibility(View.GONE);
                        }
                        // The announcement id is kept as the row's tag so the shared listener can
                        // tell which row was tapped.
                        mLinerActivityBulletin.getChildAt(i).setTag(announcementsBean.getId());
                        mLinerActivityBulletin.getChildAt(i).setOnClickListener((view) -> {
                            // The tag was stored from getId(), so this unboxing cast requires that
                            // id to be an Integer.
                            int id = (int) view.getTag();
                            Intent intent = new Intent(activity, BmWebViewActivity.class);
                            // The notice page URL is built from the BAMEN_H5_DOMAIN property, and
                            // the announcement id goes in a separate extra.
                            intent.putExtra("url", Provider.getProperty("BAMEN_H5_DOMAIN") + "bamen-h5/help/fanli/notice.html");
                            intent.putExtra("id", id);
                            intent.putExtra("title", "公告详情");
                            startActivity(intent);
                        });
                    }
                }
            }
        } else {
            if (mRelativeActivityBulletin != null) {
                mRelativeActivityBulletin.setVisibility(View.GONE);
            }
        }
        //充值返利
        if (mInformationEntity.getActivityRebate() != null) {
            // The activity rebate card is shown whenever the rebate object exists, even when some
            // of its fields are empty.
            if (mRlAppDetailDoubleRecharge != null) {
                mRlAppDetailDoubleRecharge.setVisibility(View.VISIBLE);
            }
            // A null title becomes empty, then the period is appended. For a title T with start S
            // and end E the result is "T(S-E)".
            String rebateTitle = mInformationEntity.getActivityRebate().getTitle() == null ? "" : mInformationEntity.getActivityRebate().getTitle();
            rebateTitle += "(" + mInformationEntity.getActivityRebate().getStartingTime() + "-" + mInformationEntity.getActivityRebate().getEndTime() + ")";
            String rechargeRebate = mInformationEntity.getActivityRebate().getRechargeRebate();
            // Newlines are turned into <br> because Html.fromHtml would otherwise fold them into
            // spaces.
            rechargeRebate = rechargeRebate.replaceAll("\n", "<br>");
            String rebateMultiples = mInformationEntity.getActivityRebate().getRebateMultiples();
            // The multiplier line is set only when a multiplier is present; otherwise the text
            // already in that view stays.
            if (!TextUtils.isEmpty(rebateMultiples)) {
                String rebateMText = "返利翻" + rebateMultiples + "倍";
                if (mTvDoubleRechargeNum != null) {
                    mTvDoubleRechargeNum.setText(rebateMText);
                }
            }
            if (mTvDoubleRechargeTitle != null) {
                mTvDoubleRechargeTitle.setText(rebateTitle);
            }

            if (mRevaluationRebateContent != null) {
                mRevaluationRebateContent.setText(Html.fromHtml(rechargeRebate));
                // The line count is measured at the window width minus the margin from
                // getWindowWidth. Here fewer than three lines hides the toggle, while exactly
                // three or more clamps to three lines with an ellipsis and shows the toggle.
                if (BmTextViewUtils.getTextViewLines(mRevaluationRebateContent, getWindowWidth()) < 3) {
                    if (mViewAllRebate != null) {
                        mViewAllRebate.setVisibility(View.GONE);
                    }
                } else {
                    mRevaluationRebateContent.setEllipsize(TextUtils.TruncateAt.END);
                    mRevaluationRebateContent.setMaxLines(3);
                    if (mViewAllRebate != null) {
                        mViewAllRebate.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Without an activity rebate the double-recharge card is hidden, but
            // mRevaluationRebateContent keeps whatever initDate wrote.
            if (mRlAppDetailDoubleRecharge != null) {
                mRlAppDetailDoubleRecharge.setVisibility(View.GONE);
            }
        }

        //云存档分享
        setCloudArchiveShare(mInformationEntity.getUserArchiveShareVo());

        // Runs on every call, including when the interest list is empty; in that case it hides the
        // section.
        setGuessYouLike(mInformationEntity.getInterestAppList());
    }
    //设置云存档分享
    @SuppressLint("DefaultLocale")
    private void setCloudArchiveShare(UserArchiveShareVoEntity archiveShareVoEntity) {
        // A null entity returns without touching the section, so it keeps its layout-defined
        // visibility.
        if(archiveShareVoEntity==null)return;
        // A share flag of 0 hides the section; any other value shows it with the share count, the
        // sharer line and two click targets.
        if (archiveShareVoEntity.getShareExist() == 0){
            if (item_cloud_archiving!=null){
                item_cloud_archiving.setVisibility(View.GONE);
            }

        }else {
            if (tv_cloud_archiving_title!=null){
                // String.format renders the share count with %d, for example a count of 12 as
                // "玩家存档（12）".
                tv_cloud_archiving_title.setText(String.format("玩家存档（%d）",archiveShareVoEntity.getShareNum()));
            }
            if (tv_cloud_archiving_content!=null){
                tv_cloud_archiving_content.setText(getCloudArchiveText(archiveShareVoEntity.getUserName(), archiveShareVoEntity.getTitle()));
            }

            if (tv_cloud_archiving_look!=null){
                // The "look" link and the whole item open the same cloud-file list.
                tv_cloud_archiving_look.setOnClickListener((v)->jumpToPageCloudFile());
            }
            if (item_cloud_archiving!=null){
                item_cloud_archiving.setVisibility(View.VISIBLE);
                item_cloud_archiving.setOnClickListener((v)->jumpToPageCloudFile());
            }
        }
    }

    /**
     * Opens the cloud-file list for this app; it does nothing unless appInfo, its app and its
     * Android package are all present, since the name, id and package name are all sent as extras.
     */
    private void jumpToPageCloudFile() {
        if (appInfo==null||appInfo.getApp()==null||appInfo.getAndroidPackage()==null)return;
        Intent intent = new Intent(getContext(), CloudFileListActivity.class);
        intent.putExtra("tag_app_name", appInfo.getApp().getName());
        intent.putExtra("tag_app_id", appInfo.getApp().getId());
        intent.putExtra("packageName", appInfo.getAndroidPackage().getPackageName());
        startActivity(intent);
    }
    /**
     * Builds the line "<name> 分享了存档【<title>】" and colours only the name. For the name "Ann" the
     * span covers characters 0 to 3, just before the space. An empty or null name gets no colour
     * span; String.format prints a null argument as "null".
     */
    @SuppressLint("DefaultLocale")
    private SpannableString getCloudArchiveText(String name, String content) {
        String shareText = String.format("%s 分享了存档【%s】",name,content);
        SpannableString spannableString = new SpannableString(shareText);

        if (!TextUtils.isEmpty(name)){
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0089FF")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Fills the sections that come from appInfo: contact, product brief, product content, recharge
     * rebate, welfare, latest version and the report button. It ends by wiring the clicks and
     * clamping long texts.
     */
    @SuppressLint({"SetTextI18n", "CheckResult"})
    private void initDate() {
        // Without app info none of the fixed sections are filled and no click handlers are
        // attached.
        if (appInfo == null) return;

        // Contact section: a "normal" QQ type adds a friend by number, an "enterprise" type opens
        // the enterprise QQ URL, and a non-empty player group adds a join-group link. Each branch
        // that has data makes the contact section visible.
        if (appInfo.getCategory() != null) {
            if (TextUtils.equals("normal", appInfo.getCategory().getCustomerQqType())) {
                if (!TextUtils.isEmpty(appInfo.getCategory().getCustomerServiceQq())) {
                    if (mTvServiceQQ != null) {
                        mTvServiceQQ.setText("客服QQ：" + appInfo.getCategory().getCustomerServiceQq());
                    }
                    if (mLinearContactQQ != null) {
                        mLinearContactQQ.setOnClickListener((v) -> TecentUtil.addQQFriend(activity, appInfo.getCategory().getCustomerServiceQq()));
                    }
                    if (mRelativeContactService != null) {
                        mRelativeContactService.setVisibility(View.VISIBLE);
                    }
                }
            }
            //企业QQ调起
            if (TextUtils.equals("enterprise", appInfo.getCategory().getCustomerQqType())) {
               // The enterprise branch is gated on the URL, but the label still shows the plain
               // service number next to it.
               if (!TextUtils.isEmpty(appInfo.getCategory().getCustomerQqUrl())){
                   if (mTvServiceQQ != null) {
                       mTvServiceQQ.setText("客服QQ：" + appInfo.getCategory().getCustomerServiceQq());
                   }
                   if (mLinearContactQQ != null) {
                       mLinearContactQQ.setOnClickListener((v) -> TecentUtil.QQEnterpriseNumber(activity, appInfo.getCategory().getCustomerQqUrl()));
                   }
                   if (mRelativeContactService != null) {
                       mRelativeContactService.setVisibility(View.VISIBLE);
                   }
               }
            }
            // An empty group hides only the group row; the contact section stays as the branches
            // above left it.
            if (TextUtils.isEmpty(appInfo.getCategory().getPlayerQqGroup())) {
                if (mLinearCommunicationGroup != null) {
                    mLinearCommunicationGroup.setVisibility(View.GONE);
                }
            } else {
                if (mLinearCommunicationGroup != null) {
                    mLinearCommunicationGroup.setVisibility(View.VISIBLE);
                }
                mTvCommunicationGroup.setText("玩家交流群：" + appInfo.getCategory().getPlayerQqGroup());
                // The group row is clickable only when a join key exists, because the join call
                // uses the key rather than the displayed group number.
                if (!TextUtils.isEmpty(appInfo.getCategory().getPlayerQqGroupKey())) {
                    mLinearCommunicationGroup.setOnClickListener((v) -> TecentUtil.joinQQGroup(activity, appInfo.getCategory().getPlayerQqGroupKey()));
                }
                if (mRelativeContactService != null) {
                    mRelativeContactService.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The contact section is hidden only when there is no category at all.
            if (mRelativeContactService != null) {
                mRelativeContactService.setVisibility(View.GONE);
            }
        }
        if (!ObjectUtils.isEmpty(appInfo.getAppDetail())) {
            //判断是否有产品简介
            if (!TextUtils.isEmpty(appInfo.getAppDetail().getIntroduction())) {
                // Product brief: its HTML is rendered when present, and the section is hidden
                // otherwise; tvPost later clamps it to three lines.
                if (mRelativeProductBrie != null) {
                    mRelativeProductBrie.setVisibility(View.VISIBLE);
                }
                if (mProduceBriefContent != null) {
                    mProduceBriefContent.setText(Html.fromHtml(appInfo.getAppDetail().getIntroduction()));
                }
            } else {
                if (mRelativeProductBrie != null) {
                    mRelativeProductBrie.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(appInfo.getAppDetail().getContent())) {
                if (mRelativeProduceInformation != null) {
                    mRelativeProduceInformation.setVisibility(View.GONE);
                }
            } else {
                if (mRelativeProduceInformation != null) {
                    mRelativeProduceInformation.setVisibility(View.VISIBLE);
                }
                // The content is rendered from HTML and then flattened to plain text, which drops
                // all HTML styling. Before that, the five label-plus-break prefixes are removed so
                // only their values remain.
                String content = Html.fromHtml(appInfo.getAppDetail().getContent().
                        replace("联网要求：<br>", "").
                        replace("语言：<br>", "").
                        replace("更新版本：<br>", "").
                        replace("作者：<br>", "").
                        replace("更新时间：<br>", ""))
                        .toString();
                // A builder is used so one phrase inside the flattened text can carry its own
                // spans.
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                // If the text contains the three-character "求更新" phrase, its first occurrence
                // becomes a tappable link that calls askUpdate. Later occurrences stay plain.
                if (content.contains("求更新")) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0089FF"));
                    // The span draws its own colour and removes the default underline, so the
                    // phrase looks like coloured text rather than a standard link.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            askUpdate();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            //设置文本的颜色
                            ds.setColor(Color.parseColor("#0089FF"));
                            //超链接形式的下划线，false 表示不显示下划线，true表示显示下划线
                            ds.setUnderlineText(false);
                        }
                    };
                    // index + 3 covers exactly the three characters of the phrase; a phrase found
                    // at position 40 gets spans on 40 to 43.
                    int index = content.indexOf("求更新");
                    builder.setSpan(clickableSpan, index, index + 3,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.setSpan(colorSpan, index, index + 3,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                if (mProductInformationContent != null) {
                    mProductInformationContent.setText(builder);
                    // Without LinkMovementMethod the TextView would not deliver taps to the
                    // ClickableSpan.
                    mProductInformationContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            //判断是否有充值返利
            if (!TextUtils.isEmpty(appInfo.getAppDetail().getRechargeRebate())) {
                // Recharge rebate from the app detail; when the periphery data has an activity
                // rebate, setPeripheryData later replaces this text.
                if (mRelativeRevaluationRebate != null) {
                    mRelativeRevaluationRebate.setVisibility(View.VISIBLE);
                }
                if (mRevaluationRebateContent != null) {
                    mRevaluationRebateContent.setText(Html.fromHtml(appInfo.getAppDetail().getRechargeRebate()));
                }

                // A manual-apply flag of 1 shows the apply button and hides the auto label.
                // Otherwise an auto flag of 1 shows the auto label and hides the button. When both
                // flags are different from 1, neither view is changed.
                if (appInfo.getAppDetail().getExistRechargeRebated() == 1) {
                    if (mTvApplyRebate != null) {
                        mTvApplyRebate.setVisibility(View.VISIBLE);
                        // throttleFirst keeps only the first tap in each one-second window, so a
                        // double tap opens a single rebate page and logs a single analytics event.
                        RxView.clicks(mTvApplyRebate).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                            startActivity(new Intent(getContext(), RebateActivity.class));
                            TCAgent.onEvent(getContext(), "应用详情-申请返利", appInfo.getApp().getName());

                        });
                    }
                    if (mTvAppDetailAutoRebate != null) {
                        mTvAppDetailAutoRebate.setVisibility(View.GONE);
                    }
                } else if (appInfo.getAppDetail().getExistAutoRebated() == 1) {
                    if (mTvApplyRebate != null) {
                        mTvApplyRebate.setVisibility(View.GONE);
                    }
                    if (mTvAppDetailAutoRebate != null) {
                        mTvAppDetailAutoRebate.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (mRelativeRevaluationRebate != null) {
                    mRelativeRevaluationRebate.setVisibility(View.GONE);
                }
            }
        }
        //是否有异常福利
        //福利关键字为""时(加入专属异常关键字)显示
        if (ObjectUtils.isNotEmpty(appInfo.getAppBtExtend()) && TextUtils.isEmpty(appInfo.getAppBtExtend().getWelfareKeyword())) {
            // This section is considered only when the BT extension exists and its welfare keyword
            // is empty. It is hidden when both the welfare details and the VIP introduction are
            // empty, and otherwise starts on the welfare details.
            if (TextUtils.isEmpty(appInfo.getAppBtExtend().getWelfareDetails()) && TextUtils.isEmpty(appInfo.getAppBtExtend().getVipIntroduction())) {
                if (mRelativeAbnormalWelfare != null) {
                    mRelativeAbnormalWelfare.setVisibility(View.GONE);
                }
            } else {
                if (mRelativeAbnormalWelfare != null) {
                    mRelativeAbnormalWelfare.setVisibility(View.VISIBLE);
                }
                if (mAbnormalWelfareContent != null) {
                    // An empty welfare-details string renders as empty text while the section
                    // stays visible for the VIP tab.
                    mAbnormalWelfareContent.setText(Html.fromHtml(TextUtils.isEmpty(appInfo.getAppBtExtend().getWelfareDetails()) ? "" : appInfo.getAppBtExtend().getWelfareDetails()));
                }
            }
        }

        //判断是否有最新版本
        if (appInfo.getAppVersionRecords() != null && appInfo.getAppVersionRecords().size() > 0) {
            // The first version record is treated as the latest and is the only one shown here;
            // the full list goes to RecentUpdatesActivity.
            if (mRelativeRecentUpdates != null) {
                mRelativeRecentUpdates.setVisibility(View.VISIBLE);
            }
            // Only the part before the first space of the publish time is shown, so a value in
            // "date time" form shows just the date.
            if (!TextUtils.isEmpty(appInfo.getAppVersionRecords().get(0).getPublishTime())) {
                if (mTvLatestEdition != null) {
                    mTvLatestEdition.setText("版本" + appInfo.getAppVersionRecords().get(0).getVersion() + "   " + appInfo.getAppVersionRecords().get(0).getPublishTime().split(" ")[0]);
                }
            } else {
                if (mTvLatestEdition != null) {
                    mTvLatestEdition.setText("版本" + appInfo.getAppVersionRecords().get(0).getVersion());
                }
            }
            if (!TextUtils.isEmpty(appInfo.getAppVersionRecords().get(0).getContent())) {
                if (mLatestEditionContent != null) {
                    mLatestEditionContent.setText(Html.fromHtml(appInfo.getAppVersionRecords().get(0).getContent()));
                }
            }
        } else {
            if (mRelativeRecentUpdates != null) {
                mRelativeRecentUpdates.setVisibility(View.GONE);
            }
        }
        // Reporting needs the Android package (its size is sent), so the report button is shown
        // only when a package exists.
        if (ObjectUtils.isEmpty(appInfo.getAndroidPackage())) {
            if (detailReport != null) {
                detailReport.setVisibility(View.GONE);
            }
        } else {
            if (detailReport != null) {
                detailReport.setVisibility(View.VISIBLE);
            }
        }


        // Clicks are wired before the text is measured; tvPost then clamps the three long texts
        // according to their current content.
        onClick();
        tvPost();
    }

    //点击事件
    @SuppressLint("CheckResult")
    private void onClick() {
        // Each handler is subscribed once per initDate call. A one-second throttle drops repeated
        // taps on buttons that open pages, while a zero throttle on the toggles lets every tap
        // through.
        if (mViewAllEdition != null) {
            // The version records are passed as a Serializable list cast, so their list type must
            // be serializable for the extra to be accepted.
            RxView.clicks(mViewAllEdition).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                Intent intent = new Intent(getContext(), RecentUpdatesActivity.class)
                        .putExtra("versionRecords", (Serializable) appInfo.getAppVersionRecords());
                startActivity(intent);
            });
        }
        if (mIvMoreTag != null) {
            //游戏标签跳转
            RxView.clicks(mIvMoreTag).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                // Opens the full tag page with the app name as the title; the tap fails at this
                // line when appInfo has no app.
                Intent intent = new Intent(getContext(), GameLabelActivity.class);
                intent.putExtra("title", appInfo.getApp().getName());
                intent.putExtra("tagList", (Serializable) appInfo.getTags());
                startActivity(intent);
            });
        }
        if (mActivityRebate != null) {
            //返利公告弹窗
            RxView.clicks(mActivityRebate).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                // The dialog opens only when the server flagged the notice and sent at least one
                // gift item, and each opening also reports the notice as read.
                if (mReadFlag) {
                    if (rebateGiftCodeBeans != null && rebateGiftCodeBeans.size() > 0) {
                        AppNoticeDialog.createNewDialog(getActivity(), rebateGiftCodeBeans).show();
                        // mReadFlag is not cleared here, so the dialog can be reopened until a new
                        // unread-info result turns the flag off.
                        updateReadMark();
                    }
                }
            });
        }

        // Toggles the recharge rebate text between three lines and unlimited lines. requestLayout
        // makes the new line limit take effect right away, and the link text switches between
        // view-all and collapse.
        if (mViewAllRebate != null) {
            //点击查看全部返利
            RxView.clicks(mViewAllRebate).throttleFirst(0, TimeUnit.SECONDS).subscribe(o -> {
                //收起
                if (mRechargeState == 2) {
                    mRevaluationRebateContent.setMaxLines(3);
                    mRevaluationRebateContent.requestLayout();
                    mRechargeState = 1;
                    mViewAllRebate.setText("查看全部");
                } else if (mRechargeState == 1) {//展开
                    mRevaluationRebateContent.setMaxLines(Integer.MAX_VALUE);
                    mRevaluationRebateContent.requestLayout();
                    mRechargeState = 2;
                    mViewAllRebate.setText("收起");
                }
            });
        }
        // Tab switch to the welfare details: the underline views and bold type move to this title,
        // the text is temporarily unlimited, then setCommonTextTwo re-measures and clamps it
        // again.
        if (mAbnormalWelfareTitle != null) {
            //特权福利标题
            RxView.clicks(mAbnormalWelfareTitle).throttleFirst(0, TimeUnit.SECONDS).subscribe(o -> {
                mViewAbnormalWelfare.setVisibility(View.VISIBLE);
                mViewVipPrice.setVisibility(View.INVISIBLE);
                mAbnormalWelfareTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mVipPriceTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                //特权福利内容
                mAbnormalWelfareContent.setMaxLines(Integer.MAX_VALUE);
                mAbnormalWelfareContent.requestLayout();
                // When the welfare details are empty the text is cleared and the view-all link is
                // hidden, since there is nothing to expand.
                if (!TextUtils.isEmpty(appInfo.getAppBtExtend().getWelfareDetails())) {
                    mAbnormalWelfareContent.setText(Html.fromHtml(appInfo.getAppBtExtend().getWelfareDetails()));
                    setCommonTextTwo(getWindowWidth(), mAbnormalWelfareContent, mViewAllWelfare);
                } else {
                    mAbnormalWelfareContent.setText("");
                    mViewAllWelfare.setVisibility(View.GONE);
                }
            });
        }
        // Same tab logic as above, but it shows the VIP introduction and bolds the VIP title.
        if (mVipPriceTitle != null) {
            //VIP价格标题
            RxView.clicks(mVipPriceTitle).throttleFirst(0, TimeUnit.SECONDS).subscribe(o -> {
                mViewAbnormalWelfare.setVisibility(View.INVISIBLE);
                mViewVipPrice.setVisibility(View.VISIBLE);
                mAbnormalWelfareTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mVipPriceTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //VIP价格内容
                mAbnormalWelfareContent.setMaxLines(Integer.MAX_VALUE);
                mAbnormalWelfareContent.requestLayout();
                // Both tabs read appInfo.getAppBtExtend() at tap time, so the titles are expected
                // to be tappable only when that extension exists.
                if (!TextUtils.isEmpty(appInfo.getAppBtExtend().getVipIntroduction())) {
                    mAbnormalWelfareContent.setText(Html.fromHtml(appInfo.getAppBtExtend().getVipIntroduction()));
                    setCommonTextTwo(getWindowWidth(), mAbnormalWelfareContent, mViewAllWelfare);
                } else {
                    mAbnormalWelfareContent.setText("");
                    mViewAllWelfare.setVisibility(View.GONE);
                }
            });
        }
        // Uses mVipState, which setCommonTextTwo resets to collapsed after each tab switch;
        // otherwise a stale expanded state could make the first tap after a switch collapse
        // instead of expand.
        if (mViewAllWelfare != null) {
            //点击异常福利查看全部
            RxView.clicks(mViewAllWelfare).throttleFirst(0, TimeUnit.SECONDS).subscribe(o -> {
                //收起
                if (mVipState == SPREAD_STATE) {
                    mAbnormalWelfareContent.setMaxLines(3);
                    mAbnormalWelfareContent.requestLayout();
                    mVipState = SHRINK_UP_STATE;
                    mViewAllWelfare.setText("查看全部");
                } else if (mVipState == SHRINK_UP_STATE) {//展开
                    mAbnormalWelfareContent.setMaxLines(Integer.MAX_VALUE);
                    mAbnormalWelfareContent.requestLayout();
                    mVipState = SPREAD_STATE;
                    mViewAllWelfare.setText("收起");
                }
            });
        }

        // Same three-line toggle for the product brief, tracked in mState.
        if (mViewAllBrief != null) {
            //点击产品简介全部
            RxView.clicks(mViewAllBrief).throttleFirst(0, TimeUnit.SECONDS).subscribe(o -> {
                //收起
                if (mState == SPREAD_STATE) {
                    mProduceBriefContent.setMaxLines(3);
                    mProduceBriefContent.requestLayout();
                    mState = SHRINK_UP_STATE;
                    mViewAllBrief.setText("查看全部");
                } else if (mState == SHRINK_UP_STATE) {
                    //展开
                    mProduceBriefContent.setMaxLines(Integer.MAX_VALUE);
                    mProduceBriefContent.requestLayout();
                    mState = SPREAD_STATE;
                    mViewAllBrief.setText("收起");
                }
            });
        }

        if (detailReport != null) {
            //举报
            RxView.clicks(detailReport).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                // The report page needs both the app and its package; if either is missing the tap
                // is ignored after the throttle.
                AppEntity app = appInfo.getApp();
                AppPackageEntity appPackageEntity = appInfo.getAndroidPackage();
                if (null == app || null == appPackageEntity) {
                    return;
                }
                TCAgent.onEvent(getContext(), "应用详情-举报", app.getName());
                Intent intent = new Intent(getActivity(), ReportShareActivity.class);
                intent.putExtra("gameIcon", appInfo.getApp().getIcon());
                intent.putExtra("gameName", appInfo.getApp().getName());
                if (appInfo.getAppCount() != null) {
                    intent.putExtra("gameDownloads", appInfo.getAppCount().getDownloadNum());
                }
                intent.putExtra("gameSize", appInfo.getAndroidPackage().getSizeStr());
                intent.putExtra("userIcon", "");
                intent.putExtra("targetId", (long) appInfo.getApp().getId());
                intent.putExtra("userId", SystemUserCache.getSystemUserCache().id);
                // The target user id is sent as a fixed long value of 2 together with the
                // appDetails marker extra.
                intent.putExtra("targetUserId", 2L);
                intent.putExtra("appDetails", "appDetails");
                startActivity(intent);
            });
        }

        // Shows or hides the announcement rows from index 3 onward and flips the link text. It is
        // tied to the row layout that setPeripheryData builds.
        if (mViewAllBulletin != null) {
            RxView.clicks(mViewAllBulletin).throttleFirst(0, TimeUnit.SECONDS).subscribe(o -> {
                // Before any periphery data has arrived there are no rows to toggle, so the tap is
                // ignored.
                if (mInformationEntity == null || mInformationEntity.getAnnouncementVos() == null) {
                    return;
                }
                // True while the extra announcements are expanded. It starts false because
                // rows above index 2 are created hidden.
                if (bulletinExpanded) {
                    bulletinExpanded = false;
                    // Only lists longer than three have hidden rows. With five announcements, rows
                    // 3 and 4 are hidden again here.
                    if (mInformationEntity.getAnnouncementVos().size() > 3) {
                        for (int i = 3; i < mInformationEntity.getAnnouncementVos().size(); i++) {
                            mLinerActivityBulletin.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                    //收起
                    mViewAllBulletin.setText("查看全部");
                } else {
                    // Expanding makes every row from index 3 up visible; getChildAt assumes one
                    // child per announcement, as built in setPeripheryData.
                    bulletinExpanded = true;
                    if (mInformationEntity.getAnnouncementVos().size() > 3) {
                        for (int i = 3; i < mInformationEntity.getAnnouncementVos().size(); i++) {
                            mLinerActivityBulletin.getChildAt(i).setVisibility(View.VISIBLE);
                        }
                    }
                    //展开
                    mViewAllBulletin.setText("收起");
                }
            });
        }

    }

    /**
     * Measures the window width once and applies the three-line clamp to the rebate, welfare and
     * brief texts.
     */
    private void tvPost() {
        int windowWidth = getWindowWidth();
        setCommonText(windowWidth, mRevaluationRebateContent, mViewAllRebate);
        setCommonText(windowWidth, mAbnormalWelfareContent, mViewAllWelfare);
        setCommonText(windowWidth, mProduceBriefContent, mViewAllBrief);

    }

    /**
     * When the text fits in three lines or fewer at the given width, the view-all link is hidden.
     * Otherwise the text is cut to three lines with an ellipsis and the link is shown. For
     * example, text that wraps to five lines at 990 px is clamped and the link appears, while
     * three lines hide the link.
     */
    private void setCommonText(int windowWidth, TextView contentText, TextView viewAll) {
        if (contentText == null) return;
        if (BmTextViewUtils.getTextViewLines(contentText, windowWidth) <= 3) {
            if (viewAll != null) {
                viewAll.setVisibility(View.GONE);
            }
        } else {
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            contentText.setMaxLines(3);
            if (viewAll != null) {
                viewAll.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same clamp as setCommonText, but used after a tab switch. It also resets mVipState to
     * collapsed and the link text to view-all, so the next tap on the link expands the new
     * content.
     */
    private void setCommonTextTwo(int windowWidth, TextView contentText, TextView viewAll) {
        if (contentText == null) return;
        if (BmTextViewUtils.getTextViewLines(contentText, windowWidth) <= 3) {
            if (viewAll != null) {
                viewAll.setVisibility(View.GONE);
            }
        } else {
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            contentText.setMaxLines(3);
            mVipState = SHRINK_UP_STATE;
            if (viewAll != null) {
                viewAll.setVisibility(View.VISIBLE);
                viewAll.setText("查看全部");
            }
        }
    }

    //动态开服公告
    private void addDTKaiFuMsg(List<KaifusEntity> dynamicKaifusVos) {
        // Dynamic server openings show the state label and the start-server rule of the first
        // entry only. The caller passes this method only non-empty lists, so get(0) always has an
        // entry.
        if (mTvOpenServiceState != null) {
            mTvOpenServiceState.setVisibility(View.VISIBLE);
        }
        if (mTvOpenServiceExplain != null) {
            mTvOpenServiceExplain.setVisibility(View.VISIBLE);
            mTvOpenServiceExplain.setText(dynamicKaifusVos.get(0).getStartServerRule());
        }
    }

    /**
     * Shows the server-opening card when there is text, a list, or both. The text and the
     * horizontal list each show or hide on their own.
     */
    @SuppressLint("SetTextI18n")
    private void addKaiFuMsg(SurroundKaiFuVoEntity kaFuMsg) {
        if (!TextUtils.isEmpty(kaFuMsg.getKaiFuContent()) || (kaFuMsg.getKaiFuList() != null && kaFuMsg.getKaiFuList().size() > 0)) {
            if (mRlAppDetailKaiFuMsg != null) {
                mRlAppDetailKaiFuMsg.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(kaFuMsg.getKaiFuContent())) {
            if (mTvPlainOpenServiceExplain != null) {
                mTvPlainOpenServiceExplain.setText(kaFuMsg.getKaiFuContent());
                mTvPlainOpenServiceExplain.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvPlainOpenServiceExplain != null) {
                mTvPlainOpenServiceExplain.setVisibility(View.GONE);
            }
        }

        // Each opening entry becomes one inflated cell in the horizontal scroller; the old cells
        // are removed first so repeated calls replace rather than append.
        if (kaFuMsg.getKaiFuList() != null && kaFuMsg.getKaiFuList().size() > 0) {
            if (mLineOpenService != null) {
                mLineOpenService.setVisibility(View.VISIBLE);
            }
            if (mHsvOpenService != null) {
                mHsvOpenService.setVisibility(View.VISIBLE);
            }

            // Resource lookups and null fields inside the loop end the whole list early without an
            // error; cells added before the failure stay visible.
            try {
                if (mLinearOpenService != null) {
                    mLinearOpenService.removeAllViews();
                }
                for (int i = 0; i < kaFuMsg.getKaiFuList().size(); i++) {
                    KaifusEntity kaiFu = kaFuMsg.getKaiFuList().get(i);
                    // If the fragment is detached in the middle of the loop, the method stops
                    // instead of inflating with no activity.
                    if (getActivity() == null) return;
                    View kaifuMsg = getActivity().getLayoutInflater().inflate(R.layout.kaifumsg, null);
                    TextView gameName = kaifuMsg.findViewById(R.id.kaifumsg_gameName);
                    ImageView ivHao = kaifuMsg.findViewById(R.id.iv_circular_icon);
                    // The area number is appended in brackets only when present, for example area
                    // name N with area 3 becomes "N[3]".
                    if (TextUtils.isEmpty(kaiFu.getArea())) {
                        gameName.setText(kaiFu.getAreaName());
                    } else {
                        gameName.setText(kaiFu.getAreaName() + "[" + kaiFu.getArea() + "]");
                    }
                    TextView gameTime = kaifuMsg.findViewById(R.id.kaifumsg_gameTime);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //线性布局设置左右边距
                    if (i == 0) {
                        // The first cell has a smaller left margin and the last cell a larger
                        // right margin, so the row lines up with the card edges; inner cells get
                        // dp_20 on the left and dp_17 on the right.
                        layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_17);
                    } else {
                        layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_20);
                    }
                    if (i == kaFuMsg.getKaiFuList().size() - 1) {
                        layoutParams.rightMargin = getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_20);
                    } else {
                        layoutParams.rightMargin = getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_17);
                    }

                    kaifuMsg.setLayoutParams(layoutParams);
                    // For a time in the yyyy-MM-dd HH:mm:ss form, cutting from index 5 to length
                    // minus 3 drops the year and dash and the trailing ":ss", leaving MM-dd HH:mm.
                    gameTime.setText(kaiFu.getStartTime().substring(5, kaiFu.getStartTime().length() - 3));
                    // The same pattern is used to parse the start time and to format "now", so any
                    // start time in another format throws during parsing.
                    DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    LocalDateTime st = LocalDateTime.parse(kaiFu.getStartTime(), format);
                    // The current time is formatted and parsed again to drop fractions of a
                    // second, so a start time equal to the current second counts as neither before
                    // nor after.
                    String nowTimeString = LocalDateTime.now().format(format);
                    LocalDateTime nt = LocalDateTime.parse(nowTimeString, format);
                    boolean before = st.isBefore(nt);//当前开服时间 早于 现在为true
                    boolean after = st.isAfter(nt);
                    // Past openings use the hui_kaifu drawable; future and same-second openings
                    // both use lan_kaifu.
                    if (before) {
                        ivHao.setImageDrawable(getResources().getDrawable(R.drawable.hui_kaifu));
                    } else if (after) {
                        ivHao.setImageDrawable(getResources().getDrawable(R.drawable.lan_kaifu));
                    } else {
                        ivHao.setImageDrawable(getResources().getDrawable(R.drawable.lan_kaifu));
                    }

                    if (mLinearOpenService != null) {
                        mLinearOpenService.addView(kaifuMsg);
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
            }


        } else {
            if (mLineOpenService != null) {
                mLineOpenService.setVisibility(View.GONE);
            }
            if (mHsvOpenService != null) {
                mHsvOpenService.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 根据传进来的截图列表加载图片
     */
    public void addImg(List<AppScreenshotsEntity> urls_small) {
        // Collects every screenshot URL, in order, so a tap can open the big-image viewer on the
        // matching index.
        List<String> iamgUris = new ArrayList<>();

        // With no screenshots, four empty entries are added so the strip shows four placeholder
        // tiles; their null URLs still enter the URL list.
        if (null == urls_small || urls_small.size() == 0) {
            urls_small = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                AppScreenshotsEntity appScreenshotsEntity = new AppScreenshotsEntity();
                urls_small.add(appScreenshotsEntity);
            }
        }
        // This is always true after the placeholder step, so the scroller always gets its top and
        // bottom margins.
        if (urls_small.size() > 0) {
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_10);
            mLayoutParams.topMargin = getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_15);
            if (mAppDetailImgContainer != null) {
                mAppDetailImgContainer.setLayoutParams(mLayoutParams);
            }
        }
        for (int i = 0; i < urls_small.size(); i++) {
            AppScreenshotsEntity screenshotsEntity = urls_small.get(i);
            iamgUris.add(screenshotsEntity.getUrl());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null URL gets the flat placeholder drawable instead of a network load; real URLs
            // load with rounded corners of radius 10.
            if (urls_small.get(i).getUrl() != null) {
                BmImageLoader.displayRoundImage(activity, urls_small.get(i).getUrl(), image, 10);
            } else {
                image.setImageResource(com.torvenix.forum.R.drawable.icon_color_f4f4f4);
            }

            // Only an attribute of exactly "horizontal" gives a landscape tile of 227×132 dp; any
            // other value, including null, gives a portrait tile of 132×227 dp.
            if (TextUtils.equals("horizontal", screenshotsEntity.getAttribute())) {
                int width = ConvertUtils.dip2px(getContext(), 227f);
                int height = ConvertUtils.dip2px(getContext(), 132f);
                image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            } else {
                int width = ConvertUtils.dip2px(getContext(), 132f);
                int height = ConvertUtils.dip2px(getContext(), 227f);
                image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
            if (mLlAppDetailImgContainer != null) {
                mLlAppDetailImgContainer.addView(image);
                // The index is stored as the tag; getChildAt(i) refers to the image just added
                // only while the container was empty before this call.
                mLlAppDetailImgContainer.getChildAt(i).setTag(i);
                mLlAppDetailImgContainer.getChildAt(i).setOnClickListener((view) -> {
                    int selet = (int) view.getTag();
                    Bundle bundle = new Bundle();
                    // The viewer receives the mode value 2, the tapped index as "code" and the
                    // full URL list, so it opens on the tapped image. For example, tapping the
                    // third tile sends code 2 with all URLs.
                    bundle.putInt("selet", 2);
                    bundle.putInt("code", selet);
                    bundle.putStringArrayList("imageuri", (ArrayList<String>) iamgUris);
                    Intent intent = new Intent(getContext(), BmBigImageActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                });
            }
        }
    }

    /**
     * 添加游戏Tag标签
     */
    public void inflateFlag(List<TagsEntity> tagList) {
        // An empty or null tag list returns before touching the tag row, so the row keeps its
        // layout visibility.
        if (tagList != null && tagList.size() > 0) {
            if (mLinearTag != null) {
                mLinearTag.setVisibility(View.VISIBLE);
            }
        } else {
            return;
        }
        if (mTvAppDetailTagRlt != null) {
            // Old tags are removed first, so a second call replaces the tags instead of adding to
            // them.
            mTvAppDetailTagRlt.removeAllViews();
        }
        for (int i = 0; i < tagList.size(); i++) {
            TextView TV = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.app_detail_keyword, null);

            // Each tag is 27 dp high with wrap-content width. The right gap of 18 is in raw
            // pixels, while the side padding uses dp resources.
            int dip2px = UIUtil.dip2px(getContext(), 27.0);

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px);
            lp.leftMargin = 0;
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            lp.rightMargin = 18;
            TV.setLayoutParams(lp);
            TV.setPadding(getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp16), 0, getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp16), 0);
            TV.setText(TextUtils.isEmpty(tagList.get(i).getName()) ? "" : tagList.get(i).getName());
            // Ids start at 1, giving each tag in the row a positive id based on its position.
            TV.setId(i + 1);
            TV.setGravity(Gravity.CENTER);
            TagsEntity dataBean = tagList.get(i);
            // dataBean is captured per tag so each listener opens the tag page for its own name
            // and id.
            TV.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), AppCommonIndicatorActivity.class);
                intent.putExtra("title", dataBean.getName());
                intent.putExtra("manage_dataid", dataBean.getId());
                intent.putExtra("pageCode", "tagname");
                getContext().startActivity(intent);
            });
            if (mTvAppDetailTagRlt != null) {
                mTvAppDetailTagRlt.addView(TV);
            }
        }
    }

    //猜你喜欢
    private void setGuessYouLike(List<InterestAppListEntity> interestAppList) {
        // The section is hidden when the list is empty or when checkContext returns true for the
        // context; otherwise the old cards are cleared and one card per app is added.
        if (ObjectUtils.isEmpty(interestAppList) || BmGlideUtils.checkContext(getContext())) {
            if (mRelativeGuessYouLike != null) {
                mRelativeGuessYouLike.setVisibility(View.GONE);
            }
        } else {
            if (mRelativeGuessYouLike != null) {
                mRelativeGuessYouLike.setVisibility(View.VISIBLE);
            }
            if (mLinearGuessYouLike != null) {
                mLinearGuessYouLike.removeAllViews();
            }
            for (int i = 0; i < interestAppList.size(); i++) {
                ConstraintLayout horAppInfoLayout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.bm_item_category_hori_app_info, null);

                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every card gets a left margin, and only the last one also gets a right margin,
                // so the row is inset equally at both ends.
                mLayoutParams.leftMargin = getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_15);
                if (i == interestAppList.size() - 1) {
                    mLayoutParams.rightMargin = getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_15);
                }
                horAppInfoLayout.setLayoutParams(mLayoutParams);


                BmRoundCardImageView introductionIv = horAppInfoLayout.findViewById(R.id.iv_category_hori_app_icon);
                // A missing app or icon falls back to the default icon; a missing name leaves the
                // layout's text.
                if (!ObjectUtils.isEmpty(interestAppList.get(i).getApp()) && !TextUtils.isEmpty(interestAppList.get(i).getApp().getIcon())) {
                    introductionIv.setIconImage(interestAppList.get(i).getApp().getIcon());
                } else {
                    introductionIv.setIconImage(com.torvenix.basecommonres.R.drawable.default_icon);
                }
                //设置角标
                introductionIv.setTagImage(interestAppList.get(i).getAppCornerMarks());
                TextView TV = horAppInfoLayout.findViewById(R.id.tv_category_hori_app_name);
                if (!ObjectUtils.isEmpty(interestAppList.get(i).getApp()) && !TextUtils.isEmpty(interestAppList.get(i).getApp().getName())) {
                    TV.setText(interestAppList.get(i).getApp().getName());
                }
                if (mLinearGuessYouLike != null) {
                    mLinearGuessYouLike.addView(horAppInfoLayout);
                }
                // Cards without an app are still shown but get no click listener, since there is
                // no id to open.
                if (ObjectUtils.isEmpty(interestAppList.get(i).getApp())) {
                    continue;
                }
                // The id is copied to a local before the lambda so each card opens its own app.
                int appId = interestAppList.get(i).getApp().getId();

                horAppInfoLayout.setOnClickListener((v) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("appId", String.valueOf(appId));
                    // The H5 flag is passed on only when this screen itself was opened as an H5
                    // game page.
                    if ("h5_game_page".equals(mH5GameFlag)) {
                        bundle.putString("h5_game_page", "h5_game_page");
                    }
                    Intent intent = new Intent(getContext(), BmAppDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            }
        }

    }

    /**
     * Returns the screen width in pixels minus 30 dp, the width the line counts are measured
     * against. On a 1080 px screen at density 3 this gives 1080 − 90 = 990.
     */
    private int getWindowWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int densityDpi = DensityUtil.dip2px(getContext(), 30);
        width -= densityDpi;
        return width;
    }

    //是否有公告
    private void getRebateUnreadInfo() {
        // Sends the common signed parameters plus the game id and current user id. A status of 1
        // with content updates mReadFlag and the gift list, and shows or hides the rebate notice
        // entry. Errors are only logged.
        Map<String, Object> params = MD5Util.getPublicParams(getActivity());
        params.put("gameId", appInfo.getApp().getTaurusGameId());
        params.put("userId", SystemUserCache.getSystemUserCache().id);
        BmTaskCenterModule.getInstance().getRebateUnreadInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataObject<NoticeRebateBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DataObject<NoticeRebateBean> object) {
                        // Any other status, or missing content, leaves the flag, the list and the
                        // entry's visibility unchanged.
                        if (object != null && null != object.getContent() && object.getStatus() == 1) {
                            mReadFlag = object.getContent().isReadFlag();
                            rebateGiftCodeBeans = object.getContent().getRebatePropsVos();
                            if (mReadFlag) {
                                if (mActivityRebate != null) {
                                    mActivityRebate.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (mActivityRebate != null) {
                                    mActivityRebate.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BmLogUtils.e("公告error = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //读取标记
    public void updateReadMark() {
        // Reports the rebate notice as read for this game and user. The result is only logged, and
        // the fragment's own mReadFlag is left as it is.
        Map<String, Object> params = MD5Util.getPublicParams(getActivity());
        params.put("gameId", appInfo.getApp().getTaurusGameId());
        params.put("userId", SystemUserCache.getSystemUserCache().id);
        BmTaskCenterModule.getInstance().updateReadMark(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject object) {
                        if (!ObjectUtils.isEmpty(object) && object.getStatus() == 1) {
                            BmLogUtils.iTag("调取接口", "成功");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        BmLogUtils.iTag("调取接口", "失败");
                    }
                });


    }

    //求更新
    public void askUpdate() {
        // Submits an update request with the app's name and id and the current package version and
        // version code. Empty versions are sent as empty strings, and the result is shown as a
        // toast.
        Map<String, Object> params = MD5Util.getPublicParams(getActivity());
        params.put("appName", appInfo.getApp().getName());
        params.put("appId", appInfo.getApp().getId());
        params.put("currentVersion", !TextUtils.isEmpty(appInfo.getAndroidPackage().getVersion()) ? appInfo.getAndroidPackage().getVersion() : "");
        params.put("currentVersionCode", !TextUtils.isEmpty(appInfo.getAndroidPackage().getVersionCode()) ? appInfo.getAndroidPackage().getVersionCode() : "");
        BmTaskCenterModule.getInstance().askUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject>() {
                    @Override
                    public void onNext(DataObject object) {
                        if (object != null) {
                            // A status of 1 shows the success toast; any other status shows the
                            // server message only when it is non-empty.
                            if (object.getStatus() == 1) {
                                BMToast.show(getContext(), "提交成功~");
                            } else {
                                if (!TextUtils.isEmpty(object.getMsg())) {
                                    BMToast.show(getContext(), object.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BMToast.show(getContext(), "求更新失败，请稍后再试~");
                    }
                });

    }

    /**
     * @param event 返利事件
     */
    @Subscribe(sticky = true)
    public void scrollTo(RebateEvent event) {
        // As a sticky subscriber it also receives an event posted before registration in
        // onViewCreated. Removing the sticky event makes each post scroll only once.
        EventBus.getDefault().removeStickyEvent(event);
        if (mScrollView != null && mRelativeRevaluationRebate != null) {
            // Scrolls so the recharge rebate section sits at the top, using its offset inside the
            // scroll content.
            mScrollView.scrollTo(0, mRelativeRevaluationRebate.getTop());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so no events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
