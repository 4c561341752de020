/*
 * Shows a status text until it knows which classified game list to embed, then hosts that list as
 * a child fragment. onCreateView creates the presenter and sends the first request. The presenter
 * answers through getTabByCode, which either swaps in the list and sets loaded, or leaves an error
 * or empty message. Tapping the status text or calling onNetWorkData again repeats the request
 * only while nothing has been loaded.
 */
package com.fennonor.home.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.appdetails.TagListEntity;
import com.torvenix.pellanix.data.model.home.BmIndicatorChildEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.ThreeLevelClassificationContract;
import com.torvenix.pellanix.mvp.presenter.ThreeLevelClassificationPresenter;
import com.torvenix.pellanix.mvp.ui.fragment.classification.ClassificationCommentFragment;

import java.util.List;
import java.util.Map;

/**
 * 主页MOD tab：布局页 "multi-tab-mod" 的第一个标签下的MOD游戏（分类游戏列表，行内按钮走下载框架的MOD安装）。
 */
public class ShaheHomeFragment extends Fragment implements ThreeLevelClassificationContract.View {

    private static final String PAGE_CODE = "multi-tab-mod";

    private TextView tvState;
    private ThreeLevelClassificationContract.Presenter mPresenter;
    /**
     * Set only once a child list has been placed; after that, every later request returns at once.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mods_fragment_shahe_home, container, false);
        tvState = view.findViewById(R.id.shahe_tv_state);
        tvState.setOnClickListener(v -> onNetWorkData());
        mPresenter = new ThreeLevelClassificationPresenter(this);
        onNetWorkData();
        return view;
    }

    /**
     * 选中tab时刷新页面：列表未加载时请求布局页的标签
     */
    public void onNetWorkData() {
        // Also returns before onCreateView has run, because the presenter is created there, which
        // keeps tvState non-null below.
        if (mPresenter == null || loaded) {
            return;
        }
        tvState.setText("加载中...");
        tvState.setVisibility(View.VISIBLE);
        // The common request params, plus the page code and the installed version code, both as
        // strings.
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("code", PAGE_CODE);
        params.put("appVersion", String.valueOf(CheckVersionUtil.getVersionCode(getContext())));
        mPresenter.getTabByCode(params);
    }

    @Override
    public void getTabByCode(List<TagListEntity> list) {
        // The answer can arrive after the view is gone or the fragment is detached; in that case
        // the views and the child manager are left alone.
        if (tvState == null || !isAdded()) {
            return;
        }
        if (list == null) {
            tvState.setText("加载失败，点击重试");
            return;
        }
        // Takes the first tag whose dataId is positive; for example, ids 0, 37, 52 embed the list
        // for 37.
        for (TagListEntity tag : list) {
            if (tag.getDataId() > 0) {
                loaded = true;
                tvState.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString(ClassificationCommentFragment.FILTER, "hot");
                bundle.putString(ClassificationCommentFragment.DATA_ID, String.valueOf(tag.getDataId()));
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.shahe_fragment_container, ClassificationCommentFragment.newInstance(bundle))
                        .commitAllowingStateLoss();
                return;
            }
        }
        // loaded stays false here and after a failure, so a tap on the text asks again.
        tvState.setText("暂无MOD游戏");
    }

    @Override
    public void getClassifyByParentId(List<BmIndicatorChildEntity> data) {
    }
}
