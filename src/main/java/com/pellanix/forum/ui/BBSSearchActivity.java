/*
 * Runs the forum search screen: it holds a text box, a locally stored history of past queries, and
 * two result pages for posts and users. Setup gets the history DAO first, because initHistoryData
 * both reads history and wires the input listeners. Every way of starting a search (the keyboard
 * action, the search button or a history item) goes through initSaveHistoryData. That method
 * validates the text, flags a hint on the user page, shows the result tabs, and posts a sticky
 * SearchEvent for the fragments. It then stores the query, keeping at most 10 rows.
 */
package com.pellanix.forum.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellanix.basecommonlib.utils.BMToast;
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
import com.pellanix.basecommonlib.widget.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.eventbus.SearchEvent;
import com.pellanix.forum.ui.adapter.SearchHistoryAdapter;
import com.pellanix.forum.ui.fragment.SearchTopicFragment;
import com.pellanix.forum.ui.fragment.SearchUserFragment;
import com.pellanix.forum.widget.NoScrollViewPager;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.pellanix.greendaolib.bean.BBSSearchTable;
import com.pellanix.greendaolib.db.BBSSearchTableDao;
import com.pellanix.greendaolib.db.BamenDBManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.adapter.SectionsPagerAdapter;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BBSSearchActivity extends BaseAppCompatActivity {

    @BindView(R.id.ib_bbs_back)
    ImageButton mInBbsBack;
    @BindView(R.id.et_bbs_inputKey)
    EditText mEtBbsInputKey;
    @BindView(R.id.layout_bbs_clear)
    FrameLayout mLayoutBbsClear;
    @BindView(R.id.iv_bbs_clear)
    ImageView mIvBbsClear;
    @BindView(R.id.ib_bbs_search)
    ImageButton mIbBbsSearch;
    @BindView(R.id.layout_bbs_clear_history)
    LinearLayout mLayoutBbsClearHistory;
    @BindView(R.id.recycler_bbs_history)
    PageRecyclerView mRecyclerBbsHistory;
    @BindView(R.id.view_magic_bbs_search)
    MagicIndicator mViewMagic;
    @BindView(R.id.view_pager_bbs_search)
    NoScrollViewPager mViewPager;
    @BindView(R.id.layout_search_magic)
    LinearLayout mLayoutSearchMagic;

    private SearchHistoryAdapter mAdapter;
    List<String> mTaps;
    private SearchUserFragment userFragment;
    /**
     * greenDAO access to the stored search history. The history adapter also receives it.
     */
    private BBSSearchTableDao searchDao;

    public static final int KEY_LIST_EMPTY_CODE = 1001;
    public static final int KEY_LIST_MORE_CODE = 1002;

    @Override
    protected void initViewsAndEvents() {
        // The DAO must be set before initHistoryData, which queries it straight away.
        searchDao = BamenDBManager.getInstance().getDaoSession().getBBSSearchTableDao();//获取搜索数据库
        initHistoryData();
        initViewpager();
        initIndicator();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_bbs_serarch;
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_search_post);
    }

    /** 初始化Viewpager **/
    private void initViewpager() {
        List<Fragment> fragmentList = new ArrayList<>();
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        SearchTopicFragment topicFragment = SearchTopicFragment.newInstance();
        // The user fragment is kept in a field so initSaveHistoryData can turn its hint on or off
        // for each search.
        userFragment = SearchUserFragment.newInstance();
        fragmentList.add(topicFragment);
        fragmentList.add(userFragment);

        adapter.setFragmentList(fragmentList);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(adapter);
        // Swiping between pages is turned off, so the page changes only through setCurrentItem.
        mViewPager.setScroll(false);
    }

    /**
     * 初始化指示器
     */
    public void initIndicator() {
        mTaps = new ArrayList<>();
        mTaps.add("帖子");
        mTaps.add("用户");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTaps == null ? 0 : mTaps.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mTaps.get(index));
                titleView.setTextSize(15);
                titleView.setNormalColor(ContextCompat.getColor(BBSSearchActivity.this, com.torvenix.gamevideo.R.color.black_000000));
                titleView.setSelectedColor(ContextCompat.getColor(BBSSearchActivity.this, com.torvenix.pellanix.mgame.R.color.main_color));
                // Every tap logs an analytics event with the tab label. A tap on the user tab
                // (index 1) only shows a toast and returns before setCurrentItem, so that tap does
                // not change the page.
                titleView.setOnClickListener(v -> {
                    TCAgent.onEvent(BBSSearchActivity.this, "社区搜索", mTaps.get(index));
                    if (index == 1){
                        BMToast.showSingleToast(BBSSearchActivity.this, getString(com.torvenix.pellanix.mgame.R.string.bbs_search));
                        return;
                    }
                    mViewPager.setCurrentItem(index);
                });

                badgeTitleView.setInnerPagerTitleView(titleView);
                return badgeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 80));
                indicator.setColors(ContextCompat.getColor(BBSSearchActivity.this, com.torvenix.pellanix.mgame.R.color.main_color));
                return indicator;
            }
        });
        mViewMagic.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        ViewPagerHelper.bind(mViewMagic, mViewPager);
    }

    /**
     * 初始化历史记录数据库
     */
    @SuppressLint("CheckResult")
    public void initHistoryData(){
        // Rows come back in descending Id order for display. An empty result hides the
        // clear-history row instead of showing an empty list.
        List<BBSSearchTable> list = searchDao.queryBuilder().orderDesc(BBSSearchTableDao.Properties.Id).list();
        // The adapter gets the DAO as well, so it can read or change stored rows on its own side.
        mAdapter = new SearchHistoryAdapter(BBSSearchActivity.this, searchDao);
        mRecyclerBbsHistory.init(new LinearLayoutManager(this), false, mAdapter);
        if (list != null && list.size()>0){//有搜索记录就显示，没有就隐藏历史区域
            mAdapter.list().clear();
            mAdapter.list().addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mLayoutBbsClearHistory.setVisibility(View.GONE);
        }
        mAdapter.setOnHistoryListener(new SearchHistoryAdapter.OnHistoryListener() {
            @Override
            public void onHistoryShowHide() {
                // The adapter calls this to hide the clear-history row.
                mLayoutBbsClearHistory.setVisibility(View.GONE);
            }

            @Override
            public void onHistoryItemSearch(String input) {
                TCAgent.onEvent(BBSSearchActivity.this, "社区-搜索内容", input);
                // Fills the box with the tapped history text and moves the caret to its end. It
                // then searches exactly as if the user had typed it.
                mEtBbsInputKey.setText(input);
                mEtBbsInputKey.setSelection(input.length());
                initSaveHistoryData();
            }
        });

        mEtBbsInputKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH covers the keyboard's search key, and IME_NULL covers an Enter
                // key event. Returning true consumes the action so the keyboard does nothing more.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    initSaveHistoryData();
                    return true;
                }
                return false;
            }
        });
        RxTextView.textChanges(mEtBbsInputKey)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                        mLayoutBbsClear.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutBbsClear.setVisibility(View.GONE);
                    }
                });

        // After a tap is accepted, further taps within 2 seconds are dropped, so a double tap
        // cannot post two searches.
        RxView.clicks(mIbBbsSearch).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(obj -> {
                    TCAgent.onEvent(BBSSearchActivity.this, "社区-搜索按钮点击");
                    initSaveHistoryData();
                });
    }

    /**
     * 发起搜索并保存搜索历史
     */
    public void initSaveHistoryData(){
        // The empty check tests the raw text. The length check below trims first, so "  a  "
        // passes this check but fails the next one.
        if (TextUtils.isEmpty(mEtBbsInputKey.getText())){//输入为空的时候给个提示
            BMToast.showSingleToast(this, "请输入要搜索的内容");
            return;
        }

        // Trimmed length must be from 2 to 15 inclusive. For example, "ab" and a 15-character
        // query pass, while "a" and a 16-character query only show a toast.
        if (mEtBbsInputKey.getText().toString().trim().length()<2 || mEtBbsInputKey.getText().toString().trim().length() > 15){//搜索内容长度须为2到15之间
            BMToast.showSingleToast(this, "搜索内容不能小于2个字符或者大于15个字符");
        } else {
            //获取搜索内容，如果是bm、数字或者含bm和数字则显示提示
            String input = mEtBbsInputKey.getText().toString().toLowerCase();
            // Matching uses the lower-cased text. "BM", "2024", "-3.5" and "bm7" turn the
            // user-page hint on, while "abc" and "bmx" turn it off.
            if (TextUtils.equals(input, "bm") || isNumeric(input) || (input.contains("bm") && hasDigit(input))){
                userFragment.isShowHint(true);
            } else {
                userFragment.isShowHint(false);
            }
            hideSoftKeyboard();
            mLayoutBbsClearHistory.setVisibility(View.GONE);
            mLayoutSearchMagic.setVisibility(View.VISIBLE);
            //发送Eventbus 给fragment
            String searchKey = mEtBbsInputKey.getText().toString();
            // The event is sticky, so a fragment that registers after this post still receives the
            // latest query. The key is the raw text, neither lower-cased nor trimmed.
            EventBus.getDefault().postSticky(new SearchEvent(searchKey));
            BBSSearchTable table = new BBSSearchTable();
            table.setInputKey(searchKey);
            // The query has no ordering, so list.get(0) below is whichever row the DAO returns
            // first.
            List<BBSSearchTable> list=searchDao.queryBuilder().list();
            for (BBSSearchTable item : list) {
                if (item.getInputKey().equals(mEtBbsInputKey.getText().toString())) {
                    // A key already stored stops the method here. The search has already been
                    // posted, so only the save is skipped.
                    return;
                }
            }
            // When exactly 10 rows are stored, one is deleted before saving, so the count stays at
            // 10 after the insert.
            if (list.size() == 10){//保留10条搜索记录
                searchDao.delete(list.get(0));
            }
            searchDao.save(table);
        }
    }


    @OnClick(R.id.ib_bbs_back)
    public void onClickBack(){
        finish();
    }

    /** 点击EditText 右侧的x 号 **/
    @OnClick(R.id.layout_bbs_clear)
    public void onClickClearInput(){
        mEtBbsInputKey.setText("");
    }

    /** 清除搜索记录 **/
    @OnClick(R.id.layout_bbs_clear_history)
    public void onClickClearHistory(){
        mLayoutBbsClearHistory.setVisibility(View.GONE);
        // Clears the database rows and the adapter's in-memory copy together, so the list on
        // screen matches storage.
        searchDao.deleteAll();
        mAdapter.list().clear();
        mAdapter.notifyDataSetChanged();
    }

    /** 隐藏键盘 **/
    public void hideSoftKeyboard() {
        // The window token comes from the focused view. With nothing focused, the keyboard is left
        // as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public boolean isNumeric(String str){
        // At least two digits are needed, with an optional leading minus. The dot is unescaped, so
        // any one character may sit between the two digit runs: "12", "-3.5" and "1x2" all match,
        // but "5" does not.
        Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]+");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()){
            return false ;
        }
        return true ;
    }

    public boolean hasDigit(String content) {

        boolean flag = false;

        // Matches when the text contains any digit anywhere. For example, "bm7x" returns true and
        // "bmx" returns false.
        Pattern p = Pattern.compile(".*\\d+.*");

        Matcher m = p.matcher(content);

        if (m.matches())

            flag = true;

        return flag;

    }


}
