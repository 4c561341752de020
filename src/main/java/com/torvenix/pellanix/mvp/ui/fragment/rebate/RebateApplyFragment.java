/*
 * Lists the games a rebate can be applied for. When the fragment first becomes visible it asks
 * RebatePresenter for them using the public request parameters. The presenter answers through
 * rebateApps, which either fills the adapter or shows the failure or empty text. Tapping a row
 * that carries an app opens the rebate application page for that app. The records callback belongs
 * to the shared view contract and does nothing here.
 */
package com.torvenix.pellanix.mvp.ui.fragment.rebate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.pellanix.data.model.rebate.RebateApplyBean;
import com.torvenix.pellanix.data.model.rebate.RebateRecordBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.RebateContract;
import com.torvenix.pellanix.mvp.presenter.RebatePresenter;
import com.torvenix.pellanix.mvp.ui.adapter.RebateApplyAdapter;
import com.torvenix.pellanix.util.PageJumpUtil;

import java.util.List;

/**
 * 返利-申请返利：可申请返利的游戏及其返利说明
 */
public class RebateApplyFragment extends BaseStateBarLazyFragment implements RebateContract.View {

    private RebateApplyAdapter mAdapter;
    private RebateContract.Presenter mPresenter;
    private TextView mTvEmpty;

    public static RebateApplyFragment newInstance() {
        return new RebateApplyFragment();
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
        // The adapter starts without data, and rows arrive only through rebateApps.
        mAdapter = new RebateApplyAdapter(getContext(), R.layout.item_rebate_apply, null);
        recyclerView.setAdapter(mAdapter);
        // 点击游戏去申请页（type 0：按游戏申请，无礼包/记录 id）
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            // Rows without an app object are ignored because the page needs the app id.
            if (mAdapter.getData().get(position).getApp() != null) {
                PageJumpUtil.applyRebateWebview(getContext(), 0, 0, mAdapter.getData().get(position).getApp().getId());
            }
        });
        mPresenter = new RebatePresenter(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        mPresenter.rebateApps(MD5Util.getPublicParams(getContext()));
    }

    @Override
    public void rebateApps(List<RebateApplyBean.ContentBean> list) {
        // A null list means the request failed, and an empty list means nothing can be applied
        // for. The text is set in both cases but shown only when the list is null or empty. For
        // example, null shows the failure text and leaves the adapter's old rows in place.
        mTvEmpty.setText(list == null ? "加载失败，请稍后重试" : "暂无可申请返利的游戏");
        mTvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        if (list != null) {
            mAdapter.setList(list);
        }
    }

    @Override
    public void rebateRecords(boolean isFirstPage, List<RebateRecordBean> list) {
    }
}
