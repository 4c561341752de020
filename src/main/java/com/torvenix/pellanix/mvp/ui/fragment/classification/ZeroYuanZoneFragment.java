/*
 * Hosts either the zero-yuan or the one-yuan region, chosen by the type string passed to
 * newInstance, with two tab labels and a container for a child list. initView reads the type, sets
 * the tab texts, registers a LoadSir state page over the layout and creates the tab presenter.
 * request depends on both the state page and the presenter, so it runs only after initView: first
 * when the fragment first becomes visible, and again on retry. The tab-status callback either
 * shows the empty or error page, or records the tag and column module ids and places a default
 * child list. Later tab clicks swap the child list using those stored ids.
 */
package com.torvenix.pellanix.mvp.ui.fragment.classification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.model.home.ZeroYuanTabStatus;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.ZeroYuanTabContract;
import com.torvenix.pellanix.mvp.presenter.ZeroYuanTabPresenter;
import com.torvenix.basecommonres.base.BaseStateBarLazyFragment;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.List;
import java.util.Map;

/**
 * @Description 0元专区/1元区容器
 */
public class ZeroYuanZoneFragment extends BaseStateBarLazyFragment implements View.OnClickListener, ZeroYuanTabContract.View {
    private static final String EXTRA_TYPE = "type";
    public static final String TYPE_ZERO_REGION = "zero-region";
    public static final String TYPE_ONE_REGION = "one-region";
    /**
     * Any value other than the two constants leaves the tab texts unset, sends no type parameter
     * and stores no module ids, so no child list is ever placed.
     */
    private String mType; //zero-region-0元区，one-region-1元区
    private TextView mTvTabTag; //0元区：领券畅玩，1元区：VIP专享礼包
    private TextView mTvTabColumn; //0元区：游戏点券畅玩，1元区：1元畅玩
    private LoadService loadService;
    private ZeroYuanTabContract.Presenter mPresenter;
    private FrameLayout mTabContainer;
    /**
     * Module ids are filled from the tab-status data. Each stays 0 until a matching entry arrives,
     * and a later entry of the same target type overwrites an earlier one.
     */
    private int mZeroYuanTagId;
    private int mZeroYuanColumnId;
    private int mOneYuanTagId;
    private int mOneYuanColumnId;

    public static ZeroYuanZoneFragment newInstance(String type) {
        ZeroYuanZoneFragment fragment = new ZeroYuanZoneFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_zero_yuan_zone;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mType = getArguments().getString(EXTRA_TYPE);
        }
        mTabContainer = view.findViewById(R.id.fl_tab_container);
        // Retry is reached from the state pages; it shows loading again and repeats the same
        // request.
        loadService = LoadSir.getDefault().register(view.findViewById(R.id.ll_parent), (Callback.OnReloadListener) v -> {
            //点击重试时触发的操作
            loadService.showCallback(LoadingCallback.class);
            request();
        });
        mTvTabTag = view.findViewById(R.id.tv_tab_first);
        mTvTabColumn = view.findViewById(R.id.tv_tab_second);
        mTvTabTag.setOnClickListener(this);
        mTvTabColumn.setOnClickListener(this);
        if (TextUtils.equals(TYPE_ZERO_REGION, mType)) {
            mTvTabTag.setText("领券畅玩");
            mTvTabColumn.setText("游戏点券畅玩");
        } else if (TextUtils.equals(TYPE_ONE_REGION, mType)) {
            mTvTabTag.setText("VIP专享礼包");
            mTvTabColumn.setText("1元畅玩");
        }
        mPresenter = new ZeroYuanTabPresenter(ZeroYuanZoneFragment.this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Loading is shown before the request, so that the callback's success, empty or error page
        // replaces it.
        loadService.showCallback(LoadingCallback.class);
        request();
    }

    private void request() {
        //获取0元区/1元区tab数据
        Map<String, Object> map = MD5Util.getPublicParams(getContext());
        // The server type is 0 for the zero-yuan region and 1 for the one-yuan region.
        if (TextUtils.equals(TYPE_ZERO_REGION, mType)) {
            map.put("type", 0);
        } else if (TextUtils.equals(TYPE_ONE_REGION, mType)) {
            map.put("type", 1);
        }
        mPresenter.getTabStatus(map);
    }

    @Override
    public void getTabStatus(ZeroYuanTabStatus status) {
        // Only a non-null status counts as loaded. A showOrHide value of 1 shows the tab bar; any
        // other value hides it, but the default list is still placed.
        if (status != null) {
            loadService.showSuccess();
            if (status.getShowOrHide() == 1) {
                mTabContainer.setVisibility(View.VISIBLE);
            } else {
                mTabContainer.setVisibility(View.GONE);
            }
            initFragments(status.getDataList());
        } else {
            // A null status is shown as the empty page when the network is up, and as the error
            // page, which offers retry, when it is not.
            if (BmNetWorkUtils.isNetworkAvailable()) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                loadService.showCallback(ErrorCallback.class);
            }
        }
    }

    private void initFragments(List<ZeroYuanTabStatus.DataListBean> datas) {
        // With no entries, the earlier ids are kept and no child list is placed, so the container
        // keeps whatever it held before.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        //存储模块id
        for (ZeroYuanTabStatus.DataListBean data : datas) {
            // Entries are sorted by targetType alone, and any other type is ignored; mType decides
            // which region's field receives the id.
            if ("tag".equals(data.getTargetType())) {
                //0元区-标签
                if (TextUtils.equals(TYPE_ZERO_REGION, mType)) {
                    mZeroYuanTagId = data.getId();
                } else if (TextUtils.equals(TYPE_ONE_REGION, mType)) {
                    //1元区-标签
                    mOneYuanTagId = data.getId();
                }
            } else if ("column".equals(data.getTargetType())) {
                //0元区-栏目
                if (TextUtils.equals(TYPE_ZERO_REGION, mType)) {
                    mZeroYuanColumnId = data.getId();
                } else if (TextUtils.equals(TYPE_ONE_REGION, mType)) {
                    //1元区-栏目
                    mOneYuanColumnId = data.getId();
                }
            }
        }
        //默认显示第一个标签的列表
        if (TextUtils.equals(TYPE_ZERO_REGION, mType)) {
            // The default matches each region's first tab. The zero-yuan region prefers the tag
            // list and falls back to the column list, while the one-yuan region prefers the column
            // list and falls back to the tag list. An id of 0 or less counts as absent.
            if (mZeroYuanTagId > 0) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, ZeroYuanTagFragment.newInstance(mZeroYuanTagId))
                        .commit();
            } else if (mZeroYuanColumnId > 0) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, ZeroYuanColumnFragment.newInstance(mZeroYuanColumnId))
                        .commit();
            }
        } else if (TextUtils.equals(TYPE_ONE_REGION, mType)) {
            if (mOneYuanColumnId > 0) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, OneYuanColumnFragment.newInstance(mOneYuanColumnId))
                        .commit();
            } else if (mOneYuanTagId > 0) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, OneYuanTagFragment.newInstance(mOneYuanTagId))
                        .commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tabs map differently per region: the first tab is the zero-yuan tag list or the
        // one-yuan column list, and the second is the zero-yuan column list or the one-yuan tag
        // list. Stored ids are used as they are, so a click before the tab data arrives passes 0.
        switch (v.getId()) {
            case R.id.tv_tab_first:
                // The tapped tab gets the white rounded background and the other tab loses its
                // background.
                mTvTabTag.setBackground(getResources().getDrawable(R.drawable.bm_shape_bg_color_white_r4));
                mTvTabColumn.setBackground(null);
                // Every click replaces the child list with a new instance, even when the tab that
                // is already selected is tapped again.
                if (TextUtils.equals(TYPE_ZERO_REGION, mType)) {
                    //0元区-标签
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, ZeroYuanTagFragment.newInstance(mZeroYuanTagId))
                            .commit();
                } else if (TextUtils.equals(TYPE_ONE_REGION, mType)) {
                    //1元区-栏目
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, OneYuanColumnFragment.newInstance(mOneYuanColumnId))
                            .commit();
                }
                break;
            case R.id.tv_tab_second:
                mTvTabColumn.setBackground(getResources().getDrawable(R.drawable.bm_shape_bg_color_white_r4));
                mTvTabTag.setBackground(null);
                if (TextUtils.equals(TYPE_ZERO_REGION, mType)) {
                    //0元区-栏目
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, ZeroYuanColumnFragment.newInstance(mZeroYuanColumnId))
                            .commit();
                } else if (TextUtils.equals(TYPE_ONE_REGION, mType)) {
                    //1元区-标签
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, OneYuanTagFragment.newInstance(mOneYuanTagId))
                            .commit();
                }
                break;

            default:
                break;
        }
    }
}
