/*
 * Shows a paged list of trade commodities across all games. onCreateView builds the list, wires
 * load-more to the next page and item taps to CommodityDetailsActivity with the commodity id, then
 * loads page 1. DetailTransactionPresenter answers through tradeCommodities with a first-page
 * flag. A first page replaces the list and later pages append and advance mPageNum. onNetWorkData
 * reloads from page 1 when the tab is selected.
 */
package com.melvoto.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvoto.mvp.view.activity.CommodityDetailsActivity;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.model.trade.TradeCommodityBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.DetailTransactionContract;
import com.torvenix.pellanix.mvp.presenter.DetailTransactionPresenter;
import com.torvenix.pellanix.mvp.ui.fragment.appdetail.DetailTransactionFragment;

import java.util.List;
import java.util.Map;

/**
 * 主页“交易”tab：各游戏在售的账号/道具（分页），与游戏详情的交易tab同一套交易类；点开看商品详情。
 */
public class BmTransactionFragment extends Fragment implements DetailTransactionContract.View {

    /**
     * This is also the full-page threshold: a page with fewer items ends the paging.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * This is the last page that loaded successfully. It only advances on a successful append, so
     * a failed load retries the same page number.
     */
    private int mPageNum = 1;
    private DetailTransactionFragment.CommodityAdapter mAdapter;
    private DetailTransactionContract.Presenter mPresenter;
    private TextView mTvEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_fragment_list, container, false);
        mTvEmpty = view.findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DetailTransactionFragment.CommodityAdapter();
        // The listener asks for mPageNum + 1 without changing mPageNum; the counter moves only
        // when that page arrives.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> request(mPageNum + 1));
        mAdapter.setOnItemClickListener((adapter, v, position) -> startActivity(new Intent(requireContext(), CommodityDetailsActivity.class)
                .putExtra("id", String.valueOf(mAdapter.getData().get(position).getId()))));
        recyclerView.setAdapter(mAdapter);
        mPresenter = new DetailTransactionPresenter(this);
        onNetWorkData();
        return view;
    }

    /**
     * 选中tab时刷新页面
     */
    public void onNetWorkData() {
        // The presenter is null until onCreateView runs, so a tab selection before the view exists
        // does nothing.
        if (mPresenter != null) {
            request(1);
        }
    }

    /** 不带 gameId：所有游戏在售的商品 */
    private void request(int pageNum) {
        // There is no gameId among the shared public parameters, so the server returns commodities
        // of every game.
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        mPresenter.tradeCommodities(params);
    }

    @Override
    public void tradeCommodities(boolean isFirstPage, List<TradeCommodityBean> list) {
        // The view is not created yet (mTvEmpty is still null), so the result is dropped.
        if (mTvEmpty == null) {
            return;
        }
        if (list == null) {
            if (isFirstPage) {
                mTvEmpty.setText("加载失败，请稍后重试");
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                // A failed later page marks load-more as failed so the user can retry it; the rows
                // already shown stay.
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
            return;
        }
        if (isFirstPage) {
            // A first page resets the counter, so paging after a refresh starts again from page 2.
            mPageNum = 1;
            mAdapter.setList(list);
            mTvEmpty.setText("暂无在售商品");
            mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            mPageNum++;
            mAdapter.addData(list);
        }
        // For example, 10 items call loadMoreComplete and allow another page, while 7 items call
        // loadMoreEnd. On the first page, passing true asks the module to hide its end footer.
        if (list.size() < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isFirstPage);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
