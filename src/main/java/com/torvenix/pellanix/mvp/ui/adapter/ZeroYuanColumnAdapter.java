/*
 * Shows apps in a column, each row built from a BmAppInfoItemView plus welfare text views. The
 * welfare keyword, its icon and the introduction depend on the item's AppBtExtend, and the item
 * view's name margin switches together with the keyword. Tapping a row opens the app's jump URL
 * through PageJumpUtil, passing the app id in a Bundle.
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

public class ZeroYuanColumnAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {

    public ZeroYuanColumnAdapter(@Nullable List<AppInfoEntity> data) {
        super(R.layout.item_zero_yuan_column, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, AppInfoEntity item) {
        // A null entry returns before any view is bound.
        if (item == null) {
            return;
        }

        // The same app object feeds the icon, name and content; corner marks, keywords, count,
        // tags and package come from the entry itself.
        BmAppInfoItemView itemAppInfoView = (BmAppInfoItemView)holder.getView(R.id.item_app_info);
        // 获取游戏图标和标签数据
        itemAppInfoView.setAppIcon(item.getApp(), item.getAppCornerMarks());
        itemAppInfoView.setAppName(item.getApp());
        itemAppInfoView.setAppContent(item.getApp(), item.getAppKeywords(), item.getAppCount(), item.getTags(), item.getAndroidPackage());
        // ---- 根据福利保留字来显示不同福利内容 ----
        if (item.getAppBtExtend() != null ) {
            // 福利不为空
            // 显示福利保留字
            if (!TextUtils.isEmpty(item.getAppBtExtend().getCouponWelfareKeyword() )){
                // A non-empty keyword shows its text, its icon and the name margin together; an
                // empty keyword hides all three.
                holder.setVisible(R.id.tv_zeroyuan_column_welfare, true);
                holder.setVisible(R.id.iv_ic_zeroyuan_column_welfare, true);
                itemAppInfoView.setViewNameMarginVisible(true);
                // 福利保留字不为空
                holder.setText(R.id.tv_zeroyuan_column_welfare, item.getAppBtExtend().getCouponWelfareKeyword());
            } else {
                holder.setVisible(R.id.tv_zeroyuan_column_welfare, false);
                holder.setVisible(R.id.iv_ic_zeroyuan_column_welfare, false);
                itemAppInfoView.setViewNameMarginVisible(false);
            }

            // The introduction view is shown whenever AppBtExtend exists, even when its text is
            // empty.
            holder.setText(R.id.tv_zeroyuan_column_intro, item.getAppBtExtend().getWelfareIntroduction());
            holder.setVisible(R.id.tv_zeroyuan_column_intro, true);
        } else {
            // Without AppBtExtend, every welfare view and the name margin are turned off, so a
            // recycled row drops the previous app's welfare.
            holder.setVisible(R.id.tv_zeroyuan_column_welfare, false);
            holder.setVisible(R.id.iv_ic_zeroyuan_column_welfare, false);
            itemAppInfoView.setViewNameMarginVisible(false);
            holder.setVisible(R.id.tv_zeroyuan_column_intro, false);
        }


        // Each bind sets a new listener that replaces the earlier item's listener. The id is sent
        // as a string, so id 42 becomes "42", and a tap does nothing when the entry has no app.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (item.getApp() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("appId", String.valueOf(item.getApp().getId()));
                    PageJumpUtil.jumpToPage(getContext(), item.getApp().getJumpUrl(), bundle);
                }
            }
        });

    }

}
