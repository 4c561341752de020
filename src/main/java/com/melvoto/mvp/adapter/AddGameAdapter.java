/*
 * Draws one row per GameEntity: the name, with the search keyword coloured, and the total recharge
 * formatted from fen. The keyword is adapter state set by the screen, and changing it redraws
 * every row.
 */
package com.melvoto.mvp.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvoto.R;
import com.melvoto.mvp.bean.GameEntity;
import com.melvoto.utils.DataFormatUtils;

import java.util.List;

/**
 * 添加游戏的列表：游戏名（搜索关键字标橙）与累计充值。
 */
public class AddGameAdapter extends BaseQuickAdapter<GameEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Never null, because the setter maps null to "", so convert needs no null check.
     */
    private String keyWord = "";

    public AddGameAdapter(List<GameEntity> data) {
        super(R.layout.at_item_add_game, data);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord == null ? "" : keyWord;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameEntity item) {
        String name = item.getGameName() == null ? "" : item.getGameName();
        SpannableString text = new SpannableString(name);
        // An empty keyword is skipped because indexOf("") returns 0, and Android rejects a
        // zero-length EXCLUSIVE_EXCLUSIVE span. The match is case-sensitive and only the first one
        // is coloured: name "AB AB" with keyword "AB" gives start 0 and a span over 0..2.
        int start = TextUtils.isEmpty(keyWord) ? -1 : name.indexOf(keyWord);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tv_item_game_name, text);
        holder.setText(R.id.tv_item_game_recharge, "累计充值 ¥" + DataFormatUtils.centToYuan(item.getTotalRecharge()));
    }
}
