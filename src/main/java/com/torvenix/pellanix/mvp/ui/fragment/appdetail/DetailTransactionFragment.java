/*
 * Lists the commodities on sale for one game in a paged RecyclerView, where the adapter's
 * load-more module asks for each next page. initView reads the game id, builds the adapter and
 * presenter, and wires row clicks. Page 1 is first requested when the fragment first becomes
 * visible. Every request goes to the presenter, which answers through tradeCommodities with a
 * first-page flag and either a list or null on failure. mPageNum advances only when a later page
 * arrives, so a failed load-more asks for the same page again.
 */
package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvoto.utils.DataFormatUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.pellanix.data.model.trade.TradeCommodityBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.DetailTransactionContract;
import com.torvenix.pellanix.mvp.presenter.DetailTransactionPresenter;

import java.util.List;
import java.util.Map;

/**
 * 游戏详情-交易tab：本游戏（交易侧游戏id）在售的账号/道具，分页；点开看商品详情。
 */
public class DetailTransactionFragment extends BaseStateBarLazyFragment implements DetailTransactionContract.View {

    /**
     * Sent as pageSize, and also the end test: a page with fewer rows than this is taken as the
     * last, so a reply of 7 rows stops load-more.
     */
    private static final int PAGE_SIZE = 10;

    private int mGameId;
    /**
     * Number of the last page shown; it starts at 1 and is reset to 1 whenever a first page
     * arrives.
     */
    private int mPageNum = 1;
    private CommodityAdapter mAdapter;
    private DetailTransactionContract.Presenter mPresenter;
    private TextView mTvEmpty;

    public static DetailTransactionFragment getInstance(int taurusGameId) {
        DetailTransactionFragment fragment = new DetailTransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", taurusGameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.detail_fragment_list;
    }

    @Override
    protected void initView(View view) {
        // Without arguments the id is 0, and requests are still sent with gameId 0.
        mGameId = getArguments() == null ? 0 : getArguments().getInt("gameId");
        mTvEmpty = view.findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommodityAdapter();
        // Asks for the page after the last one shown without changing mPageNum, so two triggers
        // before a reply both request the same page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> request(mPageNum + 1));
        // The position indexes the adapter's data, and the id goes to the details screen as a
        // String extra named "id"; the activity is named by a class-name string rather than a
        // class reference.
        mAdapter.setOnItemClickListener((adapter, v, position) -> startActivity(new Intent()
                .setClassName(requireContext(), "com.melvoto.mvp.view.activity.CommodityDetailsActivity")
                .putExtra("id", String.valueOf(mAdapter.getData().get(position).getId()))));
        recyclerView.setAdapter(mAdapter);
        // Made last, and the first request waits for onFragmentFirstVisible, so mAdapter and
        // mTvEmpty are set before any reply reaches tradeCommodities.
        mPresenter = new DetailTransactionPresenter(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        request(1);
    }

    private void request(int pageNum) {
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("gameId", mGameId);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        mPresenter.tradeCommodities(params);
    }

    @Override
    public void tradeCommodities(boolean isFirstPage, List<TradeCommodityBean> list) {
        // A null list means the load failed: on page 1 an error text is shown, on a later page
        // load-more is marked failed so it can be retried, and mPageNum stays as it was.
        if (list == null) {
            if (isFirstPage) {
                mTvEmpty.setText("加载失败，请稍后重试");
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
            return;
        }
        if (isFirstPage) {
            mPageNum = 1;
            // A first page replaces the rows, so a reload never appends to old data.
            mAdapter.setList(list);
            mTvEmpty.setText("暂无在售商品");
            mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            mPageNum++;
            mAdapter.addData(list);
        }
        // For example, with a size of 10, page 3 returning 4 rows ends load-more, while 10 rows
        // completes it and allows another page; the first-page flag is passed on to loadMoreEnd.
        if (list.size() < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isFirstPage);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Implementing LoadMoreModule is what lets getLoadMoreModule supply the paging module used
     * above.
     */
    public static class CommodityAdapter extends BaseQuickAdapter<TradeCommodityBean, BaseViewHolder> implements LoadMoreModule {
        public CommodityAdapter() {
            super(R.layout.item_detail_text_row);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TradeCommodityBean item) {
            holder.setText(R.id.tv_row_title, item.getTitle());
            // The price is passed through DataFormatUtils.centToYuan before it is joined to the
            // server name after two spaces and a yuan sign.
            holder.setText(R.id.tv_row_content, item.getServerName() + "  ¥" + DataFormatUtils.centToYuan(item.getPrice()));
        }
    }
}
