/*
 * Hosts three child pages (released, under review, drafts) in a ViewPager, with a row of three
 * tabs whose label and count views are highlighted together by setTvSelected. Tab clicks move the
 * pager, and swipes reach the same highlight through a page-change listener that also logs an
 * analytics event; a second listener pauses the released page's playback on every selection.
 * setCurrent must be called before initData for the pager to open on the review page. Released and
 * review counts come in through setIssueNum, and the draft count arrives as a String event on the
 * default EventBus, registered in initData and unregistered in onDestroy.
 */
package com.torvenix.gamevideo.mvp.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.mvp.view.adapter.GVIssueVpAdapter;
import com.torvenix.gamevideo.mvp.view.fragment.base.BaseGameVideoFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GVIssueFragment extends BaseGameVideoFragment implements View.OnClickListener {
    /**
     * Only the exact value "playReview" changes the opening page; anything else, or null, opens
     * the released page.
     */
    private String playReiwe;

    private ViewPager mVpContain;

    private RelativeLayout mRlReleased;
    private RelativeLayout mRlAudit;
    private RelativeLayout mRlDrafts;

    private TextView mTvReleased;
    private TextView mTvReleaseNum;
    private TextView mTvAudit;
    private TextView mTvAuditNum;
    private TextView mTvDrafts;
    private TextView mTvDraftNum;
    private TextView mTvNum;
    private TextView mTvSelected;

    /**
     * Public so the pause listener below, and outside code, can reach its playback.
     */
    public GVReleasedFragment mReleasedFragment;
    private GVAuditFragment mGVAuditFragment;
    private DraftFragment mGVDraftFragment;

    @Override
    protected int setLayout() {
        return R.layout.fragment_issue;
    }

    @Override
    protected void initView() {
        mVpContain = bindViewById(R.id.vp_gv_issue_contain);

        mRlReleased = bindViewById(R.id.rl_gv_issue_released);
        mRlAudit = bindViewById(R.id.rl_gv_issue_audit);
        mRlDrafts = bindViewById(R.id.rl_gv_issue_drafts);

        mTvReleased = bindViewById(R.id.tv_gv_issue_released);
        mTvReleaseNum = bindViewById(R.id.tv_gv_issue_num_released);
        mTvAudit = bindViewById(R.id.tv_gv_issue_audit);
        mTvAuditNum = bindViewById(R.id.tv_gv_issue_num_audit);
        mTvDrafts = bindViewById(R.id.tv_gv_issue_drafts);
        mTvDraftNum = bindViewById(R.id.tv_gv_issue_num_drafts);

        mRlReleased.setOnClickListener(this);
        mRlAudit.setOnClickListener(this);
        mRlDrafts.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The isRegistered check keeps a repeated initData from registering twice, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        List<BaseGameVideoFragment> list = new ArrayList<>();
        // Existing children are reused if initData runs again, so the pager keeps the same
        // instances.
        if (null == mReleasedFragment) {
            mReleasedFragment = new GVReleasedFragment();
        }

        if (null == mGVAuditFragment) {
            mGVAuditFragment = new GVAuditFragment();
        }

        if (null == mGVDraftFragment) {
            mGVDraftFragment = new DraftFragment();
        }

        list.clear();
        list.add(mReleasedFragment);
        list.add(mGVAuditFragment);
        list.add(mGVDraftFragment);

        GVIssueVpAdapter gvIssueVpAdapter = new GVIssueVpAdapter(getChildFragmentManager(), list);
        mVpContain.setAdapter(gvIssueVpAdapter);

        // With only three pages, a limit of 3 keeps every page alive, so switching tabs never
        // rebuilds a child.
        mVpContain.setOffscreenPageLimit(3);

        // The opening tab is highlighted by hand because the listeners are added afterwards, so
        // this first selection neither highlights a tab nor logs an event on its own.
        if (!TextUtils.isEmpty(playReiwe) && playReiwe.equals("playReview")) {
            mVpContain.setCurrentItem(1);
            setTvSelected(mTvAudit, mTvAuditNum);
        } else {
            setTvSelected(mTvReleased, mTvReleaseNum);
            mVpContain.setCurrentItem(0);
        }
        mVpContain.addOnPageChangeListener(onPageChangeListener);

        // Stop the released list's playback whenever another page is chosen
        mVpContain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for every selection, page 0 included, so moving back to the released page
                // also starts it paused.
                mReleasedFragment.pauseVideo();
                if (mReleasedFragment.mMediaPlayerTool != null) {
                    mReleasedFragment.mMediaPlayerTool.pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions follow the order the children were added to the list: 0 released, 1
            // review, 2 drafts.
            if (position == 0) {
                TCAgent.onEvent(getActivity(), "我的短视频主页", "已发布");
                setTvSelected(mTvReleased, mTvReleaseNum);
            } else if (position == 1) {
                TCAgent.onEvent(getActivity(), "我的短视频主页", "审核中");
                setTvSelected(mTvAudit, mTvAuditNum);
            } else if (position == 2) {
                TCAgent.onEvent(getActivity(), "我的短视频主页", "草稿箱");
                setTvSelected(mTvDrafts, mTvDraftNum);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Clears all six label and count views first, so exactly one tab pair ends up selected
     * whatever was selected before.
     */
    private void setTvSelected(TextView textView, TextView textViewNum) {
        mTvReleased.setSelected(false);
        mTvReleaseNum.setSelected(false);

        mTvAudit.setSelected(false);
        mTvAuditNum.setSelected(false);

        mTvDrafts.setSelected(false);
        mTvDraftNum.setSelected(false);

        textView.setSelected(true);
        textViewNum.setSelected(true);
    }


    /**
     * Counts below 10000 are truncated to a whole number (9999.9 gives "9999"); larger ones show
     * ten-thousands with one decimal plus "w" (12345 gives "1.2w"). String.format uses the default
     * locale, so the separator may be a comma.
     */
    public String getDoubleNum(float num) {
        if (num < 10000) {
            return String.valueOf((int) num);
        } else {
            return String.format("%.1f", num / 10000f) + "w";
        }
    }

    @Override
    protected boolean attachToRoot() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_gv_issue_released) {
            setTvSelected(mTvReleased, mTvReleaseNum);
            mVpContain.setCurrentItem(0);

        } else if (i == R.id.rl_gv_issue_audit) {
            setTvSelected(mTvAudit, mTvAuditNum);
            mVpContain.setCurrentItem(1);

        } else if (i == R.id.rl_gv_issue_drafts) {
            setTvSelected(mTvDrafts, mTvDraftNum);
            mVpContain.setCurrentItem(2);

        }
    }

    public void setCurrent(String playReiwe) {
        this.playReiwe = playReiwe;
    }


    /**
     * number1 fills the released count and number2 the review count; unlike setDraftsNumber there
     * is no null check, so this must come after initView.
     */
    public void setIssueNum(int number1, int number2) {
        mTvReleaseNum.setText("(" + getDoubleNum(number1) + ")");
        mTvAuditNum.setText("(" + getDoubleNum(number2) + ")");
    }

    /**
     * Receives every String posted on the default bus; the string must be a decimal integer or
     * Integer.parseInt throws.
     */
    @Subscribe
    public void DraftEvent(String nums) {
        setDraftsNumber(Integer.parseInt(nums));
    }

    public void setDraftsNumber(int number) {
        // The null check lets a draft count arrive before the views are bound; in that case it is
        // dropped.
        if (mTvDraftNum != null) {
            mTvDraftNum.setText("(" + getDoubleNum(number) + ")");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
