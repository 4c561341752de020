/*
 * Fills a fixed row of ten BmRecommendAppItemH slots from the layout with a list of home-page app
 * entries. Slots beyond the list length are hidden, and each shown slot gets its name, icon,
 * corner mark, detail-page click and download button. bindData drives the pass and calls setData
 * once per shown slot. setData also records each slot in itemsById under its app id, so that
 * setDownloadUpdate, called later with download events, refreshes only the slot showing that app.
 * A slot therefore has to be bound before its progress can reach it.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.ToastUtils;
import com.cyrebex.core.DataCollectManager;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.interfaces.AppButtonListener;
import com.torvenix.pellanix.util.JumpHelper;
import com.torvenix.downframework.android.common.AppStatusEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.AppUtil;
import com.torvenix.downframework.utils.DownloadUtils;
import com.torvenix.downframework.utils.DownloadHelper;
import com.torvenix.gamevideo.utils.JumpRuleUtils;
import com.fennonor.utils.MODInstalledAppUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 *
 *     描述：横排带图标
 */

public class BmRecommendNewH extends LinearLayout {
    /**
     * The inner parentLayout from the inflated layout, which setShowOrHide toggles instead of this
     * view itself.
     */
    private LinearLayout container;
    private Context context;
    /**
     * Maps an app id to the slot currently showing that app. setData drops a slot's previous entry
     * before registering it again, so a slot is not left under an old app id.
     */
    private ConcurrentHashMap<Long, BmRecommendAppItemH> itemsById = new ConcurrentHashMap<>();
    /**
     * The ten slots are fetched once in initViews, and bindData addresses them by list index 0 to
     * 9 through its switch statements.
     */
    private BmRecommendAppItemH appItem1;
    private BmRecommendAppItemH appItem2;
    private BmRecommendAppItemH appItem3;
    private BmRecommendAppItemH appItem4;
    private BmRecommendAppItemH appItem5;
    private BmRecommendAppItemH appItem6;
    private BmRecommendAppItemH appItem7;
    private BmRecommendAppItemH appItem8;
    private BmRecommendAppItemH appItem9;
    private BmRecommendAppItemH appItem10;
    /**
     * Passed to each slot's setDownBtn on every bind. Only the two-argument constructor assigns
     * it, so the other constructors leave it null.
     */
    private String sourceTag;

    /**
     * The id-to-item map is created with the field; setData and setDownloadUpdate use that
     * map.
     */
    public BmRecommendNewH(Context context, String sourceTag) {
        super(context);
        itemsById = new ConcurrentHashMap<>();
        this.context = context;
        this.sourceTag = sourceTag;
        initViews();
    }

    public BmRecommendNewH(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BmRecommendNewH(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BmRecommendNewH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates bm_item_recommend_new into this view and caches the ten slots and the parent
     * layout. Every constructor calls this, so the fields are set before any bind, and a view
     * under one of these ids that is not a BmRecommendAppItemH fails the cast with a
     * ClassCastException.
     */
    private void initViews() {
        inflate(getContext(), R.layout.bm_item_recommend_new, this);
        appItem1 = (BmRecommendAppItemH) findViewById(R.id.appItemH1);
        appItem2 = (BmRecommendAppItemH) findViewById(R.id.appItemH2);
        appItem3 = (BmRecommendAppItemH) findViewById(R.id.appItemH3);
        appItem4 = (BmRecommendAppItemH) findViewById(R.id.appItemH4);
        appItem5 = (BmRecommendAppItemH) findViewById(R.id.appItemH5);
        appItem6 = (BmRecommendAppItemH) findViewById(R.id.appItemH6);
        appItem7 = (BmRecommendAppItemH) findViewById(R.id.appItemH7);
        appItem8 = (BmRecommendAppItemH) findViewById(R.id.appItemH8);
        appItem9 = (BmRecommendAppItemH) findViewById(R.id.appItemH9);
        appItem10 = (BmRecommendAppItemH) findViewById(R.id.appItemH10);
        container = (LinearLayout) findViewById(R.id.parentLayout);
    }

    public void setShowOrHide(boolean show) {
        container.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * positionList receives app id mapped to currentPostion for every entry that has an app,
     * including entries past the tenth that get no slot. title is passed through to setData and
     * later used for click logging.
     */
    public void bindData(List<BmHomeAppInfoEntity> appInfos, String title, ConcurrentHashMap<Long, Integer> positionList, int currentPostion) {
        boolean isRecommed = "大神推荐".equals(title);

        // Hides the unused tail first by setting every slot index from the list size up to 9 to
        // GONE. With 3 entries, i runs from 3 to 9 and slots 4 to 10 are hidden. With 10 or more
        // entries the loop body never runs, and with an empty list all ten slots are hidden.
        int i = appInfos.size();//集合中数据的多少为准
        while (i < 10) {
            switch (i) {
                case 0:
                    if (appItem1.getVisibility() == View.VISIBLE) {
                        appItem1.setVisibility(GONE);
                    }
                    break;
                case 1:
                    if (appItem2.getVisibility() == View.VISIBLE) {
                        appItem2.setVisibility(GONE);
                    }
                    break;
                case 2:
                    if (appItem3.getVisibility() == View.VISIBLE) {
                        appItem3.setVisibility(GONE);
                    }
                    break;
                case 3:
                    if (appItem4.getVisibility() == View.VISIBLE) {
                        appItem4.setVisibility(GONE);
                    }
                    break;
                case 4:
                    if (appItem5.getVisibility() == View.VISIBLE) {
                        appItem5.setVisibility(GONE);
                    }
                    break;
                case 5:
                    if (appItem6.getVisibility() == View.VISIBLE) {
                        appItem6.setVisibility(GONE);
                    }
                    break;
                case 6:
                    if (appItem7.getVisibility() == View.VISIBLE) {
                        appItem7.setVisibility(GONE);
                    }
                    break;
                case 7:
                    if (appItem8.getVisibility() == View.VISIBLE) {
                        appItem8.setVisibility(GONE);
                    }
                    break;
                case 8:
                    if (appItem9.getVisibility() == View.VISIBLE) {
                        appItem9.setVisibility(GONE);
                    }
                    break;
                case 9:
                    if (appItem10.getVisibility() == View.VISIBLE) {
                        appItem10.setVisibility(GONE);
                    }
                    break;
            }
            i++;
        }

        // Shows and binds slot j for entry j. Visibility is restored here because an earlier bind
        // with a shorter list may have hidden the slot. The switch has no case past 9, so entries
        // beyond the tenth are only recorded in positionList.
        for (int j = 0; j < appInfos.size(); j++) {
            BmHomeAppInfoEntity entity = appInfos.get(j);
            // Entries without an app are left out of positionList but still take a slot, and
            // setData hides the download button for them.
            if (entity.getApp() != null) {
                positionList.put((long) entity.getApp().getId(), currentPostion);
            }
            switch (j) {
                case 0:
                    if (appItem1.getVisibility() == GONE) {
                        appItem1.setVisibility(VISIBLE);
                    }
                    setData(appItem1, entity, title);
                    break;
                case 1:
                    if (appItem2.getVisibility() == GONE) {
                        appItem2.setVisibility(VISIBLE);
                    }
                    setData(appItem2, entity, title);
                    break;
                case 2:
                    if (appItem3.getVisibility() == GONE) {
                        appItem3.setVisibility(VISIBLE);
                    }
                    setData(appItem3, entity, title);
                    break;
                case 3:
                    if (appItem4.getVisibility() == GONE) {
                        appItem4.setVisibility(VISIBLE);
                    }
                    setData(appItem4, entity, title);
                    break;
                case 4:
                    if (appItem5.getVisibility() == GONE) {
                        appItem5.setVisibility(VISIBLE);
                    }
                    setData(appItem5, entity, title);
                    break;
                case 5:
                    if (appItem6.getVisibility() == GONE) {
                        appItem6.setVisibility(VISIBLE);
                    }
                    setData(appItem6, entity, title);
                    break;
                case 6:
                    if (appItem7.getVisibility() == GONE) {
                        appItem7.setVisibility(VISIBLE);
                    }
                    setData(appItem7, entity, title);
                    break;
                case 7:
                    if (appItem8.getVisibility() == GONE) {
                        appItem8.setVisibility(VISIBLE);
                    }
                    setData(appItem8, entity, title);
                    break;
                case 8:
                    if (appItem9.getVisibility() == GONE) {
                        appItem9.setVisibility(VISIBLE);
                    }
                    setData(appItem9, entity, title);
                    break;
                case 9:
                    if (appItem10.getVisibility() == GONE) {
                        appItem10.setVisibility(VISIBLE);
                    }
                    setData(appItem10, entity, title);
                    break;
            }

        }
    }

    /**
     *
     * @param item 普通控件
     */
    public void setData(BmRecommendAppItemH item, BmHomeAppInfoEntity entity, String title) {
        item.setDownBtn(sourceTag);
        // Drops whatever app id this slot was registered under by an earlier bind, so progress
        // events for the previously shown app no longer update it.
        itemsById.values().remove(item);
        AppInfo appInfo = null;
        // A download button is wired only when both the app and its Android package are present.
        // Otherwise the button is hidden and the slot is not registered for progress updates.
        if (entity.getApp() != null && entity.getAndroidPackage() != null) {
            appInfo = DownloadUtils.initAppInfo(entity.getAndroidPackage(), entity.getApp().getName(), entity.getApp().getIcon(), entity.getApp().getStartMode());
            // Refreshes the AppInfo status from the installed-package check before the listener
            // and the button state below read it.
            DownloadHelper.updateAppStatus(this.context, appInfo, MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename()));
            final AppInfo finalAppInfo = appInfo;
            item.setOnButtonListener(new AppButtonListener() {
                @Override
                public void onButtonClick(View v) {
                    // For status 2, the click first re-checks installation in two separate ways.
                    // If neither finds the package, the status is reset to 0, a sticky
                    // AppStatusEvent is posted so other subscribers see the change, and the click
                    // ends without downloading.
                    if (finalAppInfo.getAppstatus() == 2) {
                        boolean appIsInstalled = AppUtil.isInstalled(context, finalAppInfo.getApppackagename());
                        boolean appIsInstalled2 = MODInstalledAppUtils.isAppInstalled(finalAppInfo.getApppackagename());
                        if (!appIsInstalled && !appIsInstalled2){
                            ToastUtils.show(context,"发现您已经卸载该应用，请重新安装");
                            finalAppInfo.setAppstatus(0);
                            EventBus.getDefault().postSticky(new AppStatusEvent(finalAppInfo));
                            return;
                        }
                    }
                    // Downloading requires write-storage permission. Without it the click only
                    // opens the app-settings dialog, which casts context to Activity, so this
                    // branch needs the view to have been built with an Activity context.
                    if (EasyPermissions.hasPermissions(context,"android.permission.WRITE_EXTERNAL_STORAGE")){
                        TCAgent.onEvent(context, "横排带下载-点击下载", entity.getName());
                        // Stores the entry's jump URL under the package name before starting the
                        // download.
                        JumpRuleUtils.saveJumpUrl(finalAppInfo.getApppackagename(), entity.getJumpUrl());
                        DownloadUtils.download(context, finalAppInfo, item.getBtn());
                    }else{
                        new pub.devrel.easypermissions.AppSettingsDialog.Builder((Activity) context).setRationale("下载需要请求存储权限，请开启存储权限。")
                                .setTitle("权限要求")
                                .setPositiveButton(context.getString(com.torvenix.basecommonres.R.string.setting))
                                .setNegativeButton(context.getString(com.torvenix.basecommonres.R.string.no))
                                .setRequestCode(125)
                                .build()
                                .show();
                    }

                }
            });

            // Registering the item by app id lets setDownloadUpdate route later progress events to
            // this view; a reused item's old mapping was dropped at the start of this bind.
            itemsById.put(Long.valueOf(finalAppInfo.getAppid()), item);
            // Pushes the current progress and status right away, so a reused slot does not keep
            // the previous app's button state.
            item.updateProgress(appInfo.getProgress());
            item.updateStatus(appInfo);
        }else{
            item.getBtn().setVisibility(GONE);
        }

        // Icon, corner mark, name and the detail click are set whenever the app exists, whether or
        // not a package was available.
        if (entity.getApp() != null) {
            item.setIcon(entity.getApp().getIcon());
            item.setAppCornerMark(entity.getAppCornerMarks());
            item.setName(entity.getApp().getName());
            item.setOnClickListener(view -> onAppClick(title,entity,view));
        }
    }

    /**
     * 打开应用详情并记录点击
     */
    private void onAppClick(String title, BmHomeAppInfoEntity entity, View v) {
        // Logs the click to the local log, TCAgent and DataCollectManager under the title, then
        // opens the app's jump URL with its id. entity.getApp() must be non-null here, and setData
        // ensures this by attaching the listener only in that case.
        BmLogUtils.f("QM", title + "-进入应用详情" + entity.getApp().getName());
        TCAgent.onEvent(context, title + "-进入应用详情", entity.getApp().getName());
        JumpHelper.jump(context, entity.getApp().getJumpUrl(), String.valueOf(entity.getApp().getId()));
        DataCollectManager.getInstance().onEvent(context, "", title, String.valueOf(entity.getApp().getId()), entity.getApp().getName());
    }

    public void setDownloadUpdate(AppInfo appInfo) {
        // Looks up the slot that setData registered for this app id. Events for apps not shown in
        // this row find nothing and are ignored.
        BmRecommendAppItemH viewUpDate = itemsById.get(appInfo.getAppid());
        if (viewUpDate != null) {
            viewUpDate.updateProgress(appInfo.getProgress());
            viewUpDate.updateStatus(appInfo);
        }
    }
}
