/*
 * Binds category names into the left-hand list and picks each row's colors from the item's flag.
 * The adapter only reads flags, so a change of selection needs the caller to update the flags and
 * notify.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.mgame.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 三级分类左侧的分类列表：选中项（flag）以主色和白底显示
 */
public class GameThreeClassifyAdapter extends BaseQuickAdapter<BmIndicatorChildEntity, BaseViewHolder> {

    public GameThreeClassifyAdapter(@Nullable List<BmIndicatorChildEntity> data) {
        super(R.layout.item_game_three_classify, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BmIndicatorChildEntity item) {
        holder.setText(R.id.tv_classify_name, item.getName());
        // Text color and background are both set in both branches on every bind, so a recycled row
        // never keeps the colors of the row it showed before.
        holder.setTextColor(R.id.tv_classify_name, getContext().getResources().getColor(item.isFlag()
                ? R.color.main_color : com.torvenix.basecommonres.R.color.color_909090));
        holder.setBackgroundColor(R.id.tv_classify_name, item.isFlag() ? 0xFFFFFFFF : 0xFFF8F9FB);
    }
}
