/*
 * Loads each DefaultHeadInfo URL into the row's image as a circle, passing a drawable from the
 * com.torvenix.gamevideo resources along with it.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.torvenix.pellanix.data.model.userinfo.DefaultHeadInfo;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * The default heads a user can pick, one round image each.
 */
public class HeadIconAdapter extends BaseQuickAdapter<DefaultHeadInfo, BaseViewHolder> {

    public HeadIconAdapter(@Nullable List<DefaultHeadInfo> data) {
        super(R.layout.item_head_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DefaultHeadInfo item) {
        BmImageLoader.displayCircleImage(getContext(), item.getUrl(), (ImageView) helper.getView(R.id.iv_head_icon_item), com.torvenix.gamevideo.R.drawable.weidenglu_touxiang);
    }
}
