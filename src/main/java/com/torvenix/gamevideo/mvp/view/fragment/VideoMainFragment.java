/*
 * Hosts the short-video screen: a title bar with two tabs and search, share and publish icons,
 * over one container that holds either the video feed (VideoFragment) or the follow list
 * (FollowListFragment). initData creates both children, shows the feed and only then wires the
 * click handlers, which read those children. switchFragment is the single path that changes the
 * visible child, and mTempFragment remembers which one is showing. The public methods let the
 * owning screen forward refresh, playback, tab and login events to the children; they check for
 * null because the children exist only after initData has run.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.interfaces.OnClickResultlistener;
import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GameIntentMainBus;
import com.torvenix.gamevideo.mvp.view.activity.GVSearchActivity;
import com.torvenix.gamevideo.mvp.view.activity.GVWebViewActivity;
import com.torvenix.gamevideo.mvp.view.activity.VideoReleaseActivity;
import com.torvenix.gamevideo.mvp.view.fragment.base.BaseGameVideoFragment;
import com.torvenix.gamevideo.utils.SharePop;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class VideoMainFragment extends BaseGameVideoFragment {
    /**
     * The child currently shown in the container. It stays null until the first switchFragment
     * call, which uses that to tell whether there is an old child to hide.
     */
    private Fragment mTempFragment;
    private VideoFragment mVideoFragment;

    private FollowListFragment mFollowListFragment;
    private TextView mRecommend;
    private LinearLayout mParentlayout;
    private TextView mFollow;
    private ImageView mSearch;
    private ImageView mAdd;
    private ImageView mShare;
    private RelativeLayout mTitleLayout;
    /**
     * Despite its name, this is false while the video feed is shown and true while the follow list
     * is shown. The two tab handlers use it to ignore taps on the tab that is already selected.
     */
    private boolean isRecommend;

    @Override
    protected int setLayout() {
        return R.layout.gv_activity_main;
    }



    @Override
    protected void initView() {
        mRecommend = bindViewById(R.id.recommend);
        mFollow = bindViewById(R.id.tv_follow);
        mSearch = bindViewById(R.id.gv_video_search);
        mAdd = bindViewById(R.id.gv_video_add);
        mShare = bindViewById(R.id.gv_video_share);
        mParentlayout = bindViewById(R.id.layout);
        mTitleLayout = bindViewById(R.id.title_layout);
    }

    @Override
    protected void initData() {
        // Pads the title bar by the status bar height so its content starts below the status bar.
        mTitleLayout.setPadding(0, StatusCompatUtils.getStateBarHeight(getActivity()), 0, 0);
        mVideoFragment = new VideoFragment();
        mFollowListFragment = new FollowListFragment();
        // This order matters: both children must exist before switchFragment runs, and before
        // onClick registers handlers that dereference mVideoFragment.
        isRecommend = false;
        setTextStyle(mRecommend, mFollow);
        switchFragment(mVideoFragment);
        onClick();
    }

    @SuppressLint("CheckResult")
    private void onClick() {
        mRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab already showing changes nothing, so no fragment transaction is
                // made.
                if (!isRecommend)
                    return;
                isRecommend = false;
                mShare.setVisibility(View.VISIBLE);
                setTextStyle(mRecommend, mFollow);
                switchFragment(mVideoFragment);
            }


        });

        mFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecommend)
                    return;
                isRecommend = true;
                // Share is hidden on the follow tab because the share popup reads its video id and
                // position from the feed fragment.
                mShare.setVisibility(View.GONE);
                setTextStyle(mFollow, mRecommend);
                switchFragment(mFollowListFragment);
                // Hands the feed's current position to the follow list, so that list receives the
                // same position the feed is on.
                mFollowListFragment.getCurrentPosition(mVideoFragment.getCurrentPosition());
            }
        });
        // throttleFirst lets the first click in each 2-second window through and drops the rest. A
        // quick double tap therefore opens only one search screen. Position and video id are sent
        // as strings; for example, position 5 becomes the extra "5".
        RxView.clicks(mSearch).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                //启动搜索界面
                TCAgent.onEvent(getContext(), "短视频页面", "搜索");
                Intent intent = new Intent(getActivity(), GVSearchActivity.class);
                intent.putExtra("gvPosition", String.valueOf(mVideoFragment.getCurrentPosition()));
                intent.putExtra("videoId", String.valueOf(mVideoFragment.getVideoId()));
                startActivity(intent);
            }
        });

        RxView.clicks(mShare).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                //弹出分享窗口
                SharePop pop = new SharePop(getContext(), mVideoFragment.getVideoId(), mVideoFragment.getCurrentPosition());
                // The integer the popup reports back is passed straight to the feed adapter's
                // setVideoShare.
                pop.setOnClickResultlistener(new OnClickResultlistener<Integer>() {
                    @Override
                    public void onResult(Integer integer) {
                        mVideoFragment.gvAdapter.setVideoShare(integer);
                    }
                });
                // The popup is anchored below the search icon.
                pop.showAsDropDown(mSearch);
            }
        });
        RxView.clicks(mAdd).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                TCAgent.onEvent(getActivity(), "短视频页面", "发布");
                //跳转发布短视频界面
                if (TextUtils.isEmpty(SystemUserCache.getSystemUserCache().tel)) {
                    // Publishing needs a phone number on the cached user. When tel is empty, a
                    // two-button dialog is shown, and a callback value of 3 posts
                    // GameIntentMainBus(1) on the default EventBus for its subscribers to handle.
                    BMDialogUtils.getDialogTwoBtn(getContext(), "发布游戏短视频必须先绑定手机号。", "取消", "立即绑定", (dialog, which) -> {
                        if (which == 3) {
                            EventBus.getDefault().post(new GameIntentMainBus(1));
                        }
                    }).show();
                } else {
                    // With a phone number bound, the cache entry "is_exam" plus the user id
                    // decides the target screen: an empty value opens GVWebViewActivity, and any
                    // value opens VideoReleaseActivity.
                    if (TextUtils.isEmpty(ACache.get(getActivity()).getAsString("is_exam" + SystemUserCache.getSystemUserCache().id)))
                        startActivity(new Intent(getActivity(), GVWebViewActivity.class));
                    else
                        startActivity(new Intent(getActivity(), VideoReleaseActivity.class));
                }

            }
        });
    }


    /**
     * Both tabs keep the same white colour, so selection is shown only by opacity and weight: the
     * selected tab is fully opaque and bold, and the other is 0.7 alpha and normal weight.
     */
    private void setTextStyle(TextView on, TextView off) {
        on.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));//选中动态字体色
        on.setAlpha(1);
        on.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//选中动态加粗

        off.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));//未选中动态字体色
        off.setAlpha(0.7f);
        off.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//未选中动态复原
    }


    /**
     * A call with the fragment already showing does nothing. Otherwise there are three cases. On
     * the first call the fragment is only added. A fragment not yet added is added and the old one
     * is hidden. A fragment already added is shown and the old one is hidden, so both children
     * keep their state. For example, feed → follow adds the follow list, and follow → feed then
     * just hides and shows. commitAllowingStateLoss keeps the commit from throwing after the host
     * has saved its state.
     */
    private void switchFragment(Fragment tempFragment) {
        if (tempFragment != mTempFragment) {
            if (!tempFragment.isAdded()) {
                if (mTempFragment == null) {
                    getChildFragmentManager().beginTransaction().add(R.id.video_fragment, tempFragment).commitAllowingStateLoss();
                } else {
                    getChildFragmentManager().beginTransaction().hide(mTempFragment).add(R.id.video_fragment, tempFragment).commitAllowingStateLoss();
                }
            } else {
                getChildFragmentManager().beginTransaction().hide(mTempFragment).show(tempFragment).commitAllowingStateLoss();
            }
            // Recorded only after the transaction is committed, so the next call hides the right
            // fragment.
            mTempFragment = tempFragment;
        }
    }

    /**
     * 刷新GV全部数据
     */
    public void mainData() {
        // Does nothing before initData has created the feed.
        if (mVideoFragment != null) {
            mVideoFragment.mainData();
        }
    }

    /**
     * 是否显示播放视频
     */
    public void playVisibleVideo(boolean show) {
        if (mVideoFragment != null) {
            mVideoFragment.playVisibleVideo(show);
        }
    }

    /**
     * 推荐页可见时重新播放
     */
    public void startVideo() {
        // Restarts playback only when the feed's own isHidden flag says it is not hidden, so audio
        // does not play behind the follow list.
        if (mVideoFragment != null && !mVideoFragment.isHidden) {
            mVideoFragment.startVideo();
        }
    }

    /**
     * The tab value goes to both children, whichever one is visible.
     */
    public void setCurrTab(int currTab) {
        if (mVideoFragment != null) {
            mVideoFragment.setCurrTab(currTab);
        }
        if (mFollowListFragment != null) {
            mFollowListFragment.setCurrTab(currTab);
        }
    }


    //暂停当前播放
    public void pauseVideo() {
        // Pauses whichever child is visible according to the feed's isHidden flag: the feed when
        // it is not hidden, otherwise the follow list. Both children must exist.
        if (mVideoFragment == null || mFollowListFragment == null)
            return;

        if (!mVideoFragment.isHidden) {
            mVideoFragment.pauseVideo();
        } else {
            mFollowListFragment.pauseVideo();
        }
    }

    /**
     * 用户短视频状态上报
     */
    public void userActiveReport(String state, String whichUI) {
        if (mVideoFragment != null) {
            mVideoFragment.userActiveReport(state, whichUI);
        }
    }


    /**
     * 重新登录做相应处理
     */
    public void reLogin() {
        // Both children are told about the new login, so the hidden one is also up to date when it
        // is shown again.
        if (mVideoFragment == null || mFollowListFragment == null)
            return;


        mVideoFragment.reLogin();
        mFollowListFragment.reLogin();
    }


    public void hide() {
        // Hides the whole content layout, title and container alike. hideTitle hides only the
        // title bar.
        mParentlayout.setVisibility(View.GONE);
    }

    public void show() {
        mParentlayout.setVisibility(View.VISIBLE);
    }

    public void showTitle() {
        mTitleLayout.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        mTitleLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean attachToRoot() {
        return false;
    }
}
