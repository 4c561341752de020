/*
 * Base adapter for the app's quick adapters. It adds load-more support, keeps the caller's Context
 * in mContext for subclasses, and holds one optional listener that subclasses call for clicks on
 * inner views, passing the bean, the holder and an int type code.
 */
package com.torvenix.gamevideo.mvp.view.adapter.base;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 名称：MyBaseQuickAdapter
 * 提供一个通用的接口
 */

public abstract class MyBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements LoadMoreModule {

    /**
     * Null until setOnItemViewClickLisnterr is called, so subclasses check it before each call.
     */
    protected OnItemViewClickLisnterr mOnItemViewClickLisnterr;
    public MyBaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data, Context context) {
        super(layoutResId, data);
        this.mContext=context;
    }

    public MyBaseQuickAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.mContext=context;
    }

    /**
     * The type argument lets one listener tell which inner view of a row was clicked.
     */
    public interface OnItemViewClickLisnterr<T, K> {
        void onClick(T bean, K holder, int type);
    }

    public void setOnItemViewClickLisnterr(OnItemViewClickLisnterr onItemViewClickLisnterr) {
        mOnItemViewClickLisnterr = onItemViewClickLisnterr;
    }

    protected Context mContext;
}
