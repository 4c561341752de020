/*
 * Binds app entries into a load-more list and overlays each row with a badge chosen by the entry's
 * one-yuan tag text. For each row, convert fills a BmAppInfoItemView, makes the badge visible with
 * name and content margins on, and then either picks one of four drawables or hides the badge and
 * drops both margins. Resetting first means a recycled row never keeps the previous entry's badge
 * state. A tap, debounced by NoDoubleClickListener, passes the app id and jump URL to
 * PageJumpUtil.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.interfaces.NoDoubleClickListener;
import com.torvenix.pellanix.mvp.ui.view.item.homepage.BmAppInfoItemView;
import com.torvenix.pellanix.util.PageJumpUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OneYuanTagAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {
    /**
     * Every row inflates item_one_yuan_tag, and the initial data list may be null.
     */
    public OneYuanTagAdapter(@Nullable  List<AppInfoEntity> data) {
        super(R.layout.item_one_yuan_tag, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AppInfoEntity item) {
        // A null entry returns early, so the recycled row keeps whatever it showed last.
        if (item == null) return;
        BmAppInfoItemView view = holder.getView(R.id.item_app_info);
        view.setAppIcon(item.getApp(), item.getAppCornerMarks());
        view.setAppName(item.getApp());
        view.setAppContent(item.getApp(),item.getAppKeywords(), item.getAppCount(), item.getTags(), item.getAndroidPackage());

        // Badge and margins are set to the shown state before the branch because only the final
        // else turns them off.
        holder.setVisible(R.id.iv_ic_one_yuan_tag, true);
        view.setViewNameMarginVisible(true);
        view.setViewContentMarginVisible(true);

        // TextUtils.equals treats null as unequal to every label, so a missing tag falls through
        // to the hidden case.
        if (TextUtils.equals(item.getOneTag(), "一元特权")) {
            holder.setImageResource(R.id.iv_ic_one_yuan_tag, R.drawable.ic_one_yuan_privilege);
        } else if (TextUtils.equals(item.getOneTag(), "一元月卡")) {
            holder.setImageResource(R.id.iv_ic_one_yuan_tag, R.drawable.ic_one_yuan_card);
        } else if (TextUtils.equals(item.getOneTag(), "一元礼包")) {
            holder.setImageResource(R.id.iv_ic_one_yuan_tag, R.drawable.ic_one_yuan_gift);
        } else if (TextUtils.equals(item.getOneTag(), "一元首充")) {
            holder.setImageResource(R.id.iv_ic_one_yuan_tag, R.drawable.ic_one_yuan_recharge);
        } else {
            // For an unknown or absent tag, the badge is hidden and the spacing reserved for it is
            // removed as well.
            holder.setVisible(R.id.iv_ic_one_yuan_tag, false);

            view.setViewNameMarginVisible(false);
            view.setViewContentMarginVisible(false);
        }
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The app is checked when the row is tapped rather than when it is bound, so a row
                // without an app simply ignores taps.
                if(item.getApp() == null){
                    return;
                }
                Bundle params = new Bundle();
                // The numeric id travels as a string under the "appId" key.
                params.putString("appId",String.valueOf(item.getApp().getId()));
                PageJumpUtil.jumpToPage(getContext(), item.getApp().getJumpUrl(),params);
            }
        });
    }

}
