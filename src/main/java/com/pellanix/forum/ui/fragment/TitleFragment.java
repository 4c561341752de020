/*
 * Shows the titles a user owns and the titles they do not own yet in two three-column grids. It
 * loads both lists through HeadTitlePresenter and reports the user's picks to the hosting
 * DressUpActivity. The presenter calls back showPersonalities with a DressUpBean: its haveTitle
 * list feeds TitleAdapter and its notTitle list feeds TitleNewAdapter. Checking an item in either
 * grid passes the check map to the other grid's adapter and then calls setTouXian on the activity.
 * A DressUpEvent with code 0 sets mInformUpdate and reloads, so the next result replaces the lists
 * instead of appending to them.
 */
package com.pellanix.forum.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.eventbus.DressUpEvent;
import com.pellanix.forum.http.bean.forum.DressUpBean;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TitleInfo;
import com.pellanix.forum.ui.DressUpActivity;
import com.pellanix.forum.ui.adapter.TitleAdapter;
import com.pellanix.forum.ui.adapter.TitleNewAdapter;
import com.pellanix.forum.ui.presenter.impl.HeadTitlePresenter;
import com.pellanix.forum.ui.view.HeadTitleView;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.base.BamenFragment;
import com.torvenix.pellanix.mvp.ui.view.common.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 论坛---我的-换标题Fragment
 */

public class TitleFragment extends BamenFragment implements HeadTitleView{

    @BindView(R.id.recycler_title_own_pendant)
    PageRecyclerView mRecyclerTitleOwn;
    @BindView(R.id.recycler_title_new_pendant)
    PageRecyclerView mRecyclerTitleNew;
    @BindView(R.id.iv_title_shrink)
    ImageView mIvTitleShrink;
    private TitleAdapter mAdapter;
    private TitleNewAdapter mNewAdapter;
    private HeadTitlePresenter mPresenter;
    private DressUpActivity mActivity;
    /**
     * Set by informUpdateTitle and cleared by showPersonalities; while it is true, the next result
     * replaces both grids rather than appending to them.
     */
    private boolean mInformUpdate;
    /**
     * The arguments Bundle is left empty; the fragment takes no parameters.
     */
    public static TitleFragment newInstance() {
        Bundle args = new Bundle();
        TitleFragment fragment = new TitleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is matched by the unregister in onDestroy, not onDestroyView. EventBus throws if
        // the same instance registers twice, so a recreated view skips the register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter must exist before initView, which hands it to TitleAdapter, and before
        // initData, which uses it for the first request.
        mPresenter = new HeadTitlePresenter(activity, this);
        // The cast throws ClassCastException unless the host is a DressUpActivity; both check
        // listeners and showUserChoicePersonalities call setTouXian on it.
        mActivity = (DressUpActivity) getActivity();
        initView();
        initData();
    }


    private void initView() {
        //商店header的Grid布局
        GridDividerItemDecoration gridDivider = new GridDividerItemDecoration(2, -921103);
        //已拥有
        mRecyclerTitleOwn.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerTitleOwn.removeItemDecoration(gridDivider);
        mRecyclerTitleOwn.addItemDecoration(gridDivider);
        mAdapter = new TitleAdapter(activity, mPresenter);
        mRecyclerTitleOwn.setAdapter(mAdapter);
        // This listener reads mNewAdapter, which is only assigned further down; that works because
        // the listener runs on a later user check, after initView has finished.
        mAdapter.setOnImageCheckListener(new TitleAdapter.OnTitleNewImageCheckListener() {
            @Override
            public void onImageCheck(Map<Integer, CheckBox> sharingCheckMap, ArrayList<TitleInfo> titleInfo) {
                mNewAdapter.setSharingCheckMap(sharingCheckMap,titleInfo);
                // Picks from the owned grid pass 0 and 1, picks from the other grid pass 0 and 0,
                // and a confirmed choice in showUserChoicePersonalities passes 1 and 0.
                mActivity.setTouXian(titleInfo,0,1);
            }
            @Override
            public void onNewImageCheck(Map<Integer, CheckBox> sharingCheckMap) {
            }
        });


        //未拥有
        mRecyclerTitleNew.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerTitleNew.removeItemDecoration(gridDivider);
        mRecyclerTitleNew.addItemDecoration(gridDivider);
        mNewAdapter = new TitleNewAdapter(activity, this);
        mRecyclerTitleNew.setAdapter(mNewAdapter);
        mNewAdapter.setOnImageCheckListener(new TitleNewAdapter.OnTitleNewImageCheckListener() {
            @Override
            public void onImageCheck(Map<Integer, CheckBox> sharingCheckMap, ArrayList<TitleInfo> titleInfo, boolean b) {
                // Unlike the other direction, this one also forwards the flag b to the owned-grid
                // adapter.
                mAdapter.setSharingCheckMap(sharingCheckMap,titleInfo,b);
                mActivity.setTouXian(titleInfo,0,0);

            }

            @Override
            public void onNewImageCheck(Map<Integer, CheckBox> sharingCheckMap) {
            }
        });
    }

    private void initData() {
        // Serves both the first load and the reload after a DressUpEvent; mInformUpdate decides
        // how the result is merged.
        mPresenter.getPersonalities("0");

    }

    @Override
    public int layoutId() {
        return R.layout.dz_fragment_title;

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showLoading(String loadingMsg) {

    }


    @Override
    public void hideLoading() {

    }

    @OnClick(R.id.iv_title_shrink)
    public void onClickIvHeadShrink() {
        // Toggles only the owned grid. From GONE it becomes visible and the arrow goes to 0
        // degrees; from VISIBLE or INVISIBLE it becomes GONE and the arrow turns to 180 degrees.
        if (mRecyclerTitleOwn.getVisibility() == View.GONE) {
            mRecyclerTitleOwn.setVisibility(View.VISIBLE);
            mIvTitleShrink.setRotation(0);
        } else {
            mRecyclerTitleOwn.setVisibility(View.GONE);
            mIvTitleShrink.setRotation(180);

        }
    }

    @Override
    public void showUserChoicePersonalities(MsgInfo msgInfo, String targetType) {

    }

    /**
     * Fragment Title标题获取并显示的方法
     *
     * @param bean
     */
    @Override
    public void showPersonalities(DressUpBean bean) {
        // A null bean, or a bean without data, is ignored and leaves both grids as they are.
        if (bean != null && bean.data != null) {
            // Example: the first load after onViewCreated finds the flag false, so it appends both
            // lists and calls initAdornListInfo. After a code-0 DressUpEvent, the reload replaces
            // both lists and the flag drops back to false.
            if (mInformUpdate) {
                mAdapter.updateData(bean.data.haveTitle);
                mNewAdapter.updateData(bean.data.notTitle);
                mInformUpdate = false;
            } else {
                mAdapter.appendData(bean.data.haveTitle);
                mNewAdapter.appendData(bean.data.notTitle);
                mAdapter.initAdornListInfo();
            }

        }
    }

    /**
     * 选中标题的方法
     *
     * @param msgInfo     接口返回
     * @param adornmentId
     */
    @Override
    public void showUserChoicePersonalities(MsgInfo msgInfo, final ArrayList<TitleInfo> adornmentId) {
        // msgInfo must not be null. On success the selected list goes to setTouXian; any other
        // state shows the server's msg as a toast.
        if (msgInfo.state == Constant.KEY_SUCCESS_CODE) {
            mActivity.setTouXian(adornmentId,1,0);
        } else {
            BMToast.showSingleToast(getContext(), msgInfo.msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event. Events
     * with any code other than 0 are ignored.
     */
    @Subscribe
    public void informUpdateTitle(DressUpEvent event) {

        if (event.getCode() == 0) {
            mInformUpdate = true;
            initData();
        }
    }

}
