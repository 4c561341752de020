/*
 * Runs a mixed home-feed list in a RecyclerView. Each row is one of three things: a
 * BmHomeNewTemplates block (its code string, and for some codes its order style, picks a view
 * type), a single BmHomeAppInfoEntity row, or an AppInfoEntity row inflated from a shared list
 * layout. getItemViewType turns each item into an integer type, onCreateViewHolder builds the
 * matching custom view, and onBindViewHolder casts the item back and fills that view. While
 * binding, app ids are stored in appPositionMap against adapter positions, so refreshAppItem and
 * updateAppItem can turn a download AppInfo into a partial notifyItemChanged, which the payload
 * overload of onBindViewHolder uses to redraw only progress and status. Download buttons rebuild
 * an AppInfo from the package data on every bind; on click they either start a download or show a
 * settings dialog when storage permission is missing.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.EmptyUtils;
import com.pellanix.basecommonlib.utils.FlowLayoutHelper;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.cyrebex.core.DataCollectManager;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppKeywordsEntity;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.data.model.home.BmHomeNewTemplates;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.interfaces.AppButtonListener;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressNewButton;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmHomeChoiceItem;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmHomeRankItem;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmHomeSpecialItem;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmHomeTitleItem;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmModuleMenuItem;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmNewHomePageItemH;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmNewHomeTabPageItemV;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmRecommendADVItem;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmRecommendAppItemV;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmRecommendMenuItem;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmRecommendNewH;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmRecommendViewPagerItem;
import com.torvenix.pellanix.util.JsonUtils;
import com.torvenix.pellanix.util.JumpHelper;
import com.torvenix.pellanix.widget.FlowLayout;
import com.torvenix.downframework.android.common.AppStatusEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.DownloadHelper;
import com.torvenix.downframework.utils.DownloadUtils;
import com.torvenix.gamevideo.utils.JumpRuleUtils;
import com.fennonor.utils.MODInstalledAppUtils;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * LoadMoreModule lets the base adapter handle paging; getItemViewType hands the position one past
 * the last data item back to the base class instead of reading an item there.
 */
public class BmNewHomePageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used for view callbacks, analytics, downloads and the permission dialog; the dialog casts it
     * to Activity, so it must be an Activity whenever storage permission is missing at click time.
     */
    private Context context;
    /**
     * Holds the banner view most recently created for type 14 so setViewPagerAutoScroll can reach
     * it; it stays null until such a holder is created and is replaced each time another one is.
     */
    private BmRecommendViewPagerItem bannerItem;
    /**
     * Maps an app id to the adapter position where it was last bound; types 9 and 13 fill it here,
     * and types 3, 7, 8, 10 and 11 receive it with their position to fill themselves. Entries are
     * overwritten when an id binds again and are not removed by this class.
     */
    private ConcurrentHashMap<Long, Integer> appPositionMap = new ConcurrentHashMap<Long, Integer>();

    /**
     * Layout id 0 goes to the base because every mapped type builds its own view in
     * onCreateViewHolder; only unmapped types fall back to base creation.
     */
    public BmNewHomePageAdapter(Context context, @Nullable List<Object> data) {
        super(0, data);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Types 8, 10 and 11 share BmRecommendNewH and differ only in the string passed in ("3",
        // "5" or "6"); type 13 is the only one inflated from XML, and it is inflated with its
        // parent so it already has layout params.
        switch (viewType) {
            case 1:
                view = new BmRecommendMenuItem(parent.getContext(),1);
                break;
            case 2:
                view = new BmHomeTitleItem(parent.getContext());
                break;
            case 3:
                view = new BmNewHomePageItemH(parent.getContext());
                break;
            case 4:
                view = new BmRecommendADVItem(parent.getContext());
                break;
            case 5:
                view = new BmHomeRankItem(parent.getContext());
                break;
            case 6:
                view = new BmHomeChoiceItem(parent.getContext());
                break;
            case 7:
                view = new BmNewHomeTabPageItemV(parent.getContext());
                break;
            case 8:
                view = new BmRecommendNewH(parent.getContext(), "3");
                break;
            case 9:
                view = new BmRecommendAppItemV(parent.getContext());
                break;
            case 10:
                view = new BmRecommendNewH(parent.getContext(), "5");
                break;
            case 11:
                view = new BmRecommendNewH(parent.getContext(), "6");
                break;
            case 12:
                view = new BmHomeSpecialItem(parent.getContext());
                break;
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_common_list, parent, false);
                break;
            case 14:
                // Kept in the field so auto-scroll can be toggled from outside after creation.
                bannerItem = new BmRecommendViewPagerItem(parent.getContext());
                view = bannerItem;
                break;
            case 15:
                view = new BmModuleMenuItem(parent.getContext());
                break;
        }
        if(view != null) {
            // Views built in code have no layout params, so they get full width and wrap-content
            // height here; without this a RecyclerView child would use default params.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(view);
        }else{
            // Reached for types with no case, such as the base adapter's own types or template
            // codes getItemViewType does not know.
            return super .onCreateViewHolder(parent,viewType);
        }
    }

    /**
     * Calling this before any banner exists does nothing; only the last-created banner is
     * affected.
     */
    public void setViewPagerAutoScroll(boolean scroll){
        if (bannerItem != null)
            bannerItem.setAutoScroll(scroll);
    }

    /**
     * Left empty because all binding happens in the overridden onBindViewHolder, which switches on
     * the holder's view type instead of going through convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {


    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base bind runs first, and then the item is fetched with getItemOrNull, so a position
        // outside the data gives null instead of throwing.
        super.onBindViewHolder(holder, position);
        Object entity = getItemOrNull(position);
        // Every case except 9 and 13 chains getData on castToTemplates, which returns null for
        // non-template items; this is sound because getItemViewType gives those types only to
        // BmHomeNewTemplates.
        switch (holder.getItemViewType()) {
            case 14:
                BmRecommendViewPagerItem bannerViewPager = (BmRecommendViewPagerItem)holder.itemView;
                // The banner gets the block's full list and its statistics type on every bind.
                bannerViewPager.setConvenientBanner(castToTemplates(entity).getData(),castToTemplates(entity).getStatisticsType());
                break;
            case 1:
                BmRecommendMenuItem menuItem = (BmRecommendMenuItem) holder.itemView;
                List<BmHomeAppInfoEntity> menuList = castToTemplates(entity).getData();
                if (menuList != null && menuList.size() > 0){
                    menuItem.setAction(menuList, castToTemplates(entity).getStatisticsType());
                }
                break;
            case 2:
                BmHomeTitleItem titleItem = (BmHomeTitleItem) holder.itemView;
                titleItem.bindData(castToTemplates(entity).getData(), castToTemplates(entity).getStatisticsType());
                break;
            case 3:
                BmNewHomePageItemH item = (BmNewHomePageItemH) holder.itemView;
                List<BmHomeAppInfoEntity> list = castToTemplates(entity).getData();
                // An empty block hides the row instead of leaving a recycled holder's old content
                // on screen.
                if (list != null && list.size() > 0) {
                    item.setShowOrHide(true);
                    // The shared position map and this row's position let the horizontal view
                    // record its app ids for later download refreshes.
                    item.setShareData(list, castToTemplates(entity).getStatisticsType(), appPositionMap, position);
                } else {
                    item.setShowOrHide(false);
                }

                break;

            case 5:
                BmHomeRankItem rankItem = (BmHomeRankItem) holder.itemView;
                rankItem.initData(castToTemplates(entity).getData(), castToTemplates(entity).getStatisticsType());
                break;

            case 6:
                BmHomeChoiceItem choiceItem = (BmHomeChoiceItem) holder.itemView;
                List<BmHomeAppInfoEntity> list2 = castToTemplates(entity).getData();
                if (list2 != null && list2.size() > 0) {

                    choiceItem.setShowOrHide(true);
                    // Only the first entry of the chosen block is shown; the card is hidden when
                    // the list is empty.
                    bindChoiceItem(choiceItem, list2.get(0), castToTemplates(entity).getStatisticsType());
                } else {
                    choiceItem.setShowOrHide(false);
                }

                break;
            case 7:
                BmNewHomeTabPageItemV tabPageAppItem = (BmNewHomeTabPageItemV) holder.itemView;
                List<BmHomeAppInfoEntity> dataSource2 = castToTemplates(entity).getData();
                if (dataSource2 != null && dataSource2.size() > 0) {
                    tabPageAppItem.setLayoutHideShow(true);
                    // The tab view also gets the position map so download updates can find this
                    // row by app id.
                    tabPageAppItem.bindHomeTabs(dataSource2, appPositionMap, position);
                } else {
                    tabPageAppItem.setLayoutHideShow(false);
                }
                break;

            case 8:
            case 10:
            case 11:
                // All three horizontal category styles bind the same way; an empty list leaves the
                // view as it was.
                List<BmHomeAppInfoEntity> dataSource3 = castToTemplates(entity).getData();
                BmRecommendNewH recommendNewItem = (BmRecommendNewH) holder.itemView;
                if (dataSource3 != null && dataSource3.size() > 0) {
                    recommendNewItem.bindData(dataSource3, castToTemplates(entity).getStatisticsType(), appPositionMap, position);
                }
                break;
            case 9:
                // Type 9 rows are app entities themselves, not templates, so the item is cast
                // directly.
                BmHomeAppInfoEntity appInfoEntity = (BmHomeAppInfoEntity) entity;
                BmRecommendAppItemV appItem = (BmRecommendAppItemV) holder.itemView;
                if (appInfoEntity != null) {
                    if (appInfoEntity.getApp() != null) {
                        // The id is widened to long because the map keys are Long; refreshAppItem
                        // looks this position up by app id later.
                        appPositionMap.put((long)appInfoEntity.getApp().getId(),position);
                    }
                    bindAppItem(appItem, appInfoEntity);
                }
                break;
            case 4:
                List<BmHomeAppInfoEntity> dataSource4 = castToTemplates(entity).getData();
                BmRecommendADVItem advItem = (BmRecommendADVItem) holder.itemView;
                if (dataSource4 != null && dataSource4.size() > 0) {
                    // The advert row uses only the first entry, for both its image and its click
                    // target.
                    advItem.setImgUrl(dataSource4.get(0).getImgUrl());
                    advItem.setiImgClick(dataSource4.get(0), castToTemplates(entity).getStatisticsType());
                }
                break;
            case 12:
                BmHomeSpecialItem specialItem = (BmHomeSpecialItem) holder.itemView;
                List<BmHomeAppInfoEntity> dataSource5 = castToTemplates(entity).getData();
                if (dataSource5 != null && dataSource5.size() > 0) {
                    specialItem.bindEntities(dataSource5, castToTemplates(entity).getStatisticsType());
                }
                break;
            case 13:
                // Type 13 is also checked with instanceof before casting, even though
                // getItemViewType gives 13 only to AppInfoEntity items.
                if (entity instanceof AppInfoEntity){
                    AppInfoEntity appInfoEntity3 = (AppInfoEntity) entity;
                    if (appInfoEntity3.getApp() != null) {
                        appPositionMap.put((long)appInfoEntity3.getApp().getId(),position);
                    }
                    bindAppInfoHolder(holder,appInfoEntity3);
                }
                break;
            case 15:
                BmModuleMenuItem moduleItem = (BmModuleMenuItem)holder.itemView;
                List<BmHomeAppInfoEntity> dataSource6 = castToTemplates(entity).getData();
                if (dataSource6 != null && dataSource6.size() > 0) {
                    moduleItem.bindItems(dataSource6,castToTemplates(entity).getStatisticsType());
                }
                break;

        }
    }

    /**
     * A non-empty payload means a partial update from refreshAppItem or updateAppItem. Only the
     * first payload is read, and it is cast to AppInfo. Types with no case here (1, 2, 4, 5, 6,
     * 12, 14, 15) do nothing on a payload bind, and an empty payload list leaves the full bind to
     * the base implementation.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            int itemViewType = holder.getItemViewType();
            switch (itemViewType) {
                case 8:
                case 10:
                case 11:
                    AppInfo appInfoT1 = (AppInfo) payloads.get(0);
                    if (appInfoT1 != null) {
                        BmRecommendNewH recommendNewItem = (BmRecommendNewH) holder.itemView;
                        recommendNewItem.setDownloadUpdate(appInfoT1);
                    }
                    break;
                case 13:
                    AppInfo downloadEntityC = (AppInfo) payloads.get(0);
                    // The type 13 row is inflated XML, so its progress button is found by id
                    // instead of through a custom view method.
                    BmDetailProgressNewButton downloadButton1 = holder.getView(com.torvenix.forum.R.id.id_bpb_item_down);
                    downloadButton1.updateProgress(downloadEntityC.getProgress());
                    downloadButton1.updateStatus(downloadEntityC);
                    break;
                case 7:
                    AppInfo tabAppInfo = (AppInfo) payloads.get(0);
                    if (tabAppInfo != null) {
                        BmNewHomeTabPageItemV itemV = (BmNewHomeTabPageItemV) holder.itemView;
                        itemV.setDownloadUpdate(tabAppInfo);
                    }
                    break;
                case 3:
                    AppInfo appInfoT = (AppInfo) payloads.get(0);
                    if (appInfoT !=null){
                        BmNewHomePageItemH newHomePageItemH = (BmNewHomePageItemH) holder.itemView;
                        newHomePageItemH.setDownloadUpdate(appInfoT);
                    }
                    break;
                case 9:
                    // 更新应用的下载进度.
                    AppInfo appInfo = (AppInfo) payloads.get(0);
                    BmRecommendAppItemV recommendAppItemV = (BmRecommendAppItemV) holder.itemView;
                    // Progress is set before status, in the same order bindAppItem uses on a full
                    // bind.
                    recommendAppItemV.updateProgress(appInfo.getProgress());
                    recommendAppItemV.updateStatus(appInfo);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * The code is the template's own code; the internal codes "4" and "5" stand in for
     * BmHomeAppInfoEntity and AppInfoEntity, and any other class keeps "". Example: a "category"
     * template with order style 5 gives 10, style 3 gives 8, and style 6 falls to the default 11.
     * A "menu" template with style 7 gives 15, and any other style gives 1. Unknown codes go to
     * the base class.
     */
    @Override
    public int getItemViewType(int position) {
        String code = "";
        BmHomeNewTemplates templates = null;
        // Position equal to the data size is past the last item, so getItem is never called for
        // it.
        if (position == getData().size()) {
            return super.getItemViewType(position);
        }
        if (getItem(position) instanceof BmHomeNewTemplates) {
            templates = (BmHomeNewTemplates) getItem(position);
            code = templates.getCode();
        }
        if (getItem(position) instanceof BmHomeAppInfoEntity) {
            code = "4";
        }
        if(getItem(position) instanceof AppInfoEntity){
            code = "5";
        }
        switch (code) {
            case "banner":
                return 14;
            case "title":
                return 2;
            case "share":
                return 3;
            case "adv":
                return 4;
            case "topSelling":
                return 5;
            case "chosen":
                return 6;
            case "tabCategory":
                return 7;
            case "category":
                // templates is non-null here because the code "category" can only come from a
                // template; the same holds for "menu" below.
                switch (templates.getOrderStyle()) {
                    case 3:
                        return 8;
                    case 5:
                        return 10;
                    default:
                        return 11;
                }
            case "4":
                return 9;
            case "5":
                return 13;
            case "specialTopic":
                return 12;
            case "menu":
                switch (templates.getOrderStyle()){
                    case 7:
                        return 15;
                    default:
                        return 1;
                }
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Ids never bound are ignored. When state is -1 or appstatus is 2, the whole list rebinds
     * without a payload; otherwise only the recorded row is redrawn with the AppInfo as its
     * payload. Example: id 42 bound at position 7, with state 1 and appstatus 0, leads to
     * notifyItemChanged(7, entity), which reaches the payload bind and updates that row's button
     * only.
     */
    public void refreshAppItem(AppInfo downloadEntity) {
        if (downloadEntity !=null ){
            if (appPositionMap.containsKey(downloadEntity.getAppid())) {
                int position = appPositionMap.get(downloadEntity.getAppid());
                if (downloadEntity.getState() == -1 || downloadEntity.getAppstatus() == 2) {
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(position,downloadEntity);
                }
            }
        }

    }

    /**
     * Unlike refreshAppItem, this always does the partial payload update, whatever the state or
     * status.
     */
    public void updateAppItem(AppInfo downloadEntity) {
        if (downloadEntity !=null){
            if (appPositionMap.containsKey(downloadEntity.getAppid())) {
                int position = appPositionMap.get(downloadEntity.getAppid());
                notifyItemChanged(position,downloadEntity);
            }
        }

    }



    /**
     * Fills the single choice card from one entity; source is the block's statistics type, so
     * logs, analytics events and data-collect events carry the block's tag. The click opens the
     * entity's jump URL with its id.
     */
    private void bindChoiceItem(BmHomeChoiceItem choiceItem, BmHomeAppInfoEntity appInfoEntity, String source) {
        choiceItem.setChoiceIcon(appInfoEntity.getIcon());
        choiceItem.setTagImage(appInfoEntity.getAppCornerMarks());
        choiceItem.setChoiceName(appInfoEntity.getAppName());
        choiceItem.setChoiceBanner(appInfoEntity.getImgUrl());
        choiceItem.setChoiceComment(String.valueOf(appInfoEntity.getCommentCount()));
        choiceItem.setChoiceDesc(appInfoEntity.getRecommend());
        choiceItem.setChoiceScore(String.valueOf(appInfoEntity.getTotalScore()));
        choiceItem.setOnClickListener((v) -> {
            BmLogUtils.logWithTag("SY", source + "-" + "进入应用详情" + appInfoEntity.getName());
            TCAgent.onEvent(context, source + "-" + "进入应用详情", appInfoEntity.getName());
            com.torvenix.pellanix.util.JumpHelper.jumpTo(context, appInfoEntity.getJumpUrl(), String.valueOf(appInfoEntity.getId()));
            DataCollectManager.getInstance().onEvent(
                    context,
                    "",
                    source,
                    String.valueOf(appInfoEntity.getId()),
                    appInfoEntity.getName());
        });
    }

    private void bindAppItem(BmRecommendAppItemV appItem, BmHomeAppInfoEntity appInfoEntity) {
        if (appInfoEntity == null ) return;
        // The download button listener is attached only when both app and package are present;
        // otherwise a listener that does nothing replaces any a recycled view had.
        if (appInfoEntity.getApp()!=null && appInfoEntity.getAndroidPackage()!=null) {
            // A fresh AppInfo is built from the package and app fields on every bind;
            // updateAppStatus gets the MOD install check before the button draws progress and
            // status from it.
            AppInfo appInfo = DownloadUtils.buildAppInfo(appInfoEntity.getAndroidPackage(),
                    appInfoEntity.getApp().getName(),
                    appInfoEntity.getApp().getIcon(),
                    appInfoEntity.getApp().getStartMode()

            );
            DownloadHelper.updateAppStatus(context, appInfo, MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename()));
            appItem.updateProgress(appInfo.getProgress());
            appItem.updateStatus(appInfo);
            appItem.setOnButtonListener(new AppButtonListener() {
                @Override
                public void onButtonClick(View view) {
                    // The listener uses the AppInfo captured at bind time. With status 2, if
                    // neither the system check nor the MOD check finds the package, the status is
                    // reset to 0, the list is rebound, and a sticky AppStatusEvent is posted so
                    // that subscribers registered later still receive it. The click then ends
                    // without a download.
                    if (appInfo.getAppstatus() == 2) {
                        boolean installed = AppUtil.isInstalled(context, appInfo.getApppackagename());
                        boolean modInstalled = MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename());
                        if (!installed && !modInstalled) {
                            //表示用户卸载了该软件 那么应该更变他的状态
                            ToastUtils.show(context, "发现您已经卸载该应用，请重新安装");
                            appInfo.setAppstatus(0);
                            notifyDataSetChanged();
                            EventBus.getDefault().postSticky(new AppStatusEvent(appInfo));
                            return;
                        }
                    }

                    // A download needs WRITE_EXTERNAL_STORAGE; the app's jump URL is stored under
                    // the package name before the download starts. Without the permission, a
                    // settings dialog with request code 125 opens instead of a runtime request.
                    if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        TCAgent.onEvent(context, "首页-免费精品-点击下载", appInfo.getAppname());
                        JumpRuleUtils.putJumpUrl(appInfo.getApppackagename(), appInfoEntity.getApp().getJumpUrl());
                        DownloadUtils.startDownload(context, appInfo, appItem.getDownBtn());
                    } else {
                        new AppSettingsDialog.Builder((Activity) context).setRationale("下载需要请求存储权限，请开启存储权限。")
                                .setTitle("权限要求")
                                .setPositiveButton(context.getString(com.torvenix.basecommonres.R.string.setting))
                                .setNegativeButton(context.getString(com.torvenix.basecommonres.R.string.no))
                                .setRequestCode(125)
                                .build()
                                .show();
                    }
                }
            });
        } else {
            appItem.setOnButtonListener(new AppButtonListener() {
                @Override
                public void onButtonClick(View view) {
                }
            });
        }
        if (appInfoEntity.getApp() != null) {
            appItem.setAppIcon(appInfoEntity.getApp().getIcon());
            appItem.setAppName(appInfoEntity.getApp().getName());
            // Missing count data gives 0 downloads, and a missing package gives an empty size
            // string.
            int downloads= appInfoEntity.getAppCount() != null ? appInfoEntity.getAppCount().getDownloadNum() : 0 ;
            String size =appInfoEntity.getAndroidPackage() != null ? appInfoEntity.getAndroidPackage().getSizeStr() : "";
            appItem.setAppDetails(appInfoEntity.getTags(), downloads,size);
            // The first tag's name is the introduction label; with no tags an empty label is
            // passed, and the keywords and summary are still shown.
            if (appInfoEntity.getTags() != null && appInfoEntity.getTags().size() > 0) {
                appItem.setIntroduceLayout(appInfoEntity.getAppKeywords(), appInfoEntity.getTags().get(0).getName(), appInfoEntity.getApp().getSummary());
            } else {
                appItem.setIntroduceLayout(appInfoEntity.getAppKeywords(), "", appInfoEntity.getApp().getSummary());
            }
            // Only the parent layout opens the detail page; the download button has its own
            // listener above.
            appItem.getParentLayot().setOnClickListener((view) -> {
                TCAgent.onEvent(context, "首页-免费精品-进入应用详情", appInfoEntity.getApp().getName());
                JumpHelper.jumpTo(context, appInfoEntity.getApp().getJumpUrl(), String.valueOf(appInfoEntity.getApp().getId()));
                DataCollectManager.getInstance().onEvent(
                        context,
                        "",
                        "首页-免费精品",
                        String.valueOf(appInfoEntity.getApp().getId()),
                        appInfoEntity.getApp().getName());
            });
        }
    }


    /**
     * Chooses between two row layouts. When there are keywords, it shows the tag line and keyword
     * flow. When there are none, it shows download count, size, game type and a content line. In
     * both cases it binds the download button and the row click.
     */
    private void bindAppInfoHolder(BaseViewHolder helper, AppInfoEntity appInfoEntity) {
        if (appInfoEntity ==null) return ;
        BmRoundCardImageView imageView = helper.getView(R.id.img_parent_layout);
        if (appInfoEntity.getApp() != null) {
            helper.setText(R.id.app_name, appInfoEntity.getApp().getName())
                    .setVisible(R.id.item_buttom_line, false);
            imageView.setIconImage(appInfoEntity.getApp().getIcon());
        }
        // The corner mark is set even when getApp is null, so a recycled row still gets this
        // entity's mark.
        imageView.setTagImage(appInfoEntity.getAppCornerMarks());
        if (appInfoEntity.getAppKeywords() != null && appInfoEntity.getAppKeywords().size() != 0){
            helper.setGone(R.id.appinfo_layout, false)
                    .setGone(R.id.introduce_layout, false)
                    .setGone(R.id.flow_keyword, true);
            if (EmptyUtils.isNotEmpty(appInfoEntity.getTags())) {
                helper.setGone(R.id.tagsshow, true);
                // The j != 2 stop limits the line to the first two tags. Example: tags RPG,
                // Action, Casual give "RPG" at j 0 and then "RPG · Action" at j 1.
                for (int j = 0; j < appInfoEntity.getTags().size() && j != 2; j++) {
                    switch (j) {
                        case 0:
                            helper.setText(R.id.tagsshow, appInfoEntity.getTags().get(j)
                                    .getName());
                            break;
                        case 1:
                            TextView textView = helper.getView(R.id.tagsshow);
                            // The second tag is appended to the text already set at j 0, which is
                            // why case 0 must run first.
                            String tags = textView.getText() + " · " + appInfoEntity.getTags()
                                    .get(j).getName();
                            helper.setText(R.id.tagsshow, tags);
                            break;
                    }
                }
            } else {
                helper.setGone(R.id.tagsshow, false);
            }
            FlowLayout mFlowLyout = helper.getView(R.id.flow_keyword);
            bindKeywords(appInfoEntity.getAppKeywords(), mFlowLyout);

        } else {
            helper.setGone(R.id.appinfo_layout, true)
                    .setGone(R.id.introduce_layout, true)
                    .setGone(R.id.tagsshow, false)
                    .setGone(R.id.flow_keyword, false);
            if (appInfoEntity.getAppCount() != null) {
                helper.setGone(com.torvenix.forum.R.id.id_tv_item_app_download_num, true);
                int number = appInfoEntity.getAppCount().getDownloadNum();
                // Counts of 10000 or more are shown in units of ten thousand with one decimal.
                // Example: 25300 / 10000 = 2.53, formatted "2.5" and followed by the unit suffix;
                // 9999 stays a plain count.
                if (number >= 10000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    double downloads = number * 1.0 / (10000);
                    String result = df.format(downloads) + "万下载";
                    helper.setText(com.torvenix.forum.R.id.id_tv_item_app_download_num, result);
                } else {
                    String result = number + "次下载";
                    helper.setText(com.torvenix.forum.R.id.id_tv_item_app_download_num, result);
                }
            } else {
                helper.setGone(com.torvenix.forum.R.id.id_tv_item_app_download_num, false);
            }
            if (appInfoEntity.getAndroidPackage() != null) {
                helper.setGone(com.torvenix.forum.R.id.id_tv_item_app_size, true);
                helper.setText(com.torvenix.forum.R.id.id_tv_item_app_size, appInfoEntity.getAndroidPackage()
                        .getSizeStr());
            } else {
                helper.setGone(com.torvenix.forum.R.id.id_tv_item_app_size, false);
            }
            if (appInfoEntity.getTags() != null && appInfoEntity.getTags().size() != 0) {
                helper.setGone(R.id.id_tv_item_game_type, true)
                        .setText(R.id.id_tv_item_game_type, appInfoEntity
                                .getTags().get(0).getName());
            } else {
                helper.setGone(R.id.id_tv_item_game_type, false);
            }
            // With a user record, the avatar is loaded and the content comes from the app detail's
            // features; without one, the avatar is hidden and the app summary is used. Both are
            // parsed as HTML, and an empty string is used when the source object is missing.
            if (appInfoEntity.getUserDetail() != null) {
                helper.setGone(R.id.id_civ_item_user_icon, true);
                ImageLoader.loadImage(context, appInfoEntity.getUserDetail().getAvatar(),
                        (ImageView) helper.getView(R.id.id_civ_item_user_icon));
                if (appInfoEntity.getAppDetail() != null) {
                    helper.setText(com.torvenix.forum.R.id.id_tv_item_app_content, Html.fromHtml(
                            appInfoEntity.getAppDetail()
                                    .getFeatures()));
                } else {
                    helper.setText(com.torvenix.forum.R.id.id_tv_item_app_content, "");
                }
            } else {
                helper.setGone(R.id.id_civ_item_user_icon, false);
                if (appInfoEntity.getApp() != null) {
                    helper.setText(com.torvenix.forum.R.id.id_tv_item_app_content, Html.fromHtml(
                            appInfoEntity.getApp()
                                    .getSummary()));
                } else {
                    helper.setText(com.torvenix.forum.R.id.id_tv_item_app_content, "");
                }
            }
        }
        //下载---------------------------------------------------------
        BmDetailProgressNewButton progressBtn = helper.getView(com.torvenix.forum.R.id.id_bpb_item_down);
        // The download area is bound for both layouts; bindDownloadButton hides it when app or
        // package data is missing.
        bindDownloadButton(progressBtn, appInfoEntity, (LinearLayout) helper.getView(R.id.download_layout));
        // This click handler does nothing when there is no app record, like the binding code above.
        helper.getView(R.id.constraint_layout).setOnClickListener( v -> {
            if (appInfoEntity.getApp() == null) return;
            TCAgent.onEvent(context, "首页-免费精品-进入详情页", appInfoEntity.getApp().getName());
            JumpHelper.jumpTo(context,
                    appInfoEntity.getApp().getJumpUrl(),
                    String.valueOf(appInfoEntity.getApp().getId()));
            DataCollectManager.getInstance().onEvent(
                    context,
                    "",
                    "首页-免费精品",
                    String.valueOf(appInfoEntity.getApp().getId()),
                    appInfoEntity.getApp().getName());
        });
    }
    /**
     * INVISIBLE keeps the button's space in the row, so rows line up whether or not a download is
     * offered. The no-op listener makes the layout clickable, so touches there are consumed by it.
     */
    private void bindDownloadButton(BmDetailProgressNewButton downloadButton, AppInfoEntity appInfoEntity, LinearLayout downloadLayout) {
        if (appInfoEntity.getApp() != null && appInfoEntity.getAndroidPackage() !=null ) {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadButton.setType("blue");
            // The AppInfo is rebuilt and its status refreshed on every bind, as in bindAppItem, so
            // a recycled button never shows another app's progress.
            AppInfo appInfo = DownloadUtils.buildAppInfo(appInfoEntity.getAndroidPackage(),
                    appInfoEntity.getApp().getName(),
                    appInfoEntity.getApp().getIcon(),
                    appInfoEntity.getApp().getStartMode()
            );
            DownloadHelper.updateAppStatus(context, appInfo,
                    MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename()));

            downloadButton.updateProgress(appInfo.getProgress());
            downloadButton.updateStatus(appInfo);
            downloadButton.setOnButtonListener(new AppButtonListener() {
                @Override
                public void onButtonClick(View view) {

                    if (appInfo.getAppstatus() == 2) {
                        boolean installed = AppUtil.isInstalled(context, appInfo.getApppackagename());
                        boolean modInstalled = MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename());
                        // Unlike bindAppItem, the list is not rebound here; the sticky
                        // AppStatusEvent is the only notice of the status reset.
                        if (!installed && !modInstalled) {
                            //表示用户卸载了该软件 那么应该更变他的状态
                            ToastUtils.show(context, "发现您已经卸载该应用，请重新安装");
                            appInfo.setAppstatus(0);
                            EventBus.getDefault().postSticky(new AppStatusEvent(appInfo));
                            return;
                        }
                    }


                    if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        TCAgent.onEvent(context, "首页-免费精品-点击下载", appInfoEntity.getApp().getName());
                        // The jump URL stored for the package comes from the entity's top level,
                        // not from its app record as in bindAppItem.
                        JumpRuleUtils.putJumpUrl(appInfo.getApppackagename(), appInfoEntity.getJumpUrl());
                        DownloadUtils.startDownload(context, appInfo, downloadButton);



                    } else {
                        // The cast needs an Activity context; request code 125 matches the dialog
                        // in bindAppItem.
                        new AppSettingsDialog.Builder((Activity) context).setRationale("下载需要请求存储权限，请开启存储权限。")
                                .setTitle("权限要求")
                                .setPositiveButton(context.getString(com.torvenix.basecommonres.R.string.setting))
                                .setNegativeButton(context.getString(com.torvenix.basecommonres.R.string.no))
                                .setRequestCode(125)
                                .build()
                                .show();
                    }
                }
            });
        } else {
            downloadLayout.setVisibility(View.INVISIBLE);
        }
        downloadLayout.setOnClickListener((view) -> {
            onEmptyClick(view);
        });
    }


    /**
     * The helper creates or reuses TextView children by class name for tagCnt keywords and calls
     * fillKeywordTag with each index and a flag to fill it. appKeywords must be non-null; the only
     * caller checks that it is non-empty.
     */
    private void bindKeywords(List<AppKeywordsEntity> appKeywords, FlowLayout flowLyout) {
        int tagCnt = appKeywords.size();
        FlowLayoutHelper flowHelper = new FlowLayoutHelper();
        // 移除多余的标签视图
        if (flowLyout.getChildCount() > 6) {
            for (int i = 5; i < flowLyout.getChildCount(); i++) {
                flowLyout.removeViewAt(i);
            }
        }
        flowHelper.addChildViews(context, flowLyout, tagCnt, "android.widget.TextView", (v, idx, flag) -> {
            fillKeywordTag(appKeywords, v, idx, flag);
        });
    }

    /**
     * Target of the download layout's listener; it does nothing but make that layout clickable.
     */
    private static void onEmptyClick(View view) {
    }

    /**
     * With flag true, styling is left to JsonUtils. Otherwise the keyword's color, or the fallback
     * "#00b6ec" when it is empty, fills both the 2-pixel stroke and the background, and the text
     * turns white and centered. The background must be a GradientDrawable, and the trimmed word
     * (or "" when null) is always set. Example: color "#ff0000" and word " RPG " give "RPG" in
     * white on red.
     */
    private static void fillKeywordTag(List data, View convertView, int idx, boolean flag) {
        if (convertView == null) {
            return;
        }
        if (flag) {
            JsonUtils.setKeywordView((AppKeywordsEntity) data.get(idx), (TextView) convertView);
        } else {
            String colorStr0 = "";
            if (TextUtils.isEmpty(((AppKeywordsEntity) data.get(idx)).getColor())) {
                colorStr0 = "#00b6ec";
            } else {
                colorStr0 = ((AppKeywordsEntity) data.get(idx)).getColor();
            }
            String word = "";
            if (((AppKeywordsEntity) data.get(idx)).getWord() != null) {
                word = ((AppKeywordsEntity) data.get(idx)).getWord().trim();
            }
            TextView tagView = (TextView) convertView;
            tagView.setText(word);
            GradientDrawable myGrad = (GradientDrawable) tagView.getBackground();
            if (!TextUtils.isEmpty(colorStr0)) {
                // Color.parseColor throws IllegalArgumentException on a malformed string; the
                // catch leaves the text set and the colors unchanged.
                try {
                    //设置边框颜色
                    myGrad.setStroke(2, Color.parseColor(colorStr0));
                    //设置背景颜色
                    myGrad.setColor(Color.parseColor(colorStr0));
                    tagView.setTextColor(Color.parseColor("#FFFFFF"));
                    tagView.setGravity(Gravity.CENTER);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns null for items that are not templates; onBindViewHolder relies on the view type
     * mapping to call this only for template rows.
     */
    public BmHomeNewTemplates castToTemplates(Object source) {
        if (source instanceof BmHomeNewTemplates) {
            return (BmHomeNewTemplates) source;
        }
        return null;
    }


}
