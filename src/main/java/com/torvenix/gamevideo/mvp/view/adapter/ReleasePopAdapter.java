/*
 * Lists plain strings in a pop-up. The first entry gets the main colour and a visible hint view;
 * every other entry gets the grey text colour and a hidden hint.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;

import java.util.List;

public class ReleasePopAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    public ReleasePopAdapter(@Nullable List<String> data) {
        super(R.layout.gv_release_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tvName = helper.getViewOrNull(R.id.gv_tvName);
        // indexOf matches by equals, so a later string equal to the first entry is also styled as
        // the first.
        if (getData().indexOf(item) == 0) {
            tvName.setTextColor(getContext().getResources().getColor(R.color.main_color));
            helper.setGone(R.id.gv_tvHint, false);
        } else {
            tvName.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_505050));
            helper.setGone(R.id.gv_tvHint, true);
        }
        tvName.setText(item);
    }
}
