/*
 * Shows the dress-up screen's head frames in two three-column grids, one for frames the user
 * already has and one for the rest. On view creation it registers for EventBus, builds a presenter
 * and asks it for the list, which comes back through the HeadTitleView callbacks and fills both
 * adapters. A check in either grid hands that grid's checkbox map to the other adapter and passes
 * the picked path to the host DressUpActivity. A DressUpEvent with code 1 makes the next answer
 * replace both lists instead of appending to them.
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
import com.pellanix.forum.ui.adapter.HeadAdapter;
import com.pellanix.forum.ui.adapter.HeadNewAdapter;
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

public class HeadFragment extends BamenFragment implements HeadTitleView{
    @BindView(R.id.recycler_head_own_pendant)
    PageRecyclerView mRecyclerHeadOwn;
    @BindView(R.id.recycler_head_new_pendant)
    PageRecyclerView mRecyclerHeadNew;
    @BindView(R.id.iv_head_shrink)
    ImageView mIvHeadShrink;
    private HeadAdapter mAdapter;
    private HeadNewAdapter mNewAdapter;
    private HeadTitlePresenter mPresenter;
    private DressUpActivity mActivity;
    /**
     * Set by informUpdateHead and cleared after one refreshed answer, this flag makes
     * showPersonalities choose replace over append.
     */
    private boolean mInformUpdate  = false;
    public static HeadFragment newInstance() {
        Bundle args = new Bundle();

        HeadFragment fragment = new HeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.dz_fragment_head;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again on the same fragment when its view is rebuilt, and EventBus
        // throws if an object registers twice, so registration is guarded; it is undone only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new HeadTitlePresenter(activity,this);
        // The host must be a DressUpActivity or this cast throws ClassCastException; both check
        // listeners and showUserChoicePersonalities call into it.
        mActivity = (DressUpActivity) getActivity(); //获取父Activity
        initData();
    }

    private void initData() {
        getDataList();

        //添加分割线
        GridDividerItemDecoration divider = new GridDividerItemDecoration(2, 0xfff1f1f1);
        // Each grid gets its own GridLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        GridLayoutManager layoutManager = new  GridLayoutManager(activity,3);

        mRecyclerHeadOwn.setLayoutManager(layoutManager);
        mRecyclerHeadOwn.removeItemDecoration(divider);
        mRecyclerHeadOwn.addItemDecoration(divider);
        //设置适配器
        mAdapter = new HeadAdapter(activity,mPresenter);
        mRecyclerHeadOwn.setAdapter(mAdapter);

        // This listener uses mNewAdapter, which is created further down; that works because it
        // fires on taps after initData has returned. A non-null map from this grid goes to the
        // other adapter, and the path goes to the activity with 0 as the second argument.
        mAdapter.setOnImageCheckListener(new HeadAdapter.OnHeadImageCheckListener() {
            @Override
            public void onImageCheck(Map<Integer, CheckBox> mCheckBoxMap, String path) {
                if (mCheckBoxMap != null) {
                    mNewAdapter.setSharingCheckMap(mCheckBoxMap);
                }
                mActivity.setPersonalPhoto(path,0);
            }

            @Override
            public void onNewImageCheck(Map<Integer, CheckBox> mNewCheckBoxMap) {
                mNewAdapter.setNewSharingCheckMap(mNewCheckBoxMap);
            }
        });



        mRecyclerHeadNew.setLayoutManager(new GridLayoutManager(activity,3));
        mRecyclerHeadNew.removeItemDecoration(divider);
        mRecyclerHeadNew.addItemDecoration(divider);
        mNewAdapter = new HeadNewAdapter(activity, this);
        mRecyclerHeadNew.setAdapter(mNewAdapter);

        // Mirror of the listener above: maps from the new grid go to the own grid's adapter, so
        // each adapter holds the other's checkbox map.
        mNewAdapter.setOnImageCheckListener(new HeadNewAdapter.OnHeadNewImageCheckListener() {
            @Override
            public void onImageCheck(Map<Integer, CheckBox> mCheckBoxMap, String path) {
                if (mCheckBoxMap != null) {
                    mAdapter.setSharingCheckMap(mCheckBoxMap);
                }
                mActivity.setPersonalPhoto(path,0);
            }

            @Override
            public void onNewImageCheck(Map<Integer, CheckBox> mCheckBoxMap) {
                mAdapter.setNewSharingCheckMap(mCheckBoxMap);
            }
        });

    }

    private void getDataList() {
        // The answer arrives through showPersonalities; the same "1" argument is sent on the first
        // load and on every refresh.
        mPresenter.getPersonalities("1");
    }

    @OnClick(R.id.iv_head_shrink)
    public void onClickIvHeadShrink(){
        // Only the own-frames grid collapses; the arrow is turned 180 degrees while the grid is
        // hidden and back to 0 when it is shown.
        if (mRecyclerHeadOwn.getVisibility() == View.GONE){
            mRecyclerHeadOwn.setVisibility(View.VISIBLE);
            mIvHeadShrink.setRotation(0);
        }else {
            mRecyclerHeadOwn.setVisibility(View.GONE);
            mIvHeadShrink.setRotation(180);
        }
    }

    @Override
    public void showPersonalities(DressUpBean dressUpBean) {
        // A null bean or null data leaves both lists untouched. Example: a first answer with three
        // owned and five other frames is appended to empty adapters; after a code-1 event the next
        // answer replaces both lists and clears the flag, so later answers append again.
        if (dressUpBean != null && dressUpBean.data!= null){
            if (mInformUpdate){
                mAdapter.updateData(dressUpBean.data.haveHeadFrame);
                mNewAdapter.updateData(dressUpBean.data.notHeadFrame);
                mInformUpdate = false;
            }else {
                mAdapter.appendData(dressUpBean.data.haveHeadFrame);
                mNewAdapter.appendData(dressUpBean.data.notHeadFrame);
            }
        }
    }

    @Override
    public void showUserChoicePersonalities(MsgInfo msgInfo, ArrayList<TitleInfo> dressUpInfo) {

    }

    @Override
    public void showUserChoicePersonalities(MsgInfo msgInfo, String path) {
        // On success the path goes to the activity with 1, unlike the 0 sent on a grid tap;
        // otherwise the server message is shown as a toast.
        if(msgInfo.state == Constant.KEY_SUCCESS_CODE){
            mActivity.setPersonalPhoto(path, 1);
        }else{
            BMToast.showSingleToast(this.getContext(), msgInfo.msg);
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void informUpdateHead(DressUpEvent event){
        // Events with any other code are ignored.
        if (event.getCode() ==1){
            mInformUpdate = true;
            getDataList();
        }
    }
}
