/*
 * Adapter that lists app entries, building every row from the shared adapter_common_list layout
 * and taking on the list library's load-more support through the LoadMoreModule interface.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class ThematicDetailsAdapter extends BaseQuickAdapter<AppInfoEntity, BaseViewHolder> implements LoadMoreModule {


    /**
     * The given list becomes the adapter's data, and each row uses the same layout.
     */
    public ThematicDetailsAdapter(@Nullable List<AppInfoEntity> data) {
        super(R.layout.adapter_common_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppInfoEntity item) {

    }

}
