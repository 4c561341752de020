/*
 * Holds user search results on BaseQuickAdapter with load-more support. The base class inflates
 * layoutResId and keeps the data list. convert, called per row, leaves each row exactly as
 * inflated.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.find.search.bean.SearchUserBean;

import java.util.List;

public class SearchAddUserAdapter extends BaseQuickAdapter<SearchUserBean, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    public SearchAddUserAdapter(Context context, int layoutResId, @Nullable List<SearchUserBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserBean item) {
    }

}
