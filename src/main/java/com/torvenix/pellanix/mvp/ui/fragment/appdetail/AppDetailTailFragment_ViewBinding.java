/*
 * Binds the views of one layout into fields of an AppDetailTailFragment and releases them again,
 * following the ButterKnife Unbinder contract. The constructor takes the fragment and a root view,
 * resolves 62 ids under that root and writes each result straight into a fragment field, keeping
 * the fragment in a private field. unbind later uses that stored fragment to null the same 62
 * fields and then forgets it. The two methods must therefore run in that order, and unbind only
 * once. Apart from that stored fragment, the only state either method touches is the fragment's
 * own view fields.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.FlowLineLayout;
import com.torvenix.forum.R;

/**
 * Holds no view references of its own; every found view lives in a fragment field, and the only
 * state kept here is the link back to the fragment.
 */
public class AppDetailTailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means unbind has already run, which is
   * how a second call is detected.
   */
  private AppDetailTailFragment target;

  @UiThread
  public AppDetailTailFragment_ViewBinding(AppDetailTailFragment target, View source) {
    // Stored before any lookup. If a later lookup throws, the constructor never returns, yet the
    // fragment keeps every field already assigned above the failing line while the later ones are
    // left as they were.
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent from source or the
    // view is not of the given class. The quoted "field '...'" text only names the field in that
    // error message. This id and two others come from com.torvenix.forum.R rather than the mgame R
    // used elsewhere, so each reference must follow its resource if it moves.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mTvOpenServiceState = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_open_service_state, "field 'mTvOpenServiceState'", TextView.class);
    target.mTvOpenServiceExplain = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_open_service_explain, "field 'mTvOpenServiceExplain'", TextView.class);
    // The cast here is to ConstraintLayout, so the view at cl_appDetail_open_service must be a
    // ConstraintLayout or a subclass of it for binding to succeed.
    target.mRlAppDetailKaiFuMsg = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.cl_appDetail_open_service, "field 'mRlAppDetailKaiFuMsg'", ConstraintLayout.class);
    target.mTvPlainOpenServiceExplain = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_plain_open_service_explain, "field 'mTvPlainOpenServiceExplain'", TextView.class);
    // Uses findRequiredView with no class argument, so only the id's presence is checked and any
    // view type at that id is accepted.
    target.mLineOpenService = Utils.findRequiredView(source, com.torvenix.pellanix.mgame.R.id.line_appDetail_open_service, "field 'mLineOpenService'");
    target.mHsvOpenService = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.hsv_appDetail_open_service, "field 'mHsvOpenService'", HorizontalScrollView.class);
    target.mLinearOpenService = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.ll_appDetail_open_service, "field 'mLinearOpenService'", LinearLayout.class);
    target.mAppDetailImgContainer = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.hsv_appDetail_imgContainer, "field 'mAppDetailImgContainer'", HorizontalScrollView.class);
    target.mLlAppDetailImgContainer = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.ll_appDetail_imgContainer, "field 'mLlAppDetailImgContainer'", LinearLayout.class);
    target.mLinearTag = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.linear_tag, "field 'mLinearTag'", LinearLayout.class);
    // The lookup casts to FlowLineLayout from the shared widget library, so the layout must place
    // that widget at tv_appDetail_tag_rlt; a TextView there would fail the cast at bind time.
    target.mTvAppDetailTagRlt = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_appDetail_tag_rlt, "field 'mTvAppDetailTagRlt'", FlowLineLayout.class);
    target.mIvMoreTag = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.iv_more_tag, "field 'mIvMoreTag'", ImageView.class);
    target.mRelativeTravelBenefits = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_travel_benefits, "field 'mRelativeTravelBenefits'", RelativeLayout.class);
    target.mLinearTravelBenefits = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.linear_travel_benefits, "field 'mLinearTravelBenefits'", LinearLayout.class);
    target.mTvTravelConditionsSuccess = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_travel_conditions_success, "field 'mTvTravelConditionsSuccess'", TextView.class);
    target.mTvTravelStatus = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_travel_status, "field 'mTvTravelStatus'", TextView.class);
    target.mRelativeActivityBulletin = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_activity_bulletin, "field 'mRelativeActivityBulletin'", RelativeLayout.class);
    target.mLinerActivityBulletin = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.linear_activity_bulletin_content, "field 'mLinerActivityBulletin'", LinearLayout.class);
    target.mActivityRebate = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_activity_rebate, "field 'mActivityRebate'", TextView.class);
    target.mViewAllBulletin = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.view_all_bulletin, "field 'mViewAllBulletin'", TextView.class);
    target.mRelativeRevaluationRebate = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_revaluation_rebate, "field 'mRelativeRevaluationRebate'", RelativeLayout.class);
    target.mRevaluationRebateContent = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.revaluation_rebate_content, "field 'mRevaluationRebateContent'", TextView.class);
    target.mTvApplyRebate = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_apply_rebate, "field 'mTvApplyRebate'", TextView.class);
    target.mViewAllRebate = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.view_all_rebate, "field 'mViewAllRebate'", TextView.class);
    target.mTvAppDetailAutoRebate = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_appDetail_auto_rebate, "field 'mTvAppDetailAutoRebate'", TextView.class);
    target.mRlAppDetailDoubleRecharge = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.rl_appDetail_double_recharge, "field 'mRlAppDetailDoubleRecharge'", RelativeLayout.class);
    target.mTvDoubleRechargeTitle = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_double_recharge_title, "field 'mTvDoubleRechargeTitle'", TextView.class);
    target.mTvDoubleRechargeNum = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_double_recharge_num, "field 'mTvDoubleRechargeNum'", TextView.class);
    // Bound as an untyped View like mLineOpenService. The three TextViews that follow are searched
    // from the same root, not from inside this view, so their ids only need to exist somewhere
    // under source.
    target.item_cloud_archiving = Utils.findRequiredView(source, com.torvenix.pellanix.mgame.R.id.item_cloud_archiving, "field 'item_cloud_archiving'");
    target.tv_cloud_archiving_title = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_cloud_archiving_title, "field 'tv_cloud_archiving_title'", TextView.class);
    target.tv_cloud_archiving_content = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_cloud_archiving_content, "field 'tv_cloud_archiving_content'", TextView.class);
    target.tv_cloud_archiving_look = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_cloud_archiving_look, "field 'tv_cloud_archiving_look'", TextView.class);
    target.mRelativeAbnormalWelfare = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_abnormal_welfare, "field 'mRelativeAbnormalWelfare'", RelativeLayout.class);
    target.mAbnormalWelfareContent = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.abnormal_welfare_content, "field 'mAbnormalWelfareContent'", TextView.class);
    target.mViewAllWelfare = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.view_all_welfare, "field 'mViewAllWelfare'", TextView.class);
    target.mAbnormalWelfareTitle = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.abnormal_welfare_title, "field 'mAbnormalWelfareTitle'", TextView.class);
    // Another com.torvenix.forum.R id, bound as a plain View.
    target.mViewAbnormalWelfare = Utils.findRequiredView(source, R.id.view_abnormal_welfare, "field 'mViewAbnormalWelfare'");
    target.mVipPriceTitle = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.vip_price_title, "field 'mVipPriceTitle'", TextView.class);
    // Another com.torvenix.forum.R id, bound as a plain View.
    target.mViewVipPrice = Utils.findRequiredView(source, R.id.view_vip_price, "field 'mViewVipPrice'");
    target.mRelativeRecentUpdates = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_recent_updates, "field 'mRelativeRecentUpdates'", RelativeLayout.class);
    target.mTvLatestEdition = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_latest_edition, "field 'mTvLatestEdition'", TextView.class);
    target.mLatestEditionContent = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.latest_edition_content, "field 'mLatestEditionContent'", TextView.class);
    target.mViewAllEdition = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.view_all_edition, "field 'mViewAllEdition'", TextView.class);
    target.mRelativeProductBrie = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_product_brie, "field 'mRelativeProductBrie'", RelativeLayout.class);
    target.mProduceBriefContent = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.product_brief_content, "field 'mProduceBriefContent'", TextView.class);
    target.mViewAllBrief = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.view_all_brief, "field 'mViewAllBrief'", TextView.class);
    target.mRelativeProduceInformation = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_product_information, "field 'mRelativeProduceInformation'", RelativeLayout.class);
    target.mProductInformationContent = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.product_information_content, "field 'mProductInformationContent'", TextView.class);
    // The only ImageButton bound here; changing that layout element to another class breaks this
    // cast when the binding is created.
    target.detailReport = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.app_detail_report, "field 'detailReport'", ImageButton.class);
    target.mLinearSupportType = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.linear_support_type, "field 'mLinearSupportType'", LinearLayout.class);
    target.mTvGoogle = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_google, "field 'mTvGoogle'", TextView.class);
    target.mTvCloudStorage = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_cloud_storage, "field 'mTvCloudStorage'", TextView.class);
    target.mTvModStart = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_mod_start, "field 'mTvModStart'", TextView.class);
    target.mTvSixtyFourBit = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_sixty_four_bit, "field 'mTvSixtyFourBit'", TextView.class);
    target.mRelativeContactService = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_contact_service, "field 'mRelativeContactService'", RelativeLayout.class);
    target.mLinearContactQQ = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.linear_contact_qq, "field 'mLinearContactQQ'", LinearLayout.class);
    target.mTvServiceQQ = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_service_qq, "field 'mTvServiceQQ'", TextView.class);
    target.mLinearCommunicationGroup = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.linear_communication_group, "field 'mLinearCommunicationGroup'", LinearLayout.class);
    target.mTvCommunicationGroup = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_communication_group, "field 'mTvCommunicationGroup'", TextView.class);
    target.mRelativeGuessYouLike = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.relative_guess_you_like, "field 'mRelativeGuessYouLike'", RelativeLayout.class);
    // Last lookup. A new view field on the fragment needs a lookup here and a matching null in
    // unbind, or it either stays unassigned or keeps its view after unbind.
    target.mLinearGuessYouLike = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.linear_guess_you_like, "field 'mLinearGuessYouLike'", LinearLayout.class);
  }

  /**
   * Releases what the constructor bound; the CallSuper annotation requires any override to call
   * this one. A repeated call throws rather than doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the stored field can be cleared first while the fragment stays
    // reachable for nulling its view fields below.
    AppDetailTailFragment target = this.target;
    // Worked case: the first call finds target non-null, clears it and nulls all 62 fields; a
    // second call reads null here and throws with this message, leaving the fragment untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views found in the constructor, so
    // the fragment no longer holds that view hierarchy; fragment code that reads these fields
    // afterwards gets null.
    target.mScrollView = null;
    target.mTvOpenServiceState = null;
    target.mTvOpenServiceExplain = null;
    target.mRlAppDetailKaiFuMsg = null;
    target.mTvPlainOpenServiceExplain = null;
    target.mLineOpenService = null;
    target.mHsvOpenService = null;
    target.mLinearOpenService = null;
    target.mAppDetailImgContainer = null;
    target.mLlAppDetailImgContainer = null;
    target.mLinearTag = null;
    target.mTvAppDetailTagRlt = null;
    target.mIvMoreTag = null;
    target.mRelativeTravelBenefits = null;
    target.mLinearTravelBenefits = null;
    target.mTvTravelConditionsSuccess = null;
    target.mTvTravelStatus = null;
    target.mRelativeActivityBulletin = null;
    target.mLinerActivityBulletin = null;
    target.mActivityRebate = null;
    target.mViewAllBulletin = null;
    target.mRelativeRevaluationRebate = null;
    target.mRevaluationRebateContent = null;
    target.mTvApplyRebate = null;
    target.mViewAllRebate = null;
    target.mTvAppDetailAutoRebate = null;
    target.mRlAppDetailDoubleRecharge = null;
    target.mTvDoubleRechargeTitle = null;
    target.mTvDoubleRechargeNum = null;
    target.item_cloud_archiving = null;
    target.tv_cloud_archiving_title = null;
    target.tv_cloud_archiving_content = null;
    target.tv_cloud_archiving_look = null;
    target.mRelativeAbnormalWelfare = null;
    target.mAbnormalWelfareContent = null;
    target.mViewAllWelfare = null;
    target.mAbnormalWelfareTitle = null;
    target.mViewAbnormalWelfare = null;
    target.mVipPriceTitle = null;
    target.mViewVipPrice = null;
    target.mRelativeRecentUpdates = null;
    target.mTvLatestEdition = null;
    target.mLatestEditionContent = null;
    target.mViewAllEdition = null;
    target.mRelativeProductBrie = null;
    target.mProduceBriefContent = null;
    target.mViewAllBrief = null;
    target.mRelativeProduceInformation = null;
    target.mProductInformationContent = null;
    target.detailReport = null;
    target.mLinearSupportType = null;
    target.mTvGoogle = null;
    target.mTvCloudStorage = null;
    target.mTvModStart = null;
    target.mTvSixtyFourBit = null;
    target.mRelativeContactService = null;
    target.mLinearContactQQ = null;
    target.mTvServiceQQ = null;
    target.mLinearCommunicationGroup = null;
    target.mTvCommunicationGroup = null;
    target.mRelativeGuessYouLike = null;
    // Covers the same 62 fields the constructor assigns; the two lists must stay in step when
    // either changes.
    target.mLinearGuessYouLike = null;
  }
}
