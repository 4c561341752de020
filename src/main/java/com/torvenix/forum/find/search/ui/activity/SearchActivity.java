/*
 * Runs a search screen: an input box, a panel of past and trending keywords, and a tabbed pager of
 * result fragments that replaces the panel once a search starts. A search posts a sticky
 * KeyWordEvent through EventBus rather than calling the fragments, so pages created later still
 * receive the latest keyword. The history list is loaded from ACache under "forumHistory" in
 * initView, grows with each new keyword, and is written back as a '#'-joined string when cleared
 * or when the activity is destroyed. Trending words come from the presenter's searchHotWord
 * callback. A touch outside the focused EditText hides the keyboard.
 */
package com.torvenix.forum.find.search.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pellanix.basecommonlib.utils.ACache;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.StatusCompatUtils;
import com.pellanix.basecommonlib.widget.FlowLineNewLinLayout;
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
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.basecommonres.base.BmBaseActivity;
import com.torvenix.forum.R;
import com.torvenix.forum.find.concerns.ui.adapter.ForumPagerAdapter;
import com.torvenix.forum.find.search.bean.KeyWordEvent;
import com.torvenix.forum.find.search.ui.fragment.SearchPostFragment;
import com.torvenix.forum.find.search.ui.fragment.SearchUserFragment;
import com.torvenix.forum.find.search.ui.fragment.SearchVideoFragment;
import com.torvenix.gamevideo.bean.GVDataObject;
import com.torvenix.gamevideo.bean.GVSearchVideoBean;
import com.torvenix.gamevideo.bean.GVSearchWordBean;
import com.torvenix.gamevideo.mvp.contract.GVMySearchContract;
import com.torvenix.gamevideo.mvp.presenter.GVSearchPresenter;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索默认展示界面
 */
public class SearchActivity extends BmBaseActivity implements View.OnClickListener, GVMySearchContract.View {
    private ImageButton back;
    ViewPager mViewPager;
    private EditText inputKey;
    private ImageView searchClear, searchClose;
    private TextView tvSeach;
    private LinearLayout searchInfo;
    private LinearLayout linearSearch;
    private MagicIndicator mViewMagic;
    private LinearLayout historyLayout, hotSearch;
    private FlowLineNewLinLayout mFlowHistory, flowHot;
    private GVMySearchContract.Presenter presenter;
    /**
     * History words in insertion order, oldest first; getHistory creates the list, search and chip
     * taps append to it, and setHistory persists it.
     */
    private ArrayList<String> mGVSearchWordBeans;
    /**
     * Last keyword taken from the input box or a tapped chip; search sets it even when the input
     * is then rejected as empty.
     */
    private String mSearchWord;
    private ArrayList<Fragment> fragments;
    /**
     * Tab titles, kept in the same order as fragments; the navigator adapter reads its size and
     * labels.
     */
    List<String> mTitleList;
    /**
     * Optional intent extra; when present the screen searches posts of that one forum only.
     */
    private String forumId;


    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        StatusCompatUtils.setColor(this, Color.WHITE, 0);
        StatusCompatUtils.setImmersiveStatusBar(this, true);
        back = findViewById(R.id.id_ib_include_viewSearch_back);
        inputKey = findViewById(R.id.id_ib_include_viewSearch_inputKey);
        searchClear = findViewById(R.id.iv_search_clear);
        tvSeach = findViewById(R.id.tv_search);
        searchInfo = findViewById(R.id.linear_searchInfo);
        linearSearch = findViewById(R.id.linear_search);
        mViewMagic = findViewById(R.id.home_details_magic);
        mViewPager = findViewById(R.id.home_detail_vp);
        historyLayout = findViewById(R.id.historyLayout);
        searchClose = findViewById(R.id.icon_search_close);
        mFlowHistory = findViewById(R.id.flowLinerLayout);
        hotSearch = findViewById(R.id.linear_hotSearch);
        flowHot = findViewById(R.id.flow_hotLayout);
        back.setOnClickListener(this);
        tvSeach.setOnClickListener(this);
        searchClear.setOnClickListener(this);
        searchClose.setOnClickListener(this);
        // Must be read before initFragments, which picks the tab set from it.
        forumId = getIntent().getStringExtra("forumId");
        presenter = new GVSearchPresenter(this);

        // The words arrive later through searchHotWord(List), which fills flowHot.
        presenter.searchHotWord();

        // initFragments has to run before initIndicator, because the navigator adapter takes its
        // count and titles from mTitleList. getHistory creates the history list that the clear
        // button and chip taps rely on.
        initFragments();
        initIndicator();
        getHistory();
        // The clear button is shown or hidden only after typing pauses for 500 ms. Results are
        // observed on the main thread because the handler changes view visibility.
        RxTextView.textChanges(inputKey)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if(!TextUtils.isEmpty(charSequence)){
                        searchClear.setVisibility(View.VISIBLE);
                    }else {
                        searchClear.setVisibility(View.GONE);
                    }
                });
        inputKey.setOnEditorActionListener((textView, i, keyEvent) -> {
            // The Enter key on a hardware keyboard reports IME_NULL, which has the same value as
            // IME_ACTION_UNSPECIFIED, so it also starts a search.
            if (i ==  EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                search();
                return true;
            }
            return false;
        });
    }

    /**
     * Makes the field focusable, gives it focus and sets the window's soft input mode to always
     * visible, so the keyboard opens with the window.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public int layoutId() {
        return R.layout.search_activity;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_ib_include_viewSearch_back) {
            finish();
        } else if (id == R.id.tv_search) {
            //点击搜索按钮
            search();
        } else if (id == R.id.iv_search_clear) {
            //一键清空输入框
            inputKey.setText("");
            searchClear.setVisibility(View.GONE);
            // Going back to the panel of history and trending words is what the empty input now
            // matches.
            searchInfo.setVisibility(View.GONE);
            linearSearch.setVisibility(View.VISIBLE);
        } else if (id == R.id.icon_search_close) {
            //清除历史记录
            mGVSearchWordBeans.clear();
            // Writes the emptied list to the cache as an empty string, which getHistory treats as
            // no history.
            setHistory();
            mFlowHistory.removeAllViews();
        }
    }

    private void search() {
        String key = inputKey.getText().toString().trim();
        mSearchWord = key;
        // The text is trimmed first, so input of only spaces is rejected as well.
        if (TextUtils.isEmpty(key)) {
            BMToast.show(this, getString(R.string.search_content_cannot_empty));
            return;
        }
        //将输入内容传递给Fragment做多类别搜索
        EventBus.getDefault().postSticky(new KeyWordEvent(key));
        // Hide the keyword panel and show the result tabs.
        linearSearch.setVisibility(View.GONE);
        searchInfo.setVisibility(View.VISIBLE);
        if (mGVSearchWordBeans == null) {
            mGVSearchWordBeans = new ArrayList<>();
        }
        // A repeated keyword is neither stored twice nor given a second chip; a new one gets a
        // chip at the front of the history layout.
        if(!mGVSearchWordBeans.contains(key)){
            mGVSearchWordBeans.add(key);
            addTextView(key, mFlowHistory,false);
        }
        // 社区搜索内容是关键词
        TCAgent.onEvent(getBaseContext(), "社区搜索-搜索内容", key);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        mTitleList = new ArrayList<>();
        // 全局搜索
        if (TextUtils.isEmpty(forumId)) {
            // Global search: three tabs, titles and fragments added in matching order.
            mTitleList.add(getString(R.string.posts));
            mTitleList.add(getString(R.string.short_video));
            mTitleList.add(getString(R.string.users));
            fragments.add(SearchPostFragment.newInstance(""));
            fragments.add(SearchVideoFragment.newInstance());
            fragments.add(SearchUserFragment.newInstance());
        } else {
            // 版块内搜索，只展示帖子
            fragments.add(SearchPostFragment.newInstance(forumId));
            // Forum search has a single posts tab, filtered by forumId.
            inputKey.setHint(R.string.search_section_posts);
            mTitleList.add(getString(R.string.posts));
            // With one tab there is nothing to switch, so the indicator bar is hidden.
            mViewMagic.setVisibility(View.GONE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        ForumPagerAdapter pagerAdapter = new ForumPagerAdapter(fragmentManager, fragments, mTitleList);
        // Keeps up to two pages on each side alive, so all three result fragments stay created
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
    }


    /**
     * 绑定指示器
     */
    public void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero if the list has not been built yet.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //使用自定义BadgePagerTitleView设置内部布局
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // The inner title fades between the normal and selected colours as the pager
                // scrolls; the badge wrapper only hosts it.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                //设置显示内容
                simplePagerTitleView.setText(mTitleList.get(index));
                //设置文本大小
                simplePagerTitleView.setTextSize(15);
                //普通模式颜色
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_909090));
                //选中模式颜色
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                // A tapped tab logs an analytics event with its title and moves the pager to that
                // page.
                simplePagerTitleView.setOnClickListener(v -> { // 点击切换
                    TCAgent.onEvent(SearchActivity.this, "社区搜索-TAB点击", mTitleList.get(index));
                    mViewPager.setCurrentItem(index);
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(10);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY uses this width, so the underline is zero pixels wide.
                indicator.setLineWidth(UIUtil.dip2px(context, 0));
                return indicator;
            }
        });
        //添加自定义指示器
        mViewMagic.setNavigator(commonNavigator);
        // The title container is only available after setNavigator has attached the navigator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 15));
        // Links pager scrolling and indicator selection in both directions.
        ViewPagerHelper.bind(mViewMagic, mViewPager);
    }


    /**
     * Builds one keyword chip and inserts it at the front of the given flow layout. isHotUsed
     * marks trending chips, whose taps are logged separately.
     */
    private void addTextView(String str, FlowLineNewLinLayout layout, boolean isHotUsed) {
        TextView textView = new TextView(this);
        textView.setBackground(getResources().getDrawable(R.drawable.shape_gv_search_word_tv));
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, UIUtil.dip2px(this, 32));
        marginLayoutParams.leftMargin = 8;
        marginLayoutParams.bottomMargin = UIUtil.dip2px(this, 6);
        marginLayoutParams.topMargin = UIUtil.dip2px(this, 6);
        marginLayoutParams.rightMargin = UIUtil.dip2px(this, 8);
        textView.setLayoutParams(marginLayoutParams);
        textView.setSingleLine();
        textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp10), 8,
                getResources().getDimensionPixelOffset(R.dimen.dp10), 8);
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.gamevideo_txt_323232));
        // A tap runs the search for the chip's word: it fills the input, shows the results, adds
        // the word to the history list if absent, and posts the sticky keyword event. No new
        // history chip is created here, so the word appears in the history row only after the list
        // is reloaded.
        textView.setOnClickListener(v -> {
            mSearchWord = textView.getText().toString().trim();
            inputKey.setText(mSearchWord);
            linearSearch.setVisibility(View.GONE);
            searchInfo.setVisibility(View.VISIBLE);
            if(!mGVSearchWordBeans.contains(mSearchWord)){
                mGVSearchWordBeans.add(mSearchWord);
            }
            EventBus.getDefault().postSticky(new KeyWordEvent(mSearchWord));
            if (isHotUsed)
                TCAgent.onEvent(getApplicationContext(), "搜索栏-热搜词点击", mSearchWord);
        });
        // Inserting at index 0 puts the most recently added chip first.
        layout.addView(textView, 0);
    }

    /**
     * Rebuilds the history list and its chips from the cached string. It always creates a new
     * list, even when nothing is stored.
     */
    private void getHistory() {
        String string = ACache.get(SearchActivity.this)
                .getAsString("forumHistory");
        mGVSearchWordBeans = new ArrayList<>();
        if(!TextUtils.isEmpty(string)){
            // Example: a stored "cats#dogs" gives the list [cats, dogs].
            List<String> list = Arrays.asList(string.split("#"));
            mGVSearchWordBeans.addAll(list);
            mFlowHistory.removeAllViews();
            // Each chip is inserted at the front, so for [cats, dogs] the row shows dogs then
            // cats, newest first.
            for (int i = 0; i < mGVSearchWordBeans.size(); i++) {
                addTextView(mGVSearchWordBeans.get(i), mFlowHistory,false);
            }
        }
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is saved here so that keywords added during the visit survive into the next
        // visit.
        setHistory();
    }

    @Override
    public String getClassName() {
        return getString(R.string.bm_my_forum_search_page);
    }

    /**
     * Joins the words with '#' and no trailing separator, e.g. [a, b, c] becomes "a#b#c". An empty
     * list stores "". A null list leaves the cache untouched.
     */
    private void setHistory() {
        if (mGVSearchWordBeans != null) {
            int size = mGVSearchWordBeans.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append(mGVSearchWordBeans.get(i));
                if (i != size-1)
                    builder.append("#");
            }
            ACache.get(SearchActivity.this).put("forumHistory", builder.toString());
        }

    }

    @Override
    public void alterLike(GVDataObject gvDataObject) {

    }

    @Override
    public void searchVideo(List<GVSearchVideoBean> list) {

    }

    @Override
    public void searchHotWord(List<GVSearchWordBean> beans) {
        if (beans ==null)
            return;
        // Walks from the last entry to the first and only adds entries with index 19 or lower.
        // Because each chip goes to the front, the first twenty words end up in their received
        // order. With 25 beans, indices 24 to 20 are skipped and bean 0 is placed last, at the
        // front.
        for (int index = beans.size()-1; index>-1;index--){
            if(index<=19){
                addTextView(beans.get(index).getContent(),flowHot,true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked; the event is always passed on so views still get
        // their touches.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {  // 隐藏软键盘
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInputMethod(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * rectangle in the window. Points on the edges count as outside.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Example: a field with left 40 and width 200 has right 240; a touch at x 250 fails
            // the x < right test, so the method returns true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Returns whatever the input method manager reports, or false if that service is unavailable.
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
}
