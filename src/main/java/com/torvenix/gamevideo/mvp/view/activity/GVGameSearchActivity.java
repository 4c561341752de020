/*
 * Lists the user's local games from two database queries, merged without duplicate game ids,
 * sorted and grouped under pinyin first letters, with a letter side bar that scrolls the list.
 * Typing a key runs a debounced server search through the presenter, whose pages come back through
 * searchRefreshView into a second, load-more list. Picking a game from either list posts a
 * GVSearchBus event with its name and id, then closes the activity. initView must bind the views
 * before initData runs, and initData must build both adapters in initSideBar before onClick
 * attaches listeners to them. strKey and page_start are shared by search, onLoad, the reload
 * listener and searchRefreshView.
 */
package com.torvenix.gamevideo.mvp.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.pellanix.basecommonlib.widget.sortrecyclerview.SideBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVSearchBean;
import com.torvenix.gamevideo.bean.GVSearchBus;
import com.torvenix.gamevideo.bean.GVSearchResultBean;
import com.torvenix.gamevideo.mvp.contract.GvRelatedGamesContract;
import com.torvenix.gamevideo.mvp.presenter.GvRelatedGamesPresenter;
import com.torvenix.gamevideo.mvp.view.activity.base.BaseGameVideoActivity;
import com.torvenix.gamevideo.mvp.view.adapter.GameSearchAdapter;
import com.torvenix.gamevideo.mvp.view.adapter.GameSearchResultAdapter;
import com.torvenix.gamevideo.utils.GVDbUtils;
import com.torvenix.gamevideo.utils.GVPinyinComparator;
import com.torvenix.gamevideo.utils.IntentUtils;
import com.torvenix.gamevideo.utils.RxJavaUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class GVGameSearchActivity extends BaseGameVideoActivity implements GvRelatedGamesContract.View {

    BamenActionBar actionBar;
    EditText etSearchKey;
    RecyclerView searchRecyclerview;
    RelativeLayout mFrameLayout;
    RecyclerView searchResultView;
    TextView tvDialog;
    SideBar mSideBar;
    TextView tvSearch;
    ImageView closeEdit;
    /**
     * The last key sent to the presenter, with spaces removed; load-more and the reload listener
     * reuse it instead of reading the edit text again.
     */
    private String strKey;

    /**
     * Backing list of the local-games adapter; mapToSort clears and refills this same instance so
     * the adapter sees the new rows.
     */
    private List<GVSearchBean> gvSearchBeans;
    private GVPinyinComparator pinyinComparator;
    private LinearLayoutManager manager;
    GameSearchAdapter mAdapter;
    /**
     * Item offset of the search page being requested, not a page number: 0 for a fresh search,
     * otherwise the result count already shown.
     */
    private int page_start = 0;
    GvRelatedGamesContract.Persenter mPersenter;
    /**
     * Registered lazily by load() over mFrameLayout, so it is null until mapToSort or
     * searchRefreshView first runs, and callers null-check it.
     */
    LoadService loadService;
    GameSearchResultAdapter mSearchResultAdapter;


    private final String EMOJI_PATTERN = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
    /**
     * Any match anywhere in the key makes search() stop with a toast and send no request.
     */
    private Pattern emoji = Pattern.compile(EMOJI_PATTERN, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    protected int setLayout() {
        return R.layout.activity_gv_game_search;
    }


    @Override
    protected void initView() {
        searchRecyclerview = (RecyclerView) bindViewById(R.id.gv_search_recyclerview);
        mFrameLayout = (RelativeLayout) findViewById(R.id.gv_search_parent);
        searchResultView = (RecyclerView) bindViewById(R.id.gv_search_result_view);
        tvDialog = (TextView) bindViewById(R.id.gv_apps_dialog);
        mSideBar = (SideBar) bindViewById(R.id.gv_apps_sideBar);
        closeEdit = (ImageView) bindViewById(R.id.gv_iv_delete_search);
        etSearchKey = (EditText) bindViewById(R.id.gv_et_add_game_search);
        tvSearch = (TextView) bindViewById(R.id.gv_tv_search);
        actionBar = (BamenActionBar) bindViewById(R.id.actionBar);
        gvSearchBeans = new ArrayList<>();

    }

    @Override
    protected void initData() {
        initActionBar();
        initSideBar();
        mPersenter = new GvRelatedGamesPresenter(this);
        dbList();
        onClick();

    }

    @Override
    public String getClassName() {
        return getString(R.string.gamevideo_only_games);
    }

    private void initActionBar(){
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.gamevideo_only_games));
        actionBar.getBackBtn().setOnClickListener(view -> GVGameSearchActivity.this.finish());
    }


    private void dbList() {
        // Both queries run off the main thread; onFinish receives the merged list, and onError
        // ignores failures, leaving the local list empty.
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<List<GVSearchBean>>() {
            @Override
            public List<GVSearchBean> doInBackground() throws Throwable {
                GVDbUtils gVDbUtils = new GVDbUtils();
                List<GVSearchBean> gvSearchBeanList = gVDbUtils.queryList(mContext);
                List<GVSearchBean> gvSearchBeanListDowload = gVDbUtils.queryListDowload(mContext);
                // If either list is empty, the other is returned as is; otherwise every download
                // entry whose game id matches an entry of the first list is dropped, and the rest
                // are appended. Example: ids {1,2} and {2,3} give {1,2,3}.
                if (gvSearchBeanList.size() == 0) {

                    return gvSearchBeanListDowload;
                } else if (gvSearchBeanListDowload.size() == 0) {

                    return gvSearchBeanList;
                } else {
                    int size = gvSearchBeanList.size();
                    int size2 = gvSearchBeanListDowload.size();
                    for (int i = 0; i < size; i++) {
                        for (int i2 = 0; i2 < size2; i2++) {
                            GVSearchBean gvSearchBean = gvSearchBeanList.get(i);
                            GVSearchBean gvSearchBeanDowload = gvSearchBeanListDowload.get(i2);
                            if (gvSearchBean.getGameId().equals(gvSearchBeanDowload.getGameId())) {
                                gvSearchBeanListDowload.remove(gvSearchBeanDowload);
                                // Stepping i2 and size2 back after a removal keeps the next
                                // download entry, which has shifted into this index, from being
                                // skipped and stops reads past the shortened end.
                                i2--;
                                size2--;
                            }
                        }
                    }
                    gvSearchBeanList.addAll(gvSearchBeanListDowload);
                }

                return gvSearchBeanList;
            }

            @Override
            public void onFinish(List<GVSearchBean> gvSearchBeanList) {
                mapToSort(gvSearchBeanList);
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }


    private void onClick() {

        // throttleFirst lets only the first tap in each second through.
        RxView.clicks(closeEdit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                strKey = "";
                etSearchKey.setText("");
                searchResultView.setVisibility(View.GONE);
                closeEdit.setVisibility(View.GONE);
                if (loadService != null) {
                    // Clearing the key also dismisses any loading, empty or timeout page over the
                    // results.
                    loadService.showSuccess();
                }
            }
        });

        // The text must stay unchanged for one second before a search runs, so fast typing sends a
        // single request. The current text is also emitted when subscribing, so an empty field
        // hides the clear button at start.
        RxTextView.textChanges(etSearchKey).debounce(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                if (TextUtils.isEmpty(charSequence)) {
                    strKey = "";
                    closeEdit.setVisibility(View.GONE);
                    searchResultView.setVisibility(View.GONE);
                } else {
                    // Live searches show results without details; only the search button or
                    // keyboard search action switch details on.
                    mSearchResultAdapter.setShowDetails(false);
                    search();
                    closeEdit.setVisibility(View.VISIBLE);
                }
            }
        });

        RxView.clicks(tvSearch).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // With no results yet it runs a full search with details on; otherwise it only
                // redraws the results already loaded, with details.
                if (mSearchResultAdapter.getData().size() == 0) {
                    mSearchResultAdapter.setShowDetails(true);
                    search();
                } else {
                    mSearchResultAdapter.setShowDetails(true);
                    mSearchResultAdapter.notifyDataSetChanged();
                }
                hideInput();
            }
        });


        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action sends no new request; it relies on the debounced
                // search having already filled the results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput();
                        mSearchResultAdapter.setShowDetails(true);
                        mSearchResultAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only taps on the view id registered in initSideBar reach this listener; the
                // posted event carries the app name and game id.
                if (view.getId() == R.id.search_click) {
                    EventBus.getDefault().post(new GVSearchBus(mAdapter.getData().get(position).getAppName(), mAdapter.getData().get(position).getGameId()));
                    finish();
                }
            }
        });

        mSearchResultAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.gv_id_tv_item_hotSearch_name) {
                    // The name and download button post the same event, with the numeric id turned
                    // into a string, and close the page; the detail area opens the game page and
                    // leaves this screen open.
                    EventBus.getDefault().post(new GVSearchBus(mSearchResultAdapter.getData().get(position).getName(), mSearchResultAdapter.getData().get(position).getId() + ""));
                    finish();
                } else if (view.getId() == R.id.id_bpb_item_down) {
                    EventBus.getDefault().post(new GVSearchBus(mSearchResultAdapter.getData().get(position).getName(), mSearchResultAdapter.getData().get(position).getId() + ""));
                    finish();
                } else if (view.getId() == R.id.detail_layout) {
                    IntentUtils.gotoGameDetailsActivity(GVGameSearchActivity.this, mSearchResultAdapter.getData().get(position).getJump_rule(), String.valueOf(mSearchResultAdapter.getData().get(position).getId()));

                }
            }
        });

        // The load-more module calls onLoad when the list end is reached, unless searchRefreshView
        // has marked the end.
        mSearchResultAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoad());
        mSearchResultAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
    }

    public void search() {
        // Spaces are removed anywhere in the key, not only at its ends, so "a b" is sent as "ab",
        // and a key of only spaces counts as empty.
        strKey = etSearchKey.getText().toString();
        strKey = strKey.replace(" ", "");
        if (!TextUtils.isEmpty(strKey)) {
            Matcher matcher = emoji.matcher(strKey);
            if (matcher.find()) {
                BMToast.show(this, "暂不支持表情搜索");
                return;
            }
            // A new key always starts again at offset 0, so searchRefreshView will replace the
            // results instead of appending to them.
            page_start = 0;
            mPersenter.getSearchBean(strKey, page_start);

            if (loadService != null) {
                loadService.showCallback(LoadingCallback.class);
            }

        } else {
            BMToast.show(this, "请输入关键字");
            return;
        }
    }


    /**
     * 初始化右侧字母导航条
     */
    private void initSideBar() {
        mSideBar.setTextView(tvDialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The section is the letter's first character; -1 means no row has that letter,
                // and the list does not move.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    //第二个参数为偏移位置，为0时该item在recyclerview的可操作区域置顶
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        pinyinComparator = new GVPinyinComparator();
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerview.setLayoutManager(manager);
        // Both adapters are built here, before onClick runs, because onClick attaches listeners to
        // them directly.
        mAdapter = new GameSearchAdapter(gvSearchBeans);
        mAdapter.addChildClickViewIds(R.id.search_click);
        searchRecyclerview.setAdapter(mAdapter);

        searchResultView.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultAdapter = new GameSearchResultAdapter(new ArrayList<>());
        // Child clicks fire only for view ids registered here, which are the same ids the click
        // listener in onClick tests.
        mSearchResultAdapter.addChildClickViewIds(R.id.gv_id_tv_item_hotSearch_name, R.id.id_bpb_item_down,R.id.detail_layout);
        searchResultView.setAdapter(mSearchResultAdapter);
    }

    /**
     * 按拼音首字母排序后为列表填充数据
     */
    private void mapToSort(List<GVSearchBean> data) {

        // Registering here places the status page over the lists before the first search result
        // can arrive.
        if (loadService == null) {
            load();
        }
        Flowable.just(data)
                .observeOn(Schedulers.io())
                .map(new Function<List<GVSearchBean>, List<GVSearchBean>>() {
                    @Override
                    public List<GVSearchBean> apply(List<GVSearchBean> gvSearchBeans) throws Exception {
                        List<GVSearchBean> sortList = new ArrayList<>();
                        // The list is sorted in place by GVSearchBean's own ordering, and this
                        // runs before the letters below are set.
                        Collections.sort(gvSearchBeans);

                        int size = gvSearchBeans.size();
                        for (int i = 0; i < size; i++) {
                            GVSearchBean sortModel = gvSearchBeans.get(i);
                            try {
                                // Only the first character of the pinyin string is used. A name
                                // starting with a digit gets "#", and an empty name makes
                                // substring throw, which the catch also turns into "#".
                                String pinyi = Pinyin.toPinyin(sortModel.getAppName(), "/").trim();
                                // 汉字转换成拼音
                                // 正则表达式，判断首字母是否是英文字母
                                String sortString = pinyi.substring(0, 1).toUpperCase();
                                if (sortString.matches("[A-Z]")) {
                                    sortModel.setLetters(sortString.toUpperCase());
                                } else {
                                    sortModel.setLetters("#");
                                }
                            } catch (Exception e) {
                                sortModel.setLetters("#");
                            }
                            sortList.add(sortModel);
                        }

                        return sortList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GVSearchBean>>() {
                    @Override
                    public void accept(List<GVSearchBean> stringStringMap) throws Exception {
                        // Runs on the main thread, where the shared backing list is replaced and
                        // the adapter is told to redraw.
                        if (loadService != null) {
                            loadService.showSuccess();
                        }
                        gvSearchBeans.clear();
                        gvSearchBeans.addAll(stringStringMap);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void load() {
        loadService = LoadSir.getDefault().register(mFrameLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry re-requests offset 0 only while there are no results and the local list is
                // shown; otherwise tapping the status page does nothing.
                if (mSearchResultAdapter.getData().size() == 0 && searchRecyclerview.getVisibility() == View.VISIBLE) {
                    page_start = 0;
                    mPersenter.getSearchBean(strKey, page_start);
                }
            }
        });
    }

    @Override
    public void searchRefreshView(List<GVSearchResultBean> resultBeans) {

        // A null result means the request failed. On the first page it shows the empty page when
        // the network is up and the timeout page when it is down; on later pages it only ends
        // loading.
        if (mSearchResultAdapter == null) {
            return;
        }
        mSearchResultAdapter.getLoadMoreModule().loadMoreComplete();
        if (loadService == null) {
            load();
        }
        searchResultView.setVisibility(View.VISIBLE);
        if (resultBeans == null) {
            if (page_start == 0) {
                if (BmNetWorkUtils.isNetworkAvailable()) {
                    if (loadService != null) {
                        LoadSirUtils.initEmptyView(loadService,
                                "未搜索到相关游戏数据",
                                R.drawable.no_data_page);
                    }
                } else {
                    if (loadService != null) {
                        loadService.showCallback(TimeoutCallback.class);
                    }
                }
            } else {
                // Returning here skips the page-size check below, which would read the size of the
                // null list.
                mSearchResultAdapter.getLoadMoreModule().loadMoreEnd(true);
                return;
            }
        } else {
            if (resultBeans.size() == 0) {
                if (page_start == 0) {
                    if (loadService != null) {
                        LoadSirUtils.initEmptyView(loadService,
                                "未搜索到相关游戏数据",
                                R.drawable.no_data_page);
                    }
                }
            } else {
                if (loadService != null) {
                    loadService.showSuccess();
                }
                // Offset 0 replaces the results and passes the key to the adapter; later offsets
                // append.
                if (page_start == 0) {
                    mSearchResultAdapter.setSearchKey(strKey);
                    mSearchResultAdapter.setNewData(resultBeans);
                } else {
                    mSearchResultAdapter.addData(resultBeans);
                }
            }

            if (resultBeans != null && mSearchResultAdapter != null) {
                // A page of fewer than 10 items ends loading. Example: offset 0 returns 10, onLoad
                // asks for offset 10, that returns 4, and loading stops.
                if (resultBeans.size() < 10) {
                    mSearchResultAdapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    mSearchResultAdapter.getLoadMoreModule().setPreLoadNumber(0);
                }
            }

        }

    }

    private void onLoad() {
        // The next offset is the number of results already shown, so the offsets follow what was
        // actually received.
        page_start = mSearchResultAdapter.getData().size();
        mPersenter.getSearchBean(strKey, page_start);
    }


    @Override
    public Context getContext() {
        return mContext;
    }


    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view; then there is no token,
        // and the keyboard is left alone.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
