/*
 * Shows the signed-in user's saved video drafts from the local greenDAO table, newest first, and
 * keeps the draft count of the parent GVIssueFragment up to date. LoadSir wraps the RecyclerView
 * to show the empty, timeout or content state. Tapping a draft reopens VideoReleaseActivity with
 * the draft's compressed file. Long-pressing asks for confirmation, then deletes the draft from
 * the database and the list and posts the new count as a String on EventBus. A ReleaseToMyBus
 * event with status 0 reloads the list.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.basecommonres.view.EmptyCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.ReleaseToMyBus;
import com.torvenix.gamevideo.bean.VideoUploadBean;
import com.torvenix.gamevideo.db.GVDBManager;
import com.torvenix.gamevideo.db.VideoUploadBeanDao;
import com.torvenix.gamevideo.mvp.view.activity.VideoReleaseActivity;
import com.torvenix.gamevideo.mvp.view.adapter.DraftsContainRvAdapter;
import com.torvenix.gamevideo.mvp.view.fragment.base.BaseGameVideoFragment;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿箱
 */
public class DraftFragment extends BaseGameVideoFragment {
    private RecyclerView mRvDrafts;
    /**
     * The same list object is given to the adapter at setup; reloads later replace the adapter's
     * data through setNewData.
     */
    private List<VideoUploadBean> mDats;
    /**
     * Cached DAO, created on first use by getGreenDao.
     */
    private VideoUploadBeanDao mVideoUploadDao;
    private LoadService loadService;
    DraftsContainRvAdapter draftsContainRvAdapter;


    @Override
    protected int setLayout() {
        return R.layout.fragment_drafts;
    }

    @Override
    public void initView() {
        // The check prevents a second registration if initView runs again on the same instance;
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRvDrafts = bindViewById(R.id.rv_issue_drafts);
    }

    @Override
    protected void initData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvDrafts.setLayoutManager(mLinearLayoutManager);
        // Must run before getDatas, which calls loadService.showCallback and needs the service to
        // exist.
        onLoadOnClick();
        mDats = getDatas();
        draftsContainRvAdapter = new DraftsContainRvAdapter(mDats);
        mRvDrafts.setAdapter(draftsContainRvAdapter);
        // Runs after the adapter is set, so the parent gets the loaded size.
        getCount();
        draftsContainRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            TCAgent.onEvent(getActivity(), "我的短视频主页", "点击草稿箱内容");
            Intent intent = new Intent(DraftFragment.this.getActivity(),  VideoReleaseActivity.class);
            // The item is read from the adapter at click time, so the position matches the list
            // after earlier deletions.
            intent.putExtra("video_path", draftsContainRvAdapter.getItem(position).getCompressPath());
            intent.putExtra("video_release", 1);
            DraftFragment.this.startActivity(intent);
        });
        draftsContainRvAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            BMDialogUtils.getDialogTwoBtn(this.getContext(), "您确定需要删除此草稿箱", (dialog, which) -> {
                // Deletion runs only when the dialog callback reports 3; any other value leaves
                // the draft in place.
                if (which == 3) {
                    VideoUploadBean item = draftsContainRvAdapter.getItem(position);
                    // The row leaves the database first and then the adapter, which keeps both in
                    // step.
                    getGreenDao().delete(item);
                    draftsContainRvAdapter.remove(position);
                    //当删除自己时候更新草稿数量
                    EventBus.getDefault().post(String.valueOf(draftsContainRvAdapter.getData().size()));
                }

            }).show();
            // Returning true consumes the long press.
            return true;
        });
    }

    /**
     * Queries drafts flagged SaveDrafts for the cached user id, with the newest UploadTimeLong
     * first, and switches the LoadSir state to match the result.
     */
    private List<VideoUploadBean> getDatas() {
        List<VideoUploadBean> gvRelaseVideos = getGreenDao().queryBuilder()
                .where(VideoUploadBeanDao.Properties.SaveDrafts.eq(true),
                        VideoUploadBeanDao.Properties.UserId.eq(SystemUserCache.getSystemUserCache().id))
                .orderDesc(VideoUploadBeanDao.Properties.UploadTimeLong).list();

        if (gvRelaseVideos == null) {
            gvRelaseVideos = new ArrayList<>();
            loadService.showCallback(EmptyCallback.class);
        } else if (gvRelaseVideos.size() == 0) {
            // The drafts are local, yet an empty result with no network shows the timeout view
            // instead of the empty view.
            if (!BmNetWorkUtils.isNetworkAvailable()) {
                loadService.showCallback(TimeoutCallback.class);
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        } else {
            loadService.showSuccess();
        }
        return gvRelaseVideos;
    }

    private VideoUploadBeanDao getGreenDao() {
        if (mVideoUploadDao == null) {
            mVideoUploadDao = GVDBManager.getInstance().getDaoSession().getVideoUploadBeanDao();
        }
        return mVideoUploadDao;
    }

    /**
     * 加载与点击
     */
    private void onLoadOnClick() {
        // On reload the drafts are queried again; an empty result leaves the adapter as it is,
        // because getDatas has already switched to the empty or timeout view.
        loadService = LoadSir.getDefault().register(mRvDrafts, (Callback.OnReloadListener) v -> {
            mDats = getDatas();
            if (!ObjectUtils.isEmpty(mDats)) {
                draftsContainRvAdapter.setNewData(mDats);
            }
        });
    }
    /**
     * 发布成功接收成功的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRelease(ReleaseToMyBus bean) {
        // Only status 0 reloads; the list is replaced and the parent count refreshed.
        if (bean.status == 0) {
            List<VideoUploadBean> datas = getDatas();
            if (draftsContainRvAdapter != null) {
                draftsContainRvAdapter.setNewData(datas);
                getCount();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reports the adapter size to the parent only when this fragment is attached to an activity
     * and sits inside a GVIssueFragment; otherwise it does nothing.
     */
    public void getCount() {
        if (draftsContainRvAdapter != null && getActivity() != null)
            if (getParentFragment() instanceof GVIssueFragment)
                ((GVIssueFragment) getParentFragment()).setDraftsNumber(draftsContainRvAdapter.getData().size());
    }

    @Override
    protected boolean attachToRoot() {
        return false;
    }
}
