/*
 * Shows one forum board: it reads forumId, forumName and isGame from the launching Intent, builds
 * a BoradDetailPresenterImpl and asks it for board info, then answers the presenter through the
 * BoradDetailView callbacks. When board info arrives, showBoradInfo fills the header and builds
 * one BoradFragment per class tab, or a single fragment with classId "0", inside a ViewPager
 * linked to a MagicIndicator tab strip. Topic lists, empty pages and errors are routed to
 * whichever fragment is current, or to the offline, load-failure, empty or permission layouts.
 * Posting takes this path: add-post click, speech-state check, real-name screen (request 4004),
 * then AddDiscussActivity with or without the local draft found in onResume. Result codes 1001 and
 * 1002 from child screens remove a topic from the current page or refresh it.
 */
package com.pellanix.forum.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.dialog.BMDialogUtils;
import com.pellanix.basecommonlib.dialog.BmCommonDialog;
import com.pellanix.basecommonlib.dialog.RealAuthenticationPostDialog;
import com.pellanix.basecommonlib.entity.LoginComplete;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.ObjectUtils;
import com.pellanix.basecommonlib.widget.ForumRoundCardImageView;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.ViewPagerHelper;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.UIUtil;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.pellanix.forum.app.Constant;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.AuditBean;
import com.pellanix.forum.http.bean.forum.BForumInfo;
import com.pellanix.forum.http.bean.forum.ForumTempsInfo;
import com.pellanix.forum.http.bean.forum.ForumUser;
import com.pellanix.forum.http.bean.forum.ForumsInfo;
import com.pellanix.forum.http.bean.forum.MsgInfo;
import com.pellanix.forum.http.bean.forum.TopicInfo;
import com.pellanix.forum.http.bean.forum.TopicListInfo;
import com.pellanix.forum.ui.adapter.BoradDetailAdapter;
import com.pellanix.forum.ui.fragment.BoradFragment;
import com.pellanix.forum.ui.presenter.impl.BoradDetailPresenterImpl;
import com.pellanix.forum.ui.view.BoradDetailView;
import com.pellanix.forum.widget.recyclerview.helper.IndexPageHelper;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.pellanix.greendaolib.bean.AuditPostTable;
import com.pellanix.greendaolib.db.AuditPostTableDao;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.user.LoginActivity;
import com.torvenix.pellanix.mvp.ui.adapter.BmDynamicPageAdapter;
import com.torvenix.forum.bean.ClassListInfo;
import com.torvenix.forum.find.search.ui.activity.SearchActivity;
import com.torvenix.forum.find.ui.fragments.FindFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered under this ARouter path, so the board can be opened by route string as well as by an
 * explicit Intent.
 */
@Route(path = "/ui/BoradDetailActivity")
public class BoradDetailActivity
        extends             BaseAppCompatActivity
        implements          BoradDetailView
{

    @BindView(R.id.rl_boradinfo)          RelativeLayout            mRl_boradInfo;
    @BindView(R.id.ib_view_back)          ImageButton               mIbViewBack;
    /**
     * Despite the fl_container id, this is the ViewPager that holds one BoradFragment per class
     * tab; its current item decides which fragment the presenter callbacks update.
     */
    @BindView(R.id.fl_container)          ViewPager                 mViewPage;
    /**
     * Shown only when showEmpty gets code "101" for a first page.
     */
    @BindView(R.id.view_default_page_permission)   LinearLayout            permission;
    @BindView(R.id.id_tv_view_title)      TextView                  mTvTile;
    /**
     * Entry to the audit list, made visible in showBoradInfo only while the static
     * LoginActivity.IsAudit flag is true.
     */
    @BindView(R.id.layout_manage_msg)     FrameLayout               mFLayoutAudit;
    /**
     * Badge holding the sum of the three audit counts; setAuditNum sets it.
     */
    @BindView(R.id.tv_audit_read_count)   TextView                  mTvAuditReadCount;
    @BindView(R.id.layout_add_post)       FrameLayout               mFLayoutAddPost;
    @BindView(R.id.borad_magic)           MagicIndicator            mBoradMagic;
    /**
     * The offline, load-failure and empty layouts are each clickable, and each click retries
     * presenter.initialized(forumId).
     */
    @BindView(R.id.id_activity_offline)   LinearLayout              offline;
    @BindView(R.id.id_activity_loadlose)   LinearLayout              loadlose;
    @BindView(R.id.id_activity_emptyView)        LinearLayout              emptyView;
    @BindView(R.id.swipeRefreshLayout)    SmartRefreshLayout        swipeRefreshLayout;
    @BindView(R.id.iv_post_drafts)        ImageView                 mIvPostDrafts;
    @BindView(R.id.iv_bbs_search)         ImageView                 mIvBBSSearch;

    @BindView(R.id.appbarlayout)          AppBarLayout appbarlayout;
    /*版主信息*/
    @BindView(R.id.noticeLayout)          LinearLayout noticeLayout;
    @BindView(R.id.moderator_list)        LinearLayout moderator_list;

    /*板块信息*/
    @BindView(R.id.tv_forum_icon)         ForumRoundCardImageView borad_pic;
    @BindView(R.id.tv_forum_name)         TextView borad_title;
    @BindView(R.id.tv_post_num)           TextView borad_topic_num;
    String                                 time = "0", essence = "0";

    /*版块详情页适配器*/
    private CommonNavigator mNavigator;
    /**
     * Receives classLists through switchPages and turns each entry into a tab title.
     */
    private BamenNavigatorAdapter mNavigatorAdapter;
    private BmDynamicPageAdapter mPagerAdapter;

    /**
     * Read from the extras; when true the presenter gets "1" as its second argument instead of "",
     * and the value is also put into every fragment's arguments.
     */
    private boolean isGame = false;
    /**
     * Set by onSortSelect and cleared by the next showTopicInfo, which then replaces the current
     * list (refreshNext) instead of appending (loadNext).
     */
    private boolean isTop = false;

    private BoradDetailPresenterImpl  presenter;

    private String forumId,forumName;
    /**
     * Last topic list received; together with mB_forum it decides in showError whether a toast is
     * enough or the offline page must be shown.
     */
    private TopicListInfo mDate;
    /**
     * Board record from the latest showBoradInfo; its id and forum_name are what
     * AddDiscussActivity receives, so posting is refused with a toast until it is set.
     */
    private BForumInfo mB_forum;
    private LinearLayoutManager mLinearLayoutManager;

    private AuditPostTableDao postDao;
    private AuditPostTable postTable;

    /**
     * Counts from the latest AuditBean, forwarded to AuditActivity as an int array in post,
     * comment, reply order.
     */
    private int postNum,commentNum, replyCommentNum;
    /**
     * Built once, on the first draft prompt, then reused; its click lambda keeps the Intent built
     * at that time.
     */
    private BmCommonDialog mDialog;

    /**
     * Recomputed on every onResume from the local draft row.
     */
    private boolean isLoadDraft;

    /**
     * Never reassigned, only cleared and refilled in showBoradInfo; an empty list means
     * single-fragment mode with the tab strip hidden.
     */
    private ArrayList<ClassListInfo> classLists = new ArrayList<>();
    /**
     * Replaced as a whole by each initFragment call; index i matches ViewPager page i.
     */
    private List<Fragment> fragments;
    private int checkNum  = 0;

    /**
     * Sticky, so a LoginComplete posted before this activity registered is still delivered; the
     * null check covers delivery during register, which happens before the presenter is created.
     */
    @Subscribe(sticky = true)
    public void onEvent(LoginComplete json_msg){
        if(presenter!=null){
            presenter.initialized();
        }
    }
    @Override
    protected void initViewsAndEvents() {
        // The DAO is needed by onResume, which runs after this method, to look up the draft row.
        postDao = BamenDBManager.getInstance().getDaoSession().getAuditPostTableDao();
        Bundle bundle = getIntent().getExtras();
       // Paired with the unregister in onDestroy.
       EventBus.getDefault().register(this);
        // Without extras, forumId and forumName stay null and isGame stays false.
        if(bundle !=null){
            forumId = bundle.getString("forumId");
            forumName = bundle.getString("forumName");
            isGame = bundle.getBoolean("isGame");

        }
        if(isGame){
            presenter = new BoradDetailPresenterImpl(forumId, "1", "", this, this);
        }else{
            presenter = new BoradDetailPresenterImpl(forumId, "", "", this, this);
        }

        // initView already issues presenter.initialized(forumId), and initMagic then creates
        // mPagerAdapter and mNavigatorAdapter, which switchPages later needs.
        initView();
        initMagic();
    }


    /**
     * CheckResult is suppressed because the Disposables returned by the two RxView subscriptions
     * are discarded; throttleFirst(2s) ignores repeat clicks within two seconds of the first.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        /*发帖*/
        RxView.clicks(mFLayoutAddPost).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> presenter.getUserSpeechState("0"));

        /*搜索*/
        RxView.clicks(mIvBBSSearch).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // The search screen gets forumId only when it is non-empty; otherwise it opens with no
            // board extra.
            TCAgent.onEvent(this,"社区", "社区搜索");
            Intent intent = new Intent(this, SearchActivity.class);
            if(!TextUtils.isEmpty(forumId)){
                intent.putExtra("forumId",forumId);
            }
            startActivity(intent);
        });

        // Sets the static audit flag before the first board info response reads it in
        // showBoradInfo.
        initUserAuditPermission();
        mTvTile.setText(forumName);
        mLinearLayoutManager = new LinearLayoutManager(this);
        /*刷新与加载*/

        swipeRefreshLayout.setEnablePureScrollMode(false);
        // Load-more is turned off, so only pull-to-refresh fires and onLoadMore stays empty.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                /*板块信息*/
                if(classLists == null ||classLists.size()==0){
                    // Board info is requested again only when no class tabs are known; with tabs
                    // present only the current page refreshes.
                    presenter.initialized(forumId);
                }
                /*帖子列表*/
                int currentItem = mViewPage.getCurrentItem();
                // The size check covers refreshes that arrive before initFragment has built the
                // list; for example, currentItem 0 with an empty list skips the call.
                if(fragments!=null&&fragments.size()>currentItem){
                    ((BoradFragment)fragments.get(currentItem)).refresh();
                }

            }
        });

        // First board info request; its reply comes back through showBoradInfo, showEmpty or
        // showError.
        presenter.initialized(forumId);
    }



    /**
     * Links the tab strip to the pager so swipes move the indicator and tab clicks move the pager.
     */
    private void initMagic() {
        mNavigator = new CommonNavigator(this);
        mNavigatorAdapter = new BamenNavigatorAdapter();
        mNavigator.setAdapter(mNavigatorAdapter);
        mBoradMagic.setNavigator(mNavigator);
        mPagerAdapter = new BmDynamicPageAdapter(getSupportFragmentManager());
        mViewPage.setAdapter(mPagerAdapter);
        // Keeps up to three pages on each side of the visible one alive, so switching tabs does
        // not rebuild nearby fragments.
        mViewPage.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(mBoradMagic, mViewPage);
    }
    /**
     * Only delegates to initFragment.
     */
    private void initRadioGroup() {
        initFragment();
    }


    /**
     * Every fragment shares this activity's presenter and gets forumId, forumName, isGame and its
     * own classId as arguments.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        // With no classes there is a single fragment with classId "0", and the tab strip is hidden
        // because there is nothing to choose.
        if(classLists.size() == 0){
            Bundle mBundle = new Bundle();
            mBundle.putString("forumId", forumId);
            mBundle.putString("forumName",forumName);
            mBundle.putBoolean("isGame",isGame);
            mBundle.putString("classId", "0");
            BoradFragment fragment = new BoradFragment();
            fragment.setPresenter(presenter);
            fragment.setArguments(mBundle);
            fragments.add(fragment);
            mBoradMagic.setVisibility(View.GONE);
        }else{
            mBoradMagic.setVisibility(View.VISIBLE);
            for (int i = 0; i < classLists.size(); i++) {
                ClassListInfo classData = classLists.get(i);
                Bundle mBundle = new Bundle();
                mBundle.putString("forumId", forumId);
                mBundle.putString("forumName",forumName);
                mBundle.putBoolean("isGame",isGame);
                mBundle.putString("classId", classData.getClass_id());
                BoradFragment fragment = new BoradFragment();
                fragment.setPresenter(presenter);
                fragment.setArguments(mBundle);
                fragments.add(fragment);
            }
        }
        // Opens on the first class whose choice_type is "1", else on index 0; for example, choice
        // types "0","1","1" select index 1.
        if(classLists!=null&&classLists.size()>0){
            int select=0;
            for (int i = 0 ; i<classLists.size() ; i++){
                ClassListInfo classInfo = classLists.get(i);
                if("1".equals(classInfo.getChoice_type())){
                    select=i;
                    break;
                }
            }
            switchPages(select);
        }else{
            switchPages(0);
        }

    }
    /**
     * The page list and tabs are pushed before setCurrentItem so the target position exists; in
     * single-fragment mode the navigator gets an empty tab list while the pager holds one page.
     */
    private void switchPages(int position) {
        if(fragments==null||classLists==null)return;
        mPagerAdapter.updatePage(fragments);
        mNavigatorAdapter.setTabes(classLists);
        mViewPage.setCurrentItem(position);
    }
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The three retry handlers all repeat the initial board info request.
     */
    @OnClick(R.id.id_activity_offline)
    public void onRetryforOnffile() {
        presenter.initialized(forumId);
    }

    @OnClick(R.id.id_activity_loadlose)
    public void onRetryforLoadLose() {
        presenter.initialized(forumId);
    }

    @OnClick(R.id.id_activity_emptyView)
    public void onRetryforEmpty() {
        presenter.initialized(forumId);
    }

    @OnClick(R.id.ib_view_back)
    public void clikeViewBack() {
        this.finish();
    }


    @OnClick(R.id.layout_manage_msg)
    public void jumpToAuditList() {
        // Array order post, comment, reply must match what AuditActivity reads from "msgNum".
        int[] msgNum = new int[]{postNum,commentNum,replyCommentNum};
        Intent intent = new Intent();
        intent.putExtra("forumId", forumId);
        intent.putExtra("msgNum", msgNum);
        intent.setClass(this, AuditActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 4004 is the request code that showUserSpeechState uses for the real-name screen, so this
        // branch runs only after that screen returns RESULT_OK.
        if(requestCode == 4004 && resultCode== RESULT_OK){
            /*判断是否需要加载草稿*/
            if(isLoadDraft){
                if(mB_forum!=null&&!TextUtils.isEmpty(mB_forum.id)){
                    // RIGHT_VIEW starts AddDiscussActivity with isLoadDraft true and MIDDLE_VIEW
                    // starts it with false; any other button only closes the dialog.
                    if (mDialog == null){
                        final Intent intent = new Intent(this, AddDiscussActivity.class);
                        mDialog = BMDialogUtils.getDialogTwoBtn(this, "是否加载草稿?", "不加载", "加载", (dialog, which) -> {
                            if(which==BmCommonDialog.RIGHT_VIEW){
                                intent.putExtra("isLoadDraft",true);
                                intent.putExtra("forumId", mB_forum.id);
                                intent.putExtra("forumName", mB_forum.forum_name);
                                startActivityForResult(intent, 1);
                            }else if(which==BmCommonDialog.MIDDLE_VIEW){
                                intent.putExtra("isLoadDraft",false);
                                intent.putExtra("forumId", mB_forum.id);
                                intent.putExtra("forumName", mB_forum.forum_name);
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                    // Skipped while finishing, so a dialog is not shown on a closing window.
                    if(!this.isFinishing())mDialog.show();
                }else{
                    BMToast.showSingleToast(this, "版块信息错误！");
                }
            }else{//不需要加载草稿
                if(mB_forum!=null&&!TextUtils.isEmpty(mB_forum.id)){
                    Intent intent = new Intent(this, AddDiscussActivity.class);
                    intent.putExtra("isLoadDraft",false);
                    intent.putExtra("forumId", mB_forum.id);
                    intent.putExtra("forumName", mB_forum.forum_name);
                    startActivityForResult(intent, 1);
                }else{
                    BMToast.showSingleToast(this, "版块信息错误！");
                }
            }
        }
        // Checked for every returned result, whatever the request code, after the 4004 handling
        // above.
        switch (resultCode) {
            // 1001 carries the topic in the "topicBud" bundle; the first entry in the current page
            // whose TopicInfo id matches it is removed, and the loop stops there.
            case 1001:
                Bundle bundle =  data.getBundleExtra("topicBud");
                ForumTempsInfo mForumTempsInfo = (ForumTempsInfo) bundle.getSerializable("topic");
                int currentItem = mViewPage.getCurrentItem();
                if(fragments!=null&&fragments.size()>currentItem){
                    BoradDetailAdapter adapter = ((BoradFragment)fragments.get(currentItem)).getAdapter();
                    if(adapter!=null){
                        List<ForumTempsInfo> mList =adapter.list();
                        for(int i = 0 ; i<mList.size() ; i++){
                            ForumTempsInfo forum = mList.get(i);
                            Object presetInfo = forum.getModelData();
                            // Only TopicInfo entries are compared; other model types in the list
                            // are skipped.
                            if (presetInfo instanceof TopicInfo) {
                                TopicInfo info = (TopicInfo) forum.getModelData();
                                if(mForumTempsInfo!=null&&info.id.equals(((TopicInfo)mForumTempsInfo.getModelData()).id)){
                                    mList.remove(i);
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // 1002 reloads only the visible page, not the other tabs.
            case 1002:
                int item = mViewPage.getCurrentItem();
                if(fragments!=null&&fragments.size()>item){
                   ((BoradFragment)fragments.get(item)).refresh();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void showTopicInfo(TopicListInfo date) {
        // Any playing video is released before the list changes, and any exception from the
        // release is ignored so the list still updates.
        try {
            VideoViewManager.instance().release();
        }catch (Exception e){

        }

        this.mDate = date;

        List<ForumTempsInfo> list = new ArrayList<>();
        // date.size sets how many entries of date.data are wrapped, each tagged "listitem" for the
        // adapter.
        for (int z = 0; z < date.size; z++) {
            ForumTempsInfo<TopicInfo> mForumTempsInfo = new ForumTempsInfo<>();
            mForumTempsInfo.setModelTitle("listitem");
            mForumTempsInfo.setModelData(date.data.get(z));
            list.add(mForumTempsInfo);
        }
        int currentItem = mViewPage.getCurrentItem();
        if(fragments!=null&&fragments.size()>currentItem){
            // After a sort change the current page's list is replaced from index 0; otherwise the
            // items are passed to loadNext.
            if (isTop) {
                isTop = false;
                ((BoradFragment)fragments.get(currentItem)).getHelper().refreshNext(0, list);
            } else {
                ((BoradFragment)fragments.get(currentItem)).getHelper().loadNext(0, list);
            }
        }

    }
    /**
     * Stops both the refresh and the load-more animations, whichever is running.
     */
    public void setSwipeRefreshLayoutFinish() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
            swipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showBoradInfo(ForumsInfo mForums) {
        // Ends any pull-to-refresh and the loading dialog first, since this is the success reply
        // to initialized(forumId).
        setSwipeRefreshLayoutFinish();
        hideLoadingDialog();
        if(mTvTile!=null&&!TextUtils.isEmpty(mForums.data.b_forum.forum_name))mTvTile.setText(mForums.data.b_forum.forum_name);
        // IsAudit is static and set by initUserAuditPermission; when true the presenter fetches
        // counts, which come back through showAuditNum.
        if(LoginActivity.IsAudit){
            mFLayoutAudit.setVisibility(View.VISIBLE);
            presenter.getCheckNum(forumId);
        }else{
            mFLayoutAudit.setVisibility(View.INVISIBLE);
        }
        if(mFLayoutAddPost!=null)mFLayoutAddPost.setVisibility(View.VISIBLE);
        /*板块信息*/
        mB_forum = mForums.data.b_forum;

        ForumTempsInfo<ForumsInfo> mInfo = new ForumTempsInfo<>();
        mInfo.setModelTitle("topinfo");
        mInfo.setModelData(mForums);
        List<ForumTempsInfo> mList = new ArrayList<>();
        mList.add(mInfo);

        // A successful reply hides every state layout left over from earlier errors, empties or
        // permission denials.
        if(offline!=null)offline.setVisibility(View.GONE);
        if(emptyView!=null)emptyView.setVisibility(View.GONE);
        if(loadlose!=null)loadlose.setVisibility(View.GONE);
        if(permission!=null)permission.setVisibility(View.GONE);
        /*刷新*/
        if(mForums.data!=null&&mForums.data.class_list!=null&& mForums.data.class_list.size()>0){
            classLists.clear();
            classLists.addAll(mForums.data.class_list);
            initRadioGroup();
        }else{
            initFragment();
        }
        // Header click handling and header content are rebound on every board info reply.
        initBorad(mForums);
        setAdapterData(mForums);

    }


/**
 * The click lambda holds this call's mForums, so it opens BoradInfosActivity with the latest board
 * id, or toasts when id or board is missing.
 */
private void initBorad(ForumsInfo mForums) {

        mRl_boradInfo.setOnClickListener(v -> {
            if (mForums.data != null && mForums.data.b_forum != null) {
                if (mForums.data.b_forum.id != null && !TextUtils.isEmpty(mForums.data.b_forum.id)) {
                    Intent intent = new Intent(BoradDetailActivity.this, BoradInfosActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("b_forum_id", mForums.data.b_forum.id);
                    intent.putExtras(bundle);
                    BoradDetailActivity.this.startActivity(intent);

                } else {
                    BMToast.showSingleToast(BoradDetailActivity.this, "暂未开放");
                }
            } else {
                BMToast.showSingleToast(BoradDetailActivity.this, "暂未开放");
            }
        });
}
    /**
     * Marks the next topic reply as a replacement and requests page 0 with 10 items for the chosen
     * sort; is_graded_Sort is not passed on.
     */
    public void onSortSelect(String pcode, String orde_by, String is_graded_Sort) {
    isTop = true;
    presenter.loadThreadList(pcode, orde_by, 0, 10, "");
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Called by the presenter when a load returns nothing; the page index of the current fragment
     * decides between a list footer and a full-screen state.
     */
    @Override
    public void showEmpty(String code) {
        /*CODE  判断是否分页展示*/
        if(ObjectUtils.isEmpty(fragments)){
            if(emptyView!=null)emptyView.setVisibility(View.VISIBLE);
            return;
        }
        checkNum = mViewPage.getCurrentItem();
        int pageIndex = ((BoradFragment)fragments.get(checkNum)).getPageIndex();
        IndexPageHelper<ForumTempsInfo, PageViewHolder> helper  = ((BoradFragment)fragments.get(checkNum)).getHelper();
           // For a later page (index above 1) the list is trimmed to that page, and the code is
           // shown in the footer instead of a full-screen view.
           if(pageIndex > 1){
               helper.cleanList(pageIndex);
               helper.setFooterStatusView(code);
               helper.loadEmpty(pageIndex);
           }else{
               // Code "101" on the first page shows the permission layout and hides both the audit
               // and add-post entries; any other code shows the empty view.
               if(TextUtils.equals("101", code)){
                   permission.setVisibility(View.VISIBLE);
                   mFLayoutAudit.setVisibility(View.INVISIBLE);
                   mFLayoutAddPost.setVisibility(View.INVISIBLE);
               }else{
                   if(emptyView!=null)emptyView.setVisibility(View.VISIBLE);
               }
               helper.loadEmpty(pageIndex);
           }

    }

    @Override
    public void showVideoBrowseSuccess(String code) {
        System.out.println("板块页的视频点击的统计-成功了");
    }

    @Override
    public void showVideoBrowseFailed(String failed) {
        System.out.println("板块页的视频点击的统计-失败了");
    }

    @Override
    public void showUserSpeechState(MsgInfo mMsgInfo) {
        // Only a success state with speech_state equal to KEY_ZERO_CODE opens the real-name screen
        // for result 4004; any other non-empty reply just shows its msg.
        if(!ObjectUtils.isEmpty(mMsgInfo) && mMsgInfo.state == Constant.KEY_SUCCESS_CODE
                && mMsgInfo.speech_state == Constant.KEY_ZERO_CODE ){
            Intent intent = new Intent(this, RealAuthenticationPostDialog.class);
            intent.putExtra("moduleCode","community_real_name_type");
            startActivityForResult(intent, 4004);
        }else if(!ObjectUtils.isEmpty(mMsgInfo)){
            BMToast.showSingleToast(this,mMsgInfo.msg);
        }

    }

    @Override
    public void showAuditNum(AuditBean bean) {

        setAuditNum(bean);
    }

    /**
     * Non-sticky EventBus handler, so audit counts posted elsewhere while this screen is
     * registered update the badge the same way the presenter reply does.
     */
    @Subscribe
    public void refreshAuditMessage(AuditBean bean) {
        setAuditNum(bean);
    }
    public void setAuditNum(AuditBean bean){
        if (bean == null) return  ;

        postNum = bean.postNum;
        commentNum = bean.commentNum;
        replyCommentNum = bean.replyCommentNum;
        // For example 3 + 0 + 2 = 5 shows "5"; 60 + 30 + 20 = 110 shows the dz_string_message_max
        // text; a sum of 0 or below hides the badge.
        int auditCount = bean.postNum+bean.commentNum+bean.replyCommentNum;

        if(mTvAuditReadCount!=null ){
            if(auditCount>=1 && auditCount<=99){
                mTvAuditReadCount.setVisibility(View.VISIBLE);
                mTvAuditReadCount.setText(String.valueOf(auditCount));
            }else if(auditCount<1){
                mTvAuditReadCount.setVisibility(View.INVISIBLE);
            }else{
                mTvAuditReadCount.setVisibility(View.VISIBLE);
                mTvAuditReadCount.setText(R.string.dz_string_message_max);
            }
        }
    }

    @Override
    public void showError(String message) {
            // Without network, a screen that already has both a topic list and board info only
            // toasts; otherwise the offline layout covers it. With network the load-failure layout
            // is shown.
            if(!BmNetWorkUtils.isNetworkAvailable()){
                if(mDate!=null &&mB_forum!=null){
                    BMToast.showSingleToast(this,"请检查网络连接，然后重试！");
                }else{
                    if(offline!=null)offline.setVisibility(View.VISIBLE);
                }
            }else{
                if(loadlose!=null)loadlose.setVisibility(View.VISIBLE);
            }
        // The loading dialog is hidden on every error path.
        hideLoadingDialog();
    }
    /*播放返回处理*/
    @Override
    public void onBackPressed() {
        // The video player handles back first, such as leaving full screen, and only if it
        // declines does the activity close.
        if (VideoViewManager.instance().onBackPressed()) return;
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The draft is the single row with id 1, looked up on every resume so returning from the
        // editor updates the draft icon.
        postTable = postDao.queryBuilder().where(AuditPostTableDao.Properties.Id.eq(1)).unique();
        // A row counts as empty only when name and content are null and the app, image and video
        // lists are each null or empty; any content shows the draft icon and makes the next post
        // prompt to load it.
        if(postTable==null){
            mIvPostDrafts.setVisibility(View.GONE);
            isLoadDraft = false;
        }else if((postTable.getPost_name() == null)
                && (postTable.getPost_content() == null)
                &&(postTable.getAuditApps() == null||postTable.getAuditApps().size()<=0)
                &&(postTable.getAuditImages() == null||postTable.getAuditImages().size()<=0)
                &&(postTable.getAuditVideos() == null||postTable.getAuditVideos().size()<=0)){
            mIvPostDrafts.setVisibility(View.GONE);
            isLoadDraft = false;
        }else{
            mIvPostDrafts.setVisibility(View.VISIBLE);
            isLoadDraft = true;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_layout_borad_detail;
    }

    @Override
    public String getClassName() {
        // Returns forumName from the extras, null when none were given.
        return forumName;
    }

    /**
     * 根据本地缓存的权限判断用户是否有该版块的审核权限
     **/
    private void initUserAuditPermission() {

        // Looks for the key "4_1_" + forumId + "_9", for example "4_1_12_9" for forumId "12"; a
        // match sets IsAudit true and stops, each non-matching entry sets it false, and a null or
        // empty map leaves it unchanged.
        if(FindFragment.KEY_FORUM_PERMISSION==null)return;
        for (Map.Entry<String, String> entryStr : FindFragment.KEY_FORUM_PERMISSION.entrySet()) {
            if(entryStr.getKey().equals("4_1_" + forumId + "_9")){
                LoginActivity.IsAudit = true;
                break;
            }else{
                LoginActivity.IsAudit = false;
            }
        }

    }


    /* 设置版块详情页顶部信息*/
    public void setAdapterData(ForumsInfo mForms) {
        // Fills the header from b_forum: icon, introduction and post count, then the top-post rows
        // and the moderator avatars.
        if (mForms != null) {
            //图片
            borad_pic.setIconImage(mForms.data.b_forum.head_img_url);
            //版块简介
            borad_title.setText(mForms.data.b_forum.forum_introduction);
            //发帖数
            borad_topic_num.setText(getString(R.string.borad_post_number, mForms.data.b_forum.forum_all_speak_num));
            //设置版规/帖子推荐
            ArrayList<TopicInfo> list_top_post = mForms.data.list_top_post;
            if (list_top_post != null) {
                // Cleared first so repeated board info replies replace the rows instead of adding
                // copies; each row opens TopicActivity with its topic id.
                noticeLayout.removeAllViews();
                for (TopicInfo info : list_top_post) {
                    View topicTitleZhiDing = View.inflate(this, R.layout.dz_borad_top_title, null);
                    topicTitleZhiDing.setOnClickListener(view -> {
                        Intent intent = new Intent(BoradDetailActivity.this, TopicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", info.id);

                        intent.putExtras(bundle);
                        BoradDetailActivity.this.startActivity(intent);
                    });
                    TextView forumlNteresting = topicTitleZhiDing.findViewById(R.id.tvForumName);
                    forumlNteresting.setText(info.post_name);
                    noticeLayout.addView(topicTitleZhiDing);
                }
            }

            // One 16dp avatar per moderator, each after the first offset by a 4dp left margin;
            // with no moderators the row is hidden.
            if(mForms.data.userCenterDataList!=null && mForms.data.userCenterDataList.size()>0){
                moderator_list.removeAllViews();
                for (int i = 0; i < mForms.data.userCenterDataList.size(); i++) {
                    ForumUser forumUser = mForms.data.userCenterDataList.get(i);
                    CircleImageView mCircleImageView  = new CircleImageView(this);
                    LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp16), ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp16));
                    if(i>0)layoutParams.leftMargin = ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp4);
                    moderator_list.addView(mCircleImageView,layoutParams);
                    BmImageLoader.displayImage(this,forumUser.new_head_url,mCircleImageView,R.drawable.bm_default_icon);
                }
                moderator_list.setVisibility(View.VISIBLE);
            }else{
                moderator_list.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Tab source for the MagicIndicator; its count follows the list given to setTabes, so it shows
     * nothing until switchPages runs.
     */
    private class BamenNavigatorAdapter extends CommonNavigatorAdapter{

        List<ClassListInfo> tabes ;
        /**
         * Keeps the list reference it is given, classLists here, and notifyDataSetChanged makes
         * the navigator rebuild its titles.
         */
        public void setTabes(List<ClassListInfo> tabes) {
            this.tabes = tabes;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabes == null ? 0 : tabes.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int i) {
            SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            if(tabes==null)return simplePagerTitleView;
            simplePagerTitleView.setText(tabes.get(i).getClass_name());
            simplePagerTitleView.setTextSize(14);
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(BoradDetailActivity.this,com.torvenix.basecommonres.R.color.color_909090));
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(BoradDetailActivity.this,com.torvenix.forum.R.color.color_323232));
            // A tab click collapses the app bar, moves the pager to tab i and logs the board name
            // with the class name.
            simplePagerTitleView.setOnClickListener(view1 -> {
                appbarlayout.setExpanded(false);
                mViewPage.setCurrentItem(i);
                TCAgent.onEvent(BoradDetailActivity.this,"版块详情栏目点击",forumName+"-"+tabes.get(i).getClass_name());
            });
            return simplePagerTitleView;
        }
        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Fixed 20dp rounded line in main_color under the selected tab.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setRoundRadius(10);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(UIUtil.dip2px(context, 20));
            indicator.setColors(ContextCompat.getColor(BoradDetailActivity.this,R.color.main_color));
            return indicator;
        }
    }
}
