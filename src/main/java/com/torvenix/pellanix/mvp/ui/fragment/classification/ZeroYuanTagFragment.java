/*
 * Shows a paged list of apps for one zero-yuan tag and lets the user claim vouchers shown inside
 * each app row. newInstance stores the tag id in the arguments, and initView reads it back and
 * creates the voucher presenter. Each page load in requestData sends that id with the current page
 * number to the column-list presenter, whose callback hands the page to loadSuccess. A claim
 * tapped in the adapter goes to the voucher presenter with the row and voucher positions, and a
 * successful result marks that voucher as received, both in the data and in the visible row.
 */
package com.torvenix.pellanix.mvp.ui.fragment.classification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.data.appdetails.AppVoucherEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppColumnListContract;
import com.torvenix.pellanix.mvp.contract.ZeroYuanTagContract;
import com.torvenix.pellanix.mvp.presenter.AppColumnListPresenter;
import com.torvenix.pellanix.mvp.presenter.ZeroYuanTagPresenter;
import com.torvenix.pellanix.mvp.ui.adapter.ZeroYuanTagAdapter;
import com.torvenix.basecommonres.base.BasePageLoadFragment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * @Description 0元专区-标签列表
 */
public class ZeroYuanTagFragment extends BasePageLoadFragment<AppInfoEntity> implements AppColumnListContract.View, ZeroYuanTagContract.View {
    private static final String DATA_ID = "data_id";
    /**
     * Read in initView; it stays 0 when the fragment was built without arguments, and is then sent
     * as dataId unchanged.
     */
    private int mDataId;
    private AppColumnListContract.Presenter mPresenter;
    private ZeroYuanTagContract.Presenter mTagPresenter;

    public static ZeroYuanTagFragment newInstance(int dataId) {
        ZeroYuanTagFragment fragment = new ZeroYuanTagFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_ID, dataId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (getArguments() != null) {
            mDataId = getArguments().getInt(DATA_ID, 0);
        }
        // Created in initView rather than lazily, because the adapter's claim listener silently
        // skips the request while this field is null.
        mTagPresenter = new ZeroYuanTagPresenter(ZeroYuanTagFragment.this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_zero_yuan_list;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.recycler_view;
    }

    @Override
    protected int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected BaseQuickAdapter<AppInfoEntity, BaseViewHolder> getAdapter() {
        ZeroYuanTagAdapter adapter = new ZeroYuanTagAdapter(null);
        adapter.setOnVoucherReceiveListener(new ZeroYuanTagAdapter.OnVoucherReceiveListener() {
            @Override
            public void onVoucherReceive(int position, int subPosition, AppVoucherEntity appVoucherEntity) {
                if (mTagPresenter != null) {
                    // The public request parameters are extended with the row position, the
                    // voucher position within that row, and the voucher id; receiveVouchers below
                    // works with the same two positions.
                    Map<String, Object> map = MD5Util.getPublicParams(getContext());
                    map.put("adapterPosition", position);
                    map.put("voucherPosition", subPosition);
                    map.put("id", appVoucherEntity.getId());
                    mTagPresenter.receiveVouchers(appVoucherEntity, map);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void requestData() {
        // The presenter is created on the first page request and reused for every later page.
        if (mPresenter == null) {
            mPresenter = new AppColumnListPresenter(getContext(), this);
        }
        //获取专区列表接口参数
        Map<String, Object> paramsMap = MD5Util.getPublicParams(getContext());
        paramsMap.put("dataId", mDataId);
        // mPageNum is maintained by the paging base class; both page values are sent as strings,
        // while dataId is sent as an int.
        paramsMap.put("pageNum", String.valueOf(mPageNum));
        paramsMap.put("pageSize", String.valueOf(10));
        mPresenter.getAppColumnList(paramsMap);
    }

    @Override
    public void getAppColumnList(boolean success, List<AppInfoEntity> dataList) {
        // Passes the success flag and the page straight to the base class's loadSuccess without
        // inspecting either.
        loadSuccess(success, dataList);
    }

    @Override
    public void receiveVouchers(int position, int subPosition, AppVoucherEntity appVoucherEntity, boolean success, String msg) {
        if (success) {
            //领取成功，改变item的领取状态
            AppInfoEntity appInfoEntity = mAdapter.getItem(position);
            // These checks skip the data update when the row or voucher index no longer fits. The
            // entity is updated as well as the view, so the received state is also kept in the
            // list data.
            if (appInfoEntity != null && appInfoEntity.getVouchers() != null && subPosition < appInfoEntity.getVouchers().size()) {
                appInfoEntity.getVouchers().get(subPosition).setReceiveStatus(1);
            }

            //改变成已领取的视图样式
            LinearLayout llCouponContainer = (LinearLayout) mAdapter.getViewByPosition(position, R.id.ll_coupon_container);
            if (llCouponContainer != null && subPosition < llCouponContainer.getChildCount()) {
                View view = llCouponContainer.getChildAt(subPosition);
                view.setBackground(getResources().getDrawable(R.drawable.bg_zero_yuan_coupon_gray));

                //领取按钮
                TextView btnReceive = view.findViewById(R.id.btn_coupon_receive);
                if (btnReceive != null) {
                    btnReceive.setText("已领");
                    btnReceive.setTextColor(getResources().getColor(com.torvenix.basecommonres.R.color.color_909090));
                }
                if (appVoucherEntity != null) {
                    //进度
                    int percent = 0;
                    // The percent shown after a claim is (remainNum − 1) / totalNum, cut to two
                    // decimals and multiplied by 100. For remainNum 51 and totalNum 100 this gives
                    // 50 / 100 = 0.50, so 50%. With remainNum of 1 or less, or totalNum 0 (which
                    // would divide by zero), percent stays 0.
                    if (appVoucherEntity.getRemainNum() > 1 && appVoucherEntity.getTotalNum() != 0) {
                        BigDecimal progress = BigDecimal.valueOf(appVoucherEntity.getRemainNum()).subtract(BigDecimal.valueOf(1)).divide(BigDecimal.valueOf(appVoucherEntity.getTotalNum()), 2, BigDecimal.ROUND_DOWN);
                        // A positive share too small to show is cut to 0.00 and lifted to 1%. For
                        // example, remainNum 2 and totalNum 1000 give 0.001, which is cut to 0.00
                        // and shown as 1%.
                        if (progress.doubleValue() < 0.01) {
                            progress = BigDecimal.valueOf(0.01);
                        }
                        percent = progress.multiply(BigDecimal.valueOf(100)).intValue();
                    }
                    TextView tvPercentNum = view.findViewById(R.id.tv_coupon_percent);
                    ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                    if (tvPercentNum != null) {
                        tvPercentNum.setText(percent + "%");
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(percent);
                    }
                }
            }
        } else {
            // On failure the coupon is left unchanged; only the server message is shown, or a
            // generic failure text when that message is empty.
            if (!TextUtils.isEmpty(msg)) {
                BMToast.show(getContext(), msg);
            } else {
                BMToast.show(getContext(), "领取失败");
            }
        }
    }
}
