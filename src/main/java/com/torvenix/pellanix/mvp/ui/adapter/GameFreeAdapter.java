/*
 * Binds free-game rows from AppInfoEntity items. The adapter only reads each item's flag, so a
 * caller that changes flags must notify the adapter to redraw the check marks.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * 新人专享免费游戏列表：图标、名称，选中行显示勾选
 */
public class GameFreeAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {
    public GameFreeAdapter(@Nullable List<AppInfoEntity> data) {
        super(R.layout.item_game_free, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AppInfoEntity item) {
        // Icon and name are skipped when the item has no app, but the check mark below is still
        // set from the flag.
        if (item.getApp() != null) {
            BmImageLoader.displayImage(getContext(), item.getApp().getIcon(), (ImageView) holder.getView(R.id.iv_game_icon));
            holder.setText(R.id.tv_game_name, item.getApp().getName());
        }
        holder.setVisible(R.id.iv_game_free_selected, item.isFlag());
    }
}
