/*
 * Binds each AppInfoEntity into an info view and, when the entity has an Android package, a
 * download button. While binding, the button is stored in mButtons under the app id built from
 * that package. That lets updateProgress and showException find the right button later without
 * knowing row positions. refreshInstalled works by position instead: it rebinds matching rows, and
 * convert then rebuilds their AppInfo and install state.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.downframework.utils.BuildAppInfoBiz;
import com.torvenix.downframework.utils.GetAppListUtils;
import com.fennonor.utils.MODInstalledAppUtils;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmAppInfoItemView;
import com.torvenix.pellanix.util.PageJumpUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分类游戏列表：游戏信息 + 下载按钮。A row opens the game's page; the button downloads, and
 * download progress reaches the button through updateProgress/showException by app id.
 */
public class GameClassificationAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Maps each app id to the button currently bound to it. A button sits under at most one id,
     * because convert removes its old entry before adding the new one.
     */
    private final ConcurrentHashMap<Long, BmDetailProgressButton> mButtons = new ConcurrentHashMap<>();

    public GameClassificationAdapter(@Nullable List<AppInfoEntity> data) {
        super(R.layout.item_game_classification, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AppInfoEntity item) {
        // Rows without an item or an app are skipped entirely.
        if (item == null || item.getApp() == null) {
            return;
        }
        BmAppInfoItemView itemAppInfoView = holder.getView(R.id.item_app_info);
        itemAppInfoView.setAppIcon(item.getApp(), item.getAppCornerMarks());
        itemAppInfoView.setAppName(item.getApp());
        itemAppInfoView.setAppContent(item.getApp(), item.getAppKeywords(), item.getAppCount(), item.getTags(), item.getAndroidPackage());
        BmDetailProgressButton button = holder.getView(R.id.id_bpb_item_down);
        if (item.getAndroidPackage() != null) {
            button.setVisibility(android.view.View.VISIBLE);
            AppInfo appInfo = BuildAppInfoBiz.initAppInfo(item.getAndroidPackage(), item.getApp().getName(), item.getApp().getIcon(), item.getApp().getStartMode());
            // Install state is refreshed through MODInstalledAppUtils before the button reads
            // status and progress from appInfo.
            GetAppListUtils.installUpdate(getContext(), appInfo, MODInstalledAppUtils.isAppInstalled(appInfo.getApppackagename()));
            // A recycled button may still be registered under the app id of the row it showed
            // before. Removing that entry stops updates for the old app from reaching this row.
            mButtons.values().remove(button);
            mButtons.put(appInfo.getAppid(), button);
            button.updateStatus(appInfo);
            button.updateProgress(appInfo.getProgress());
            button.setOnButtonListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(android.view.View v) {
                    // A new AppInfo is built on tap, so the install check reflects the moment of
                    // the click rather than the moment of binding.
                    AppInfo info = BuildAppInfoBiz.initAppInfo(item.getAndroidPackage(),
                            item.getApp().getName(), item.getApp().getIcon(), item.getApp().getStartMode());
                    GetAppListUtils.installUpdate(getContext(), info, MODInstalledAppUtils.isAppInstalled(info.getApppackagename()));
                    BuildAppInfoBiz.startDownload(getContext(), info, button);
                }
            });
        } else {
            button.setVisibility(android.view.View.GONE);
        }
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(android.view.View v) {
                Bundle bundle = new Bundle();
                bundle.putString("appId", String.valueOf(item.getApp().getId()));
                PageJumpUtil.jumpToPage(getContext(), item.getApp().getJumpUrl(), bundle);
            }
        });
    }

    public void updateProgress(AppInfo info) {
        // Ids with no bound button are ignored; this includes apps whose row was recycled to
        // another app, since that entry was removed. Progress is applied before status.
        BmDetailProgressButton button = mButtons.get(info.getAppid());
        if (button != null) {
            button.updateProgress(info.getProgress());
            button.updateStatus(info);
        }
    }

    /** The MOD environment installed or removed a package: the rows of that package show its state again. */
    public void refreshInstalled(String packageName) {
        for (int i = 0; i < getData().size(); i++) {
            AppInfoEntity item = getData().get(i);
            if (item.getAndroidPackage() != null && packageName.equals(item.getAndroidPackage().getPackageName())) {
                // Data index i is shifted by the header count to get the adapter position: with
                // one header, index 2 is adapter position 3. packageName must not be null, because
                // equals is called on it.
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }

    public void showException(AppInfo info) {
        // Unlike updateProgress, only the status is refreshed; the shown progress stays as it was.
        BmDetailProgressButton button = mButtons.get(info.getAppid());
        if (button != null) {
            button.updateStatus(info);
        }
    }
}
