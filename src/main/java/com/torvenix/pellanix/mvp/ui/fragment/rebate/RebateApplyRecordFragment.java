/*
 * Pages through the user's rebate applications ten at a time. The first request goes out when the
 * fragment first becomes visible, and later pages go out when the adapter's load-more module asks
 * for them. RebatePresenter reports each page back through rebateRecords, with a flag telling
 * whether it is page one. mPageNum holds the last page that arrived, so a failed page is asked for
 * again with the same number. Rejected rows open the resubmission screen, passing the record id.
 */
package com.torvenix.pellanix.mvp.ui.fragment.rebate;

import android.content.Intent;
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
import com.torvenix.pellanix.data.model.rebate.RebateApplyBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.RebateContract;
import com.torvenix.pellanix.mvp.presenter.RebatePresenter;

import java.util.List;
import java.util.Map;

/**
 * 返利-申请记录：分页列出本人的返利申请；被驳回（status 2）的记录可点开重新提交。
 */
public class RebateApplyRecordFragment extends BaseStateBarLazyFragment implements RebateContract.View {

    private static final int PAGE_SIZE = 10;
    /** 被驳回 */
    private static final int STATUS_REJECTED = 2;

    private RecordAdapter mAdapter;
    private RebateContract.Presenter mPresenter;
    private TextView mTvEmpty;
    /**
     * Advanced only when a page arrives, never when it is requested.
     */
    private int mPageNum = 1;

    public static RebateApplyRecordFragment newInstance() {
        return new RebateApplyRecordFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.detail_fragment_list;
    }

    @Override
    protected void initView(View view) {
        mTvEmpty = view.findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecordAdapter();
        // Asks for the page after the last one received: after pages 1 and 2 have arrived,
        // mPageNum is 2 and this requests page 3.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> request(mPageNum + 1));
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            RebateRecordBean record = mAdapter.getData().get(position);
            if (record.getStatus() == STATUS_REJECTED) {
                // The screen is named by a class-name string, so renaming that class is not caught
                // at compile time.
                startActivity(new Intent().setClassName(requireContext(), "com.torvenix.pellanix.mvp.ui.activity.rebate.RebateApplyReSubmitActivity")
                        .putExtra("rebate_application_id", record.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);
        mPresenter = new RebatePresenter(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        request(1);
    }

    private void request(int pageNum) {
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        mPresenter.rebateRecords(params);
    }

    @Override
    public void rebateApps(List<RebateApplyBean.ContentBean> list) {
    }

    @Override
    public void rebateRecords(boolean isFirstPage, List<RebateRecordBean> list) {
        // A null list is a failed request. On page one only the empty text reports it. On later
        // pages the load-more footer switches to its failed state and mPageNum stays unchanged.
        if (list == null) {
            if (isFirstPage) {
                mTvEmpty.setText("加载失败，请稍后重试");
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
            return;
        }
        // Page one replaces the list and resets the counter, so a reload counts again from 1.
        if (isFirstPage) {
            mPageNum = 1;
            mAdapter.setList(list);
            mTvEmpty.setText("暂无申请记录");
            mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Each later page that arrives moves the counter on by one.
            mPageNum++;
            mAdapter.addData(list);
        }
        // A short page ends paging: 7 rows on page one calls loadMoreEnd(true). Exactly 10 rows
        // keeps loading, and a following empty page then ends it.
        if (list.size() < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isFirstPage);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    static class RecordAdapter extends BaseQuickAdapter<RebateRecordBean, BaseViewHolder> implements LoadMoreModule {
        RecordAdapter() {
            super(R.layout.item_rebate_record);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, RebateRecordBean item) {
            holder.setText(R.id.tv_rebate_record_app, item.getAppName());
            // The amount passes through DataFormatUtils.centToYuan before it is shown with the 元
            // suffix.
            holder.setText(R.id.tv_rebate_record_role, "角色：" + item.getRoleName() + "  充值：" + DataFormatUtils.centToYuan(item.getAmount()) + "元  " + item.getCreateTimeStr());
            holder.setText(R.id.tv_rebate_record_status, item.getStatusStr());
        }
    }
}
