/*
 * Shows a two-tab home-page block in which the choice tab and the hot tab each own ten fixed app
 * slots, and switches between the two slot sets when a tab label is clicked. bindHomeTabs reads
 * tab entries 0 and 1 and records every app id in the caller's id-to-tab-index map. It fills only
 * the currently selected tab through setLinearData, then subscribes the tab and "more" clicks.
 * setLinearData hides surplus slots and hands each shown slot to setData, which binds the display
 * and download button and registers the slot in appItemsById, the map setDownloadUpdate later
 * reads to route progress and status. The choiceSelected flag is shared state: it decides which
 * slot set setLinearData writes to and which tab the "more" link opens.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.data.appdetails.BmAppSubInfoEntity;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.interfaces.AppButtonListener;
import com.torvenix.pellanix.util.JumpHelper;
import com.torvenix.downframework.android.event.AppInfoEvent;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.DownloadHelper;
import com.torvenix.downframework.utils.AppUtils;
import com.torvenix.downframework.utils.DownloadUtils;
import com.torvenix.gamevideo.utils.JumpRuleUtils;
import com.fennonor.utils.MODInstalledAppUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class BmNewHomeTabPageItemV extends LinearLayout {

    /**
     * Ten slot views for the choice tab, looked up from appItemV1 to appItemV10; setLinearData
     * maps list index 0..9 to choiceItem1..choiceItem10 in order.
     */
    private BmRecommendAppItemV choiceItem1, choiceItem2, choiceItem3, choiceItem4, choiceItem5, choiceItem6, choiceItem7, choiceItem8, choiceItem9, choiceItem10;
    /**
     * Ten slot views for the hot tab, looked up from appItemV11, appItemV21 up to appItemV101;
     * list index k goes to hotItem(k+1) while choiceSelected is false.
     */
    private BmRecommendAppItemV hotItem1, hotItem2, hotItem3, hotItem4, hotItem5, hotItem6, hotItem7, hotItem8, hotItem9, hotItem10;

    /**
     * Row holding both tab labels; after inflation only setLayoutHideShow changes its visibility.
     */
    private FrameLayout tabSwitchLayout;
    private LinearLayout moreLayout;
    /**
     * Their text comes from the tab entities, and each tab click swaps the text colour and the
     * highlight drawable between the two labels.
     */
    private TextView choiceTab, hotTab;
    /**
     * Parents of the two slot sets; each tab click sets the other tab's container GONE, and hides
     * its own container when its list is empty.
     */
    private LinearLayout choiceContainer, hotContainer;
    // 标识 true 表示choise的数据   false hot数据
    private boolean choiceSelected = true;
    private List<BmHomeAppInfoEntity> homeTabList;
    /**
     * Kept for setData's click handlers, which use it for downloads, jumps and analytics; the
     * permission path casts it to Activity, so that path needs an Activity context.
     */
    private Context context;
    // 精选数据
    private List<BmAppSubInfoEntity> choiceApps;
    // 热门数据
    private List<BmAppSubInfoEntity> hotApps;
    /*
     * 用于处理安装，下载状态 <appId,BmRecommendAppItemV>
     */
    private ConcurrentHashMap<Long, BmRecommendAppItemV> appItemsById = new ConcurrentHashMap<>();


    /**
     * Each constructor keeps the context and inflates at once, so all view fields are set before
     * any bind call.
     */
    public BmNewHomeTabPageItemV(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BmNewHomeTabPageItemV(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BmNewHomeTabPageItemV(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout into this view and looks up every child the other methods use; the bind
     * methods dereference these fields without null checks, so this must have run first, which
     * each constructor ensures.
     */
    public void initViews() {
        inflate(getContext(), R.layout.bm_item_new_hometabpage, this);

        choiceTab = findViewById(R.id.bm_home_choice);
        hotTab = findViewById(R.id.bm_home_hot);

        moreLayout = findViewById(R.id.linear_homepage_more);

        choiceContainer = findViewById(R.id.choiceLayout);
        hotContainer = findViewById(R.id.hotLayout);

        choiceItem1 = findViewById(R.id.appItemV1);
        choiceItem2 = findViewById(R.id.appItemV2);
        choiceItem3 = findViewById(R.id.appItemV3);
        choiceItem4 = findViewById(R.id.appItemV4);
        choiceItem5 = findViewById(R.id.appItemV5);
        choiceItem6 = findViewById(R.id.appItemV6);
        choiceItem7 = findViewById(R.id.appItemV7);
        choiceItem8 = findViewById(R.id.appItemV8);
        choiceItem9 = findViewById(R.id.appItemV9);
        choiceItem10 = findViewById(R.id.appItemV10);


        hotItem1 = findViewById(R.id.appItemV11);
        hotItem2 = findViewById(R.id.appItemV21);
        hotItem3 = findViewById(R.id.appItemV31);
        hotItem4 = findViewById(R.id.appItemV41);
        hotItem5 = findViewById(R.id.appItemV51);
        hotItem6 = findViewById(R.id.appItemV61);
        hotItem7 = findViewById(R.id.appItemV71);
        hotItem8 = findViewById(R.id.appItemV81);
        hotItem9 = findViewById(R.id.appItemV91);
        hotItem10 = findViewById(R.id.appItemV101);

        // Starts with the choice tab styled as selected, matching choiceSelected's initial true;
        // the hot tab only gets its text colour here and keeps the layout's background until a tab
        // click sets it.
        choiceTab.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
        choiceTab.setBackground(getResources().getDrawable(R.drawable.home_tab_yes_icon));
        hotTab.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_323232));

        tabSwitchLayout = findViewById(R.id.hotAndChoiceLayout);
    }

    /**
     * 展示精选和热门tab
     * 精选是第一个下标   热门是第二个下标
     *
     * @param tabList   tab数据
     * @param appTabIds appId与所在Index的映射
     * @param tabIndex  当前所在的Index
     */
    @SuppressLint("CheckResult")
    public void bindHomeTabs(final List<BmHomeAppInfoEntity> tabList, ConcurrentHashMap<Long,
            Integer> appTabIds, int tabIndex) {
        // 初始化Tab页
        if (tabList != null && tabList.size() > 0) {
            this.homeTabList = tabList;
            // Only positions 0 and 1 are read: position 0 feeds the choice tab and position 1 the
            // hot tab; further entries reach the default branch and are ignored.
            for (int i = 0; i < tabList.size(); i++) {
                switch (i) {
                    case 0:
                        // The label is set even when the sub-list is null or empty; in that case
                        // the container's visibility and its slots are left as they were.
                        choiceTab.setText(tabList.get(i).getName());
                        choiceApps = tabList.get(i).getSubList();
                        // 初始化数据
                        if (choiceApps != null && choiceApps.size() > 0) {
                            // Every app in the list, not just the first ten that can be shown, is
                            // mapped to tabIndex in the caller's map, for both tabs whichever is
                            // selected. Entries whose getApp() is null are skipped, and a repeated
                            // id keeps the last tabIndex written.
                            for (int k = 0; k < choiceApps.size(); k++) {
                                if (choiceApps.get(k).getApp() != null) {
                                    appTabIds.put((long) choiceApps.get(k).getApp().getId(), tabIndex);

                                }
                            }
                            // Only the selected tab is bound now; the other tab's slots are bound
                            // when its label is clicked and its handler calls setLinearData.
                            if (choiceSelected) {
                                choiceContainer.setVisibility(View.VISIBLE);
                                setLinearData(choiceApps, tabList.get(i).getName());
                            }
                        }
                        break;
                    case 1:
                        hotTab.setText(tabList.get(i).getName());
                        hotApps = tabList.get(i).getSubList();
                        // Same id registration as for the choice list; hotApps is kept so the
                        // hot-tab click can bind it without rereading tabList.
                        if (hotApps != null && hotApps.size() > 0) {
                            for (int k = 0; k < hotApps.size(); k++) {
                                if (hotApps.get(k).getApp() != null) {
                                    appTabIds.put((long) hotApps.get(k).getApp().getId(), tabIndex);
                                }
                            }
                            if (!choiceSelected) {
                                hotContainer.setVisibility(View.VISIBLE);
                                setLinearData(hotApps, tabList.get(i).getName());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // 精选
        RxView.clicks(choiceTab).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The flag must flip before setLinearData runs, because setLinearData picks
                    // the choiceItem or hotItem slot set from it. throttleFirst drops further
                    // clicks within one second of the first.
                    choiceSelected = true;
                    hotContainer.setVisibility(View.GONE);
                    choiceContainer.setVisibility(View.VISIBLE);

                    choiceTab.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    choiceTab.setBackground(getResources().getDrawable(R.drawable.home_tab_yes_icon));
                    hotTab.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_323232));
                    hotTab.setBackground(null);
                    // The slots are rebound on every click, so each click re-runs setData for all
                    // shown slots; a null or empty list hides the whole container instead.
                    if (choiceApps != null && choiceApps.size() > 0) {
                        setLinearData(choiceApps, choiceTab.getText().toString());
                    } else {
                        choiceContainer.setVisibility(View.GONE);
                    }
                });
        // 热门
        RxView.clicks(hotTab).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Flipped first for the same reason as in the choice handler, so that the hot
                    // slot set is written.
                    choiceSelected = false;
                    hotContainer.setVisibility(View.VISIBLE);
                    choiceContainer.setVisibility(View.GONE);

                    choiceTab.setTextColor(getResources().getColor(com.torvenix.forum.R.color.color_323232));
                    choiceTab.setBackground(null);
                    hotTab.setTextColor(getResources().getColor(com.torvenix.forum.R.color.white));
                    hotTab.setBackground(getResources().getDrawable(R.drawable.home_tab_yes_icon));
                    // If hotApps is null or empty, it is reread from the second tab entity when
                    // one exists; the container is hidden when that also yields nothing or when
                    // there is only one tab.
                    if (hotApps != null && hotApps.size() != 0) {
                        setLinearData(hotApps, hotTab.getText().toString());
                    } else {
                        if (tabList.size() >= 2) {
                            hotApps = tabList.get(1).getSubList();
                            if (hotApps != null && hotApps.size() > 0) {
                                setLinearData(hotApps, hotTab.getText().toString());
                            } else {
                                hotContainer.setVisibility(View.GONE);
                            }
                        } else {
                            hotContainer.setVisibility(View.GONE);
                        }
                    }
                });

        // 更多
        RxView.clicks(moreLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Works only when tabList holds at least two entries, so with a single tab
                    // these clicks do nothing; choiceSelected is read at click time, so the link
                    // follows whichever tab is currently shown.
                    if (tabList != null && tabList.size() >= 2) {
                        if (choiceSelected) {
                            TCAgent.onEvent(getContext(), "首页-更多", tabList.get(0).getName());
                            // Logs the event with the tab's name, then opens the tab entity's jump
                            // URL with its name, its data id as a string and its filter.
                            JumpHelper.jumpWithFilter(getContext(), tabList.get(0).getJumpUrl(), tabList.get(0).getName(), String.valueOf(tabList.get(0).getDataId()), tabList.get(0).getFilter());
                        } else {
                            TCAgent.onEvent(getContext(), "首页-更多", tabList.get(1).getName());
                            JumpHelper.jumpWithFilter(getContext(), tabList.get(1).getJumpUrl(), tabList.get(1).getName(), String.valueOf(tabList.get(1).getDataId()), tabList.get(1).getFilter());
                        }
                    }

                });
    }


    /**
     * 设置入口的数据
     *
     * @param datas 数据
     */
    public void setLinearData(List<BmAppSubInfoEntity> datas, String moduleName) {
        // A null or empty list changes nothing, so the previously bound slots stay as they were.
        if (datas != null && datas.size() > 0) {
            // Hides the trailing slots the list does not cover: for 7 entries z runs 7, 8, 9 and
            // slots 8 to 10 of the selected set go GONE; with 10 or more entries the loop body
            // never runs.
            for (int z = datas.size(); z < 10; z++) {
                switch (z) {
                    case 0:
                        // Only a slot that is currently VISIBLE is set GONE; an INVISIBLE slot is
                        // left untouched.
                        if (choiceSelected ? choiceItem1.getVisibility() == View.VISIBLE : hotItem1.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem1.setVisibility(View.GONE);
                            } else {
                                hotItem1.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 1:
                        if (choiceSelected ? choiceItem2.getVisibility() == View.VISIBLE : hotItem2.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem2.setVisibility(View.GONE);
                            } else {
                                hotItem2.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 2:
                        if (choiceSelected ? choiceItem3.getVisibility() == View.VISIBLE : hotItem3.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem3.setVisibility(View.GONE);
                            } else {
                                hotItem3.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 3:
                        if (choiceSelected ? choiceItem4.getVisibility() == View.VISIBLE : hotItem4.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem4.setVisibility(View.GONE);
                            } else {
                                hotItem4.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 4:
                        if (choiceSelected ? choiceItem5.getVisibility() == View.VISIBLE : hotItem5.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem5.setVisibility(View.GONE);
                            } else {
                                hotItem5.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 5:
                        if (choiceSelected ? choiceItem6.getVisibility() == View.VISIBLE : hotItem6.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem6.setVisibility(View.GONE);
                            } else {
                                hotItem6.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 6:
                        if (choiceSelected ? choiceItem7.getVisibility() == View.VISIBLE : hotItem7.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem7.setVisibility(View.GONE);
                            } else {
                                hotItem7.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 7:
                        if (choiceSelected ? choiceItem8.getVisibility() == View.VISIBLE : hotItem8.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem8.setVisibility(View.GONE);
                            } else {
                                hotItem8.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 8:
                        if (choiceSelected ? choiceItem9.getVisibility() == View.VISIBLE : hotItem9.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem9.setVisibility(View.GONE);
                            } else {
                                hotItem9.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 9:
                        if (choiceSelected ? choiceItem10.getVisibility() == View.VISIBLE : hotItem10.getVisibility() == View.VISIBLE) {
                            if (choiceSelected) {
                                choiceItem10.setVisibility(View.GONE);
                            } else {
                                hotItem10.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Shows and binds one slot per entry in order: for 7 entries, indices 0 to 6 go to
            // slots 1 to 7. Entries past index 9 reach the default branch, so at most ten apps are
            // shown.
            for (int i = 0; i < datas.size(); i++) {
                switch (i) {
                    case 0:
                        // A slot is made VISIBLE only if it is GONE, undoing an earlier hide by
                        // the loop above; the entity is then bound whether or not the visibility
                        // changed.
                        if (choiceSelected ? choiceItem1.getVisibility() == View.GONE : hotItem1.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem1.setVisibility(View.VISIBLE);
                            } else {
                                hotItem1.setVisibility(View.VISIBLE);
                            }
                        }
                        // moduleName passes through unchanged and becomes part of the analytics
                        // labels in setData's row click handler.
                        setData(datas.get(i), choiceSelected ? choiceItem1 : hotItem1, moduleName);
                        break;
                    case 1:
                        if (choiceSelected ? choiceItem2.getVisibility() == View.GONE : hotItem2.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem2.setVisibility(View.VISIBLE);
                            } else {
                                hotItem2.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem2 : hotItem2, moduleName);
                        break;
                    case 2:
                        if (choiceSelected ? choiceItem3.getVisibility() == View.GONE : hotItem3.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem3.setVisibility(View.VISIBLE);
                            } else {
                                hotItem3.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem3 : hotItem3, moduleName);
                        break;
                    case 3:
                        if (choiceSelected ? choiceItem4.getVisibility() == View.GONE : hotItem4.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem4.setVisibility(View.VISIBLE);
                            } else {
                                hotItem4.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem4 : hotItem4, moduleName);
                        break;
                    case 4:
                        if (choiceSelected ? choiceItem5.getVisibility() == View.GONE : hotItem5.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem5.setVisibility(View.VISIBLE);
                            } else {
                                hotItem5.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem5 : hotItem5, moduleName);
                        break;
                    case 5:
                        if (choiceSelected ? choiceItem6.getVisibility() == View.GONE : hotItem6.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem6.setVisibility(View.VISIBLE);
                            } else {
                                hotItem6.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem6 : hotItem6, moduleName);
                        break;
                    case 6:
                        if (choiceSelected ? choiceItem7.getVisibility() == View.GONE : hotItem7.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem7.setVisibility(View.VISIBLE);
                            } else {
                                hotItem7.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem7 : hotItem7, moduleName);
                        break;
                    case 7:
                        if (choiceSelected ? choiceItem8.getVisibility() == View.GONE : hotItem8.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem8.setVisibility(View.VISIBLE);
                            } else {
                                hotItem8.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem8 : hotItem8, moduleName);
                        break;
                    case 8:
                        if (choiceSelected ? choiceItem9.getVisibility() == View.GONE : hotItem9.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem9.setVisibility(View.VISIBLE);
                            } else {
                                hotItem9.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem9 : hotItem9, moduleName);
                        break;
                    case 9:
                        if (choiceSelected ? choiceItem10.getVisibility() == View.GONE : hotItem10.getVisibility() == View.GONE) {
                            if (choiceSelected) {
                                choiceItem10.setVisibility(View.VISIBLE);
                            } else {
                                hotItem10.setVisibility(View.VISIBLE);
                            }
                        }
                        setData(datas.get(i), choiceSelected ? choiceItem10 : hotItem10, moduleName);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 根据下载信息更新App的UI
     *
     * @param item 下载信息
     */
    public void setDownloadUpdate(AppInfo item) {
        // Looks up the slot setData registered for this app id; an id that no slot on this page
        // currently shows has no entry, and the update is dropped.
        BmRecommendAppItemV bmRecommendAppItemV = this.appItemsById.get(item.getAppid());
        if (bmRecommendAppItemV != null) {
            bmRecommendAppItemV.updateProgress(item.getProgress());
            bmRecommendAppItemV.updateStatus(item);
        }
    }

    /**
     * 设置游戏信息
     *
     * @param bmHomeAppInfoEntity bmHomeAppInfoEntity
     */
    public void setData(BmAppSubInfoEntity bmHomeAppInfoEntity, BmRecommendAppItemV bmRecommendAppItemV, String moduleName) {
        final AppInfo appInfo;
        // Drops the entry still pointing at this slot from its previous bind before anything else;
        // without it, download updates for the old app would keep reaching a slot that now shows
        // another app or none. setData is the only writer and adds at most one entry per call, so
        // a slot never holds more than one id.
        this.appItemsById.values().remove(bmRecommendAppItemV);

        // The download button is shown only when the entity has both an app and an Android
        // package; otherwise it is hidden and the slot stays unregistered for updates.
        if (bmHomeAppInfoEntity.getApp() != null && bmHomeAppInfoEntity.getAndroidPackage() != null) {
            bmRecommendAppItemV.getDownBtn().setVisibility(View.VISIBLE);
            // Builds the download record from the package, app name, icon and start mode; its app
            // id is the key that appItemsById and setDownloadUpdate use.
            appInfo = DownloadUtils.createAppInfo(bmHomeAppInfoEntity.getAndroidPackage(), bmHomeAppInfoEntity.getApp().getName(), bmHomeAppInfoEntity.getApp().getIcon(), bmHomeAppInfoEntity.getApp().getStartMode());
            // Registers this slot for download events. A slot reused for another app lost its old
            // id's mapping at the start of this bind.
            this.appItemsById.put(appInfo.getAppid(), bmRecommendAppItemV);
            // Refreshes the record's status, passing whether MODInstalledAppUtils finds the
            // package, before the slot reads progress and status from it.
            DownloadHelper.updateAppStatus(this.context, appInfo, MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename()));
            bmRecommendAppItemV.updateProgress(appInfo.getProgress());
            bmRecommendAppItemV.updateStatus(appInfo);
            // 点击下载
            bmRecommendAppItemV.setOnButtonListener((AppButtonListener) view -> {
                // For status 2 the package is checked with both AppUtils.isInstalled and
                // MODInstalledAppUtils; only when both report false does the click show a
                // reinstall toast, reset the status to 0, post the record as a sticky AppInfoEvent
                // and stop without starting a download.
                if (appInfo.getAppstatus() == 2) {
                    boolean isFileExit = AppUtils.isInstalled(context, appInfo.getApppackagename());
                    boolean isPlugin = MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename());
                    if (!(isFileExit || isPlugin)) {
                        ToastUtils.show(context, "发现您已经卸载该应用，请重新安装");
                        appInfo.setAppstatus(0);
                        EventBus.getDefault().postSticky(new AppInfoEvent(appInfo));
                        return;
                    }
                }
                // Without write-storage permission, a settings dialog with request code 125 is
                // shown and the click ends; the Activity cast below throws if context is not an
                // Activity.
                if(!EasyPermissions.hasPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})){
                    new pub.devrel.easypermissions.AppSettingsDialog.Builder((Activity) context).setRationale("下载需要请求存储权限，请开启存储权限。")
                            .setTitle("权限要求")
                            .setPositiveButton(context.getString(com.torvenix.basecommonres.R.string.setting))
                            .setNegativeButton(context.getString(com.torvenix.basecommonres.R.string.no))
                            .setRequestCode(125)
                            .build()
                            .show();
                    return;
                }
                // Order on a permitted click: log the analytics event, store the app's jump URL
                // under its package name, then let DownloadUtils act on the record and the button.
                TCAgent.onEvent(context, "首页-精选和热门-点击下载", appInfo.getAppname());
                JumpRuleUtils.saveJumpUrl(appInfo.getApppackagename(),bmHomeAppInfoEntity.getApp().getJumpUrl());
                DownloadUtils.handleDownloadClick(context,appInfo, bmRecommendAppItemV.getDownBtn());
            });
        } else {
            bmRecommendAppItemV.getDownBtn().setVisibility(View.GONE);
        }
        // Display fields are bound only when getApp() is non-null; otherwise the slot keeps the
        // icon, name, tags and row click handler from its earlier bind.
        if (bmHomeAppInfoEntity.getApp() != null) {
            bmRecommendAppItemV.setTagImage(bmHomeAppInfoEntity.getAppCornerMarks());
            bmRecommendAppItemV.setAppIcon(bmHomeAppInfoEntity.getApp().getIcon());
            bmRecommendAppItemV.setAppName(bmHomeAppInfoEntity.getApp().getName());
            // A missing count falls back to 0 downloads and a missing package to an empty size
            // string, so setTagsInfo always receives values.
            int downloadNum = bmHomeAppInfoEntity.getAppCount() != null ? bmHomeAppInfoEntity.getAppCount().getDownloadNum() : 0;
            String sizeStr = bmHomeAppInfoEntity.getAndroidPackage() != null ? bmHomeAppInfoEntity.getAndroidPackage().getSizeStr() : "";
            bmRecommendAppItemV.setTagsInfo(bmHomeAppInfoEntity.getTags(), downloadNum, sizeStr);
            // The first tag's name is used in the intro; with no tags an empty string is passed
            // instead.
            if (bmHomeAppInfoEntity.getTags() != null && bmHomeAppInfoEntity.getTags().size() > 0) {
                bmRecommendAppItemV.setIntroduceLayout(bmHomeAppInfoEntity.getAppKeywords(), bmHomeAppInfoEntity.getTags().get(0).getName(), bmHomeAppInfoEntity.getApp().getSummary());
            } else {
                bmRecommendAppItemV.setIntroduceLayout(bmHomeAppInfoEntity.getAppKeywords(), "", bmHomeAppInfoEntity.getApp().getSummary());
            }
            // The row click logs an event labelled with moduleName, opens the app's jump URL with
            // its id, and reports the click with the same label, app id and name to
            // DataCollectManager.
            bmRecommendAppItemV.getParentLayot().setOnClickListener(view -> {
                TCAgent.onEvent(context, "首页-" + moduleName + "-进入应用详情", bmHomeAppInfoEntity.getApp().getName());
                JumpHelper.jumpByUrl(context, bmHomeAppInfoEntity.getApp().getJumpUrl(), String.valueOf(bmHomeAppInfoEntity.getApp().getId()));
                com.cyrebex.core.DataCollectManager mGameExposureStatistics = com.cyrebex.core.DataCollectManager.getInstance();
                mGameExposureStatistics.onEvent(context, "", "首页-" + moduleName,
                        String.valueOf(bmHomeAppInfoEntity.getApp().getId()), bmHomeAppInfoEntity.getApp().getName());
            });
        }
    }

    /**
     * Shows or hides only the tab-label row; the slot containers and their contents are
     * unaffected.
     */
    public void setLayoutHideShow(boolean isTrue) {
        tabSwitchLayout.setVisibility(isTrue ? View.VISIBLE : View.GONE);

    }
}
