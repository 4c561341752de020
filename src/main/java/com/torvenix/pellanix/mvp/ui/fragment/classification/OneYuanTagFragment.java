/*
 * Shows a paged list of apps for one column id, using the base page-load fragment's paging
 * together with a column-list presenter.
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
import com.torvenix.pellanix.mvp.ui.adapter.OneYuanTagAdapter;
import com.torvenix.basecommonres.base.BasePageLoadFragment;

import java.util.List;
import java.util.Map;

public class OneYuanTagFragment extends BasePageLoadFragment<AppInfoEntity> implements AppColumnListContract.View {

    private static final String DATA_ID = "data_id";

    private int mDataId;

    private AppColumnListContract.Presenter mPresenter;

    public static OneYuanTagFragment newInstance(int dataId) {
        OneYuanTagFragment fragment = new OneYuanTagFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_ID, dataId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_zero_yuan_list;
    }

    @Override
    protected void initView(View containerView) {
        super.initView(containerView);

        if (getArguments() != null) {
            // Stays 0 when the argument is missing.
            mDataId = getArguments().getInt(DATA_ID, 0);
        }
    }

    @Override
    protected BaseQuickAdapter<AppInfoEntity, BaseViewHolder> getAdapter() {
        return new OneYuanTagAdapter(null);
    }

    @Override
    protected void requestData() {
        // The presenter is created on the first request and reused for later pages.
        if (mPresenter == null) {
            mPresenter = new AppColumnListPresenter(getContext(), this);
        }
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("dataId", mDataId);
        // Paging values go out as strings, pageNum coming from the base class's counter, while
        // dataId stays an int.
        params.put("pageNum", String.valueOf(mPageNum));
        params.put("pageSize", String.valueOf(10));
        mPresenter.getAppColumnList(params);
    }

    @Override
    public void getAppColumnList(boolean isFirstPage, List<AppInfoEntity> appInfoEntities) {
        // Hands the page straight to the base class, which decides whether to replace or append
        // rows based on isFirstPage.
        loadSuccess(isFirstPage, appInfoEntities);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }
}
