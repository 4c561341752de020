/*
 * Shows a paged list of apps for one column, selected by the data id passed to newInstance.
 * BasePageLoadFragment calls requestData to fetch a page. The presenter answers through
 * getAppColumnList, which passes the result back to the base class through loadSuccess.
 */
package com.torvenix.pellanix.mvp.ui.fragment.classification;

import android.os.Bundle;
import android.view.View;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppColumnListContract;
import com.torvenix.pellanix.mvp.presenter.AppColumnListPresenter;
import com.torvenix.pellanix.mvp.ui.adapter.ZeroYuanColumnAdapter;
import com.torvenix.basecommonres.base.BasePageLoadFragment;

import java.util.List;
import java.util.Map;

public class ZeroYuanColumnFragment extends BasePageLoadFragment<AppInfoEntity>
        implements AppColumnListContract.View{

    /**
     * Argument key shared by newInstance and initView.
     */
    private static final String DATA_ID = "data_id";

    private AppColumnListContract.Presenter mPresenter;
    /**
     * Stays 0 when no arguments were given.
     */
    private int mDataId;

    public static ZeroYuanColumnFragment newInstance(int dataId) {
        ZeroYuanColumnFragment fragment = new ZeroYuanColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_ID, dataId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_zero_yuan_list;
    }

    @Override
    protected void initView(View view) {
        // Runs the base setup first, then reads the column id.
        super.initView(view);
        if (getArguments() != null) {
            mDataId = getArguments().getInt(DATA_ID, 0);
        }
    }

    @Override
    protected BaseQuickAdapter<AppInfoEntity, BaseViewHolder> getAdapter() {
        return new ZeroYuanColumnAdapter(null);
    }

    @Override
    protected void requestData() {
        // The presenter is created on the first request and reused for every later page.
        if (mPresenter == null){
            mPresenter = new AppColumnListPresenter(getContext(), this);
        }
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("dataId", mDataId);
        // mPageNum comes from the base class; page number and page size are sent as strings, with
        // a fixed page size of 10.
        params.put("pageNum", String.valueOf(mPageNum));
        params.put("pageSize", String.valueOf(10));
        mPresenter.getAppColumnList(params);
    }

    @Override
    public void getAppColumnList(boolean success, List<AppInfoEntity> columnInfoBeans) {
        // Passes the success flag and the page of items to the base class's loadSuccess.
        loadSuccess(success, columnInfoBeans);
    }
}
