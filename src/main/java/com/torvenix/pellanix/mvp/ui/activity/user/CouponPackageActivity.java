/*
 * Lists the user's vouchers page by page. initView asks CouponPackagePresenter for page 1, and the
 * load-more hook asks for mPageNum + 1; parameters are built by MD5Util.getNewParameter from the
 * system user cache. voucherList treats a null list as failure. On the first page it replaces the
 * rows and sets the empty text; on later pages it appends and advances mPageNum. A page shorter
 * than PAGE_SIZE ends load-more. Rows are drawn by the nested CouponAdapter.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.cashflow.CashCouponBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.CouponPackageContract;
import com.torvenix.pellanix.mvp.presenter.CouponPackagePresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;

import java.util.List;
import java.util.Map;

/**
 * 卡券包：我领到的代金券，分页
 */
public class CouponPackageActivity extends BamenActivity implements CouponPackageContract.View {

    private static final int PAGE_SIZE = 10;

    private CouponAdapter mAdapter;
    private CouponPackageContract.Presenter mPresenter;
    private TextView mTvEmpty;
    /**
     * The last page shown; it only grows when a later page arrives, so after a failed load-more
     * the next attempt asks for the same page again.
     */
    private int mPageNum = 1;

    @Override
    public int layoutId() {
        return R.layout.detail_activity_list;
    }

    @Override
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.detail_action_bar);
        actionBar.setMiddleTitle("卡券包");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        mTvEmpty = findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponAdapter();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> request(mPageNum + 1));
        recyclerView.setAdapter(mAdapter);
        mPresenter = new CouponPackagePresenter(this);
        request(1);
    }

    private void request(int pageNum) {
        Map<String, String> params = MD5Util.getNewParameter(this, SystemUserCache.getSystemUserCache());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        mPresenter.voucherList(params);
    }

    @Override
    public void voucherList(boolean isFirstPage, List<CashCouponBean> list) {
        // A failed first page shows the failure text; a failed later page only marks load-more as
        // failed and keeps the rows already shown.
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
            mAdapter.setList(list);
            mTvEmpty.setText("暂无卡券");
            mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            mPageNum++;
            mAdapter.addData(list);
        }
        // With PAGE_SIZE 10, a page of 4 vouchers ends load-more, while a full page of 10 leaves
        // it open. That costs one more request, which ends it once it returns fewer than 10.
        if (list.size() < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isFirstPage);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the load-more module that initView
     * and voucherList reach through getLoadMoreModule.
     */
    static class CouponAdapter extends BaseQuickAdapter<CashCouponBean, BaseViewHolder> implements LoadMoreModule {
        CouponAdapter() {
            super(R.layout.item_detail_text_row);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CashCouponBean item) {
            holder.setText(R.id.tv_row_title, item.getName());
            holder.setText(R.id.tv_row_content, item.getValidityStr() + "  " + item.getSuitScopeStr());
        }
    }
}
