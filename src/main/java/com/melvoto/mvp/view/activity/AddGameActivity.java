/*
 * Lets the user pick a game from a paged list served by the presenter, then hands the chosen game
 * id and name back over EventBus and closes. initView reads the launch flag, builds the list and
 * listeners, then calls refresh. refresh, search and loadMore each set page and keyWord and then
 * call http, which sends either a keyword search or a sorted, filtered listing to the presenter.
 * The presenter answers through searchGame, which fills the adapter, switches LoadSir screens and
 * drives paging, including an automatic second-page fetch through the handler. The handler's
 * second message sets isFirstHttp, which controls whether an empty search box triggers a search.
 */
package com.melvoto.mvp.view.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvoto.R;
import com.melvoto.R2;
import com.melvoto.constant.AtConstants;
import com.melvoto.mvp.adapter.AddGameAdapter;
import com.melvoto.mvp.bean.AddGameBus;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.GameEntity;
import com.melvoto.mvp.bean.TrumpetEntity;
import com.melvoto.mvp.contract.AddGameContract;
import com.melvoto.mvp.presenter.AddGamePresenter;
import com.melvoto.mvp.view.activity.base.AtBaseActivity;
import com.melvoto.utils.AtDialogUtils;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.basecommonres.utils.LoadSirUtils;
import com.torvenix.basecommonres.view.ErrorCallback;
import com.torvenix.basecommonres.view.LoadingCallback;
import com.torvenix.basecommonres.view.TimeoutCallback;
import com.torvenix.downframework.AlreadyPurchasedDialog;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view and as the item-click and refresh/load-more listener for its own
 * list; the three empty overrides below are contract callbacks this screen does not use.
 */
public class AddGameActivity extends AtBaseActivity implements AddGameContract.View,
        OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R2.id.actionBar)
    BamenActionBar actionBar;
    @BindView(R2.id.tv_addgme_hint)
    TextView tvAddgmeHint;
    @BindView(R2.id.iv_delete_search)
    ImageView ivDeleteSearch;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    @BindView(R2.id.tv_time_sort)
    TextView tvTimeSort;
    /**
     * Looked up with findViewById in initView rather than bound, so they stay null until initView
     * runs; setTextColor and the popups depend on that.
     */
    TextView mTvGameStatus;
    TextView mTvRecoveryValue;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.et_add_game_search)
    EditText etAddGameSearch;
    @BindView(R2.id.linearDetailsView)
    LinearLayout linearDetailsView;
    @BindView(R2.id.relative_search)
    RelativeLayout relativeSearch;
    @BindView(R2.id.linear_game_list)
    LinearLayout linearGameList;

    /**
     * Backing list given to the adapter when it is built; later content is replaced through
     * adapter.setList and extended through addData.
     */
    private List<GameEntity> gameEntities;
    private AddGameAdapter adapter;
    /**
     * Option labels for the three popups, loaded from string arrays; the matching Select fields
     * hold the chosen index into each and start at the first option.
     */
    String[] strChoices,gameChoices,recoveryChoices;
    private int choiceSelect = 0, statusSelect = 0,recoverySelect = 0;
    private AddGamePresenter presenter;
    private LoadService loadService;
    /**
     * page is 1-based and is reset to 1 by refresh and search; pageSize is sent as is, while
     * searchGame compares result counts against a literal 10.
     */
    private int page = 1, pageSize = 10;
    /**
     * Search text with all spaces removed; an empty value makes http send the sorted listing
     * instead of a keyword search.
     */
    private String keyWord = "";
    /**
     * Matches characters in two surrogate-pair ranges and in the U+2600 to U+27FF block; search
     * refuses any keyword containing one.
     */
    private Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    /**
     * Sort field sent as sortList[0].field, always descending; only the time-sort popup changes
     * it.
     */
    private String type = "tgu.total_recharge";
    /**
     * Filter values sent only with the sorted listing, never with a keyword search; each starts at
     * 2.
     */
    private int gameStatus = 2, recycle = 2;
    /**
     * Sent with every request; initView sets it to the inverse of isWantSell.
     */
    private boolean showAll;
    private boolean isWantSell = false;
    private Drawable drawableRightBlack, drawableRightGrey;
    /**
     * Stays false until 1.5 s after the first response; until then an empty search box does not
     * call search, so the text watcher's first empty emission cannot repeat the startup refresh.
     */
    private boolean isFirstHttp = false;

    //0：延迟加载下一页；1：标记首次请求已完成
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is posted by searchGame only after a full first page and fetches page 2
            // without user action; message 1 is posted after every response.
            if (msg.what == 0) {
                loadMore();
            } else if (msg.what == 1) {
                isFirstHttp = true;
            }
        }
    };

    @Override
    public void initView() {
        mTvGameStatus = findViewById(R.id.tv_game_status);
        mTvRecoveryValue = findViewById(R.id.tv_recovery_value);
        strChoices = getResources().getStringArray(R.array.add_game_choice);
        gameChoices = getResources().getStringArray(R.array.add_game_status_choice);
        recoveryChoices = getResources().getStringArray(R.array.add_recovery_choice);

        drawableRightBlack = ContextCompat.getDrawable(this, R.drawable.jiantou_hei);
        drawableRightGrey = ContextCompat.getDrawable(this, R.drawable.jiantou_hui);
        drawableRightBlack.setBounds(0, 0, AutoSizeUtils.dp2px(this, 12), AutoSizeUtils.dp2px(this, 12));
        drawableRightGrey.setBounds(0, 0, AutoSizeUtils.dp2px(this, 12), AutoSizeUtils.dp2px(this, 12));
        gameEntities = new ArrayList<>();
        // Built before any request; http calls into it and results come back through searchGame.
        presenter = new AddGamePresenter(this);
        //界面重新加载
        onLoadOnClick();
        loadService.showCallback(LoadingCallback.class);
        //我要卖号进来的flag
         isWantSell = getIntent().getBooleanExtra("addGame", false);
        //true:搜索所有账号  false:只搜索可以回收的账号
        if (isWantSell) {
            showAll = false;
        } else {
            showAll = true;
        }
        initActionBar();
        // initData creates the adapter, so it must run before refresh, which calls
        // adapter.getLoadMoreModule().
        initData();
        refresh();//第一次进入界面时获取网络数据
    }

    private void onLoadOnClick() {
        // Wraps refreshLayout so that loading, error, timeout and empty screens replace it;
        // tapping one of those screens runs the callback below.
        loadService = LoadSir.getDefault().register(refreshLayout, v -> {
            //重新加载
            loadService.showCallback(LoadingCallback.class);
            refresh();
        });
    }

    private void initActionBar() {
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.setMiddleTitle(getString(R.string.add_game));
        actionBar.getBackBtn().setOnClickListener(view -> finish());
    }

    @Override
    public int layoutId() {
        return R.layout.add_game_activity;
    }

    @Override
    public String getClassName() {
        return getString(R.string.add_game);
    }

    @SuppressLint("CheckResult")
    private void initData() {
        tvAddgmeHint.setText(isWantSell ? "部分游戏暂无法提角色出售服务，详情查看" : "部分游戏暂无法提供小号回收服务，详情查看");
        adapter = new AddGameAdapter(gameEntities);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        // The refresh layout's footer drives paging; onLoadMore and onRefresh below are its
        // callbacks.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        //item点击监听
        adapter.setOnItemClickListener(this);
        //搜索更新UI
        RxTextView.textChanges(etAddGameSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    //输入框删除按钮显示隐藏
                    if (TextUtils.isEmpty(charSequence)) {
                        // textChanges emits the current text on subscribe, and the debounce delays
                        // each change by 500 ms. That first empty emission arrives while
                        // isFirstHttp is still false and is ignored, but clearing the box later
                        // reloads the default listing.
                        ivDeleteSearch.setVisibility(View.GONE);
                        //只有当第一次请求后，进行默认搜索排序可以避免重复搜索
                        if (isFirstHttp)
                            search();
                    } else {
                        // Any non-empty text searches after a 500 ms pause, so typing works as a
                        // live search; search itself rejects emoji.
                        ivDeleteSearch.setVisibility(View.VISIBLE);
                        search();
                    }
                });

        // throttleFirst drops further clicks for 2 seconds, so a quick double tap opens only one
        // dialog.
        RxView.clicks(linearDetailsView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //查看详情
                    AlreadyPurchasedDialog.createNewDialog(this)
                            .setIsVisibility(false)
                            .setDialogTitle(getString(R.string.warm_prompt))
                            .setDialogContent(isWantSell ? getString(R.string.at_reminder) : String.format(getString(R.string.at_trumap_reminder), ChannelUtils.getAppName(AddGameActivity.this)))
                            .setBtnText("我知道了")
                            .show();
                });

        // 输入法确认事件
        etAddGameSearch.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL also covers the enter key on a hardware keyboard; returning true consumes
            // the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                search();
                return true;
            }
            //默认false，不隐藏软键盘
            return false;
        });
    }

    @OnClick({R2.id.iv_delete_search, R2.id.tv_time_sort, R2.id.tv_game_status, R2.id.tv_search,R2.id.tv_recovery_value})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_delete_search) {
            // Setting empty text fires the debounced watcher, which reloads the default listing
            // once isFirstHttp is true.
            etAddGameSearch.setText("");
            keyWord = "";
        } else if (i == R.id.tv_search) {
            // The keyword is checked here only to show a toast; search reads and strips the box
            // again on its own.
            keyWord = etAddGameSearch.getText().toString();
            keyWord = keyWord.replace(" ", "");
            if (TextUtils.isEmpty(keyWord)) {
                BMToast.show(this, "请输入关键字");
                return;
            }
            search();
        } else if (i == R.id.tv_time_sort) {
            setTextColor(true, false,false);
            //时间排序弹窗
            AtDialogUtils.showpopup(tvTimeSort, this, strChoices, choiceSelect, integer -> {
                // Picking the option that is already selected returns early and sends no request.
                if (choiceSelect == integer) {
                    return;
                }
                choiceSelect = integer;
                tvTimeSort.setText(strChoices[integer]);
                // refresh reads keyWord from the search box again, so while text remains the
                // request is still a keyword search and the new sort applies only once the box is
                // empty.
                keyWord = "";
                //消费总额
                if (integer == 0) {
                    type = "tgu.total_recharge";
                } else if (integer == 1) {
                    //最近登入时间
                    type = "tgu.last_login_time";
                }
                refresh();
            });
        } else if (i == R.id.tv_game_status) {
            setTextColor(false, true,false);
            //游戏状态排序
            AtDialogUtils.showpopup(mTvGameStatus, this, gameChoices, statusSelect, integer -> {
                if (statusSelect == integer) {
                    return;
                }
                statusSelect = integer;
                mTvGameStatus.setText(gameChoices[integer]);
                //清空keyWord
                keyWord = "";
                //全部游戏
                if (integer == AtConstants.COMMON_ZERO) {
                    gameStatus = AtConstants.COMMON_TWO;
                    //已下架
                } else if (integer == AtConstants.COMMON_ONE) {
                    gameStatus = AtConstants.COMMON_ZERO;
                    //在售
                } else if (integer == AtConstants.COMMON_TWO) {
                    gameStatus = AtConstants.COMMON_ONE;
                }
                refresh();
            });
            //回收价值
        }else if (i == R.id.tv_recovery_value) {
            setTextColor(false, false,true);
            //回收价值排序
            AtDialogUtils.showpopup(mTvRecoveryValue, this, recoveryChoices, recoverySelect, integer -> {
                if (recoverySelect == integer) {
                    return;
                }
                recoverySelect = integer;
                mTvRecoveryValue.setText(recoveryChoices[integer]);
                //清空keyWord
                keyWord = "";
                //全部游戏
                if (integer == AtConstants.COMMON_ZERO) {
                    recycle = AtConstants.COMMON_TWO;
                    //较好
                } else if (integer == AtConstants.COMMON_ONE) {
                    recycle = AtConstants.COMMON_ONE;
                    //较差
                } else if (integer == AtConstants.COMMON_TWO) {
                    recycle = AtConstants.COMMON_ZERO;
                }
                refresh();
            });
        }
    }

    /**
     * Gives the header whose flag is true the dark colour and black arrow and greys the others;
     * initView already set 12 dp bounds on both drawables, which setCompoundDrawables needs in
     * order to draw them.
     */
    public void setTextColor(boolean time, boolean status,boolean recovery) {
        tvTimeSort.setTextColor(time ? getResources().getColor(R.color.color_323232) : getResources().getColor(R.color.color_909090));
        mTvGameStatus.setTextColor(status ? getResources().getColor(R.color.color_323232) : getResources().getColor(R.color.color_909090));
        mTvRecoveryValue.setTextColor(recovery ? getResources().getColor(R.color.color_323232) : getResources().getColor(R.color.color_909090));
        tvTimeSort.setCompoundDrawables(null, null, time ? drawableRightBlack : drawableRightGrey, null);
        mTvGameStatus.setCompoundDrawables(null, null, status ? drawableRightBlack : drawableRightGrey, null);
        mTvRecoveryValue.setCompoundDrawables(null, null, recovery ? drawableRightBlack : drawableRightGrey, null);
    }

    @Override
    public void searchGame(List<GameEntity> datas) {
        // Stops both the pull-to-refresh and the load-more animations, whichever one started this
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        recyclerView.setVisibility(View.VISIBLE);
        relativeSearch.setVisibility(View.VISIBLE);
        // While a keyword is set, relativeSearch is hidden for any non-null result; otherwise it
        // stays visible.
        if (!TextUtils.isEmpty(keyWord)) {
            if (datas != null && datas.size() >= 0) {
                relativeSearch.setVisibility(View.GONE);
            }
        }
        // A null list means the request failed. Only a failed first page swaps in the timeout
        // screen (no network) or the error screen; a failed later page leaves the rows already
        // loaded.
        if (datas == null) {
            if (page == 1) {
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    loadService.showCallback(TimeoutCallback.class);
                } else {
                    loadService.showCallback(ErrorCallback.class);
                }
            }
        } else {
            if (page == 1) {
                // An empty first page shows LoadSir's empty view, with a different code for each
                // mode, only for the default listing; an empty keyword search just hides the list.
                if (datas.size() == 0) {
                    if (TextUtils.isEmpty(keyWord)) {
                        if (isWantSell) {
                            LoadSirUtils.initEmptyView(loadService, 10);
                        } else {
                            LoadSirUtils.initEmptyView(loadService, 7);
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    loadService.showSuccess();
                    // Rows pass through iwantSellList before display, so the adapter can hold
                    // fewer rows than the server returned.
                    adapter.setList(iwantSellList(datas));
                    adapter.setKeyWord(keyWord);
                }
            } else {
                if (datas.size() != 0) {
                    adapter.addData(iwantSellList(datas));
                    adapter.setKeyWord(keyWord);
                }
            }
        }
        // Paging is decided on the unfiltered count. For example, if page 1 returns 10 rows,
        // load-more stays off and 500 ms later handler message 0 fetches page 2. If page 2 returns
        // 10, the footer is enabled for page 3; a page of 7 turns load-more off.
        if (datas != null) {
            if (datas.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                if (page == 1) {
                    refreshLayout.setEnableLoadMore(false);
                    handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        }
        //延迟使用search（）
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * In sell mode it keeps entries whose state is 2 and showHide is 1; otherwise it keeps entries
     * with a non-zero bindGameId. It returns a new list and does not modify datas.
     */
    private List<GameEntity> iwantSellList(List<GameEntity> datas) {
        List<GameEntity> list = new ArrayList<>();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            if (isWantSell) {
                //我要卖号
                if (datas.get(i).getState() == 2 && datas.get(i).getShowHide() == 1) list.add(datas.get(i));
            } else if (datas.get(i).getBindGameId() != 0) {
                //小号回收
                list.add(datas.get(i));
            }
        }
        return list;
    }

    @Override
    public void gameBindChild(AtDataObject atDataObject) {
    }

    @Override
    public void selectTrumpet(List<TrumpetEntity> data, int type) {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        refresh();
    }

    /**
     * Increments page before requesting and keeps keyWord from the last refresh or search, so the
     * next page matches the current query.
     */
    private void loadMore() {
        page++;
        http();
    }

    /**
     * Unlike search, also turns off the adapter's own load-more module, leaving paging to the
     * refresh layout footer.
     */
    private void refresh() {
        page = 1;
        keyWord = etAddGameSearch.getText().toString();
        keyWord = keyWord.replace(" ", "");
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        //搜索
        http();
    }

    /**
     * With a keyword it sends the search fields plus searchKeyword and calls searchGame(false,
     * ...); otherwise it sends the sort field, descending, plus gameStatus and recycle, and calls
     * searchGame(true, ...). Both requests carry the same platform, product, statistics id,
     * terminal, paging and showAll fields.
     */
    private void http() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("platformId", 1);
            params.put("productId", 4);
            params.put("statisticsNo", CheckVersionUtil.getTjId(AddGameActivity.this));
            params.put("terminal", "android");
            params.put("pageNum", page);
            params.put("pageSize", pageSize);
            params.put("showAll", showAll);
            params.put("searchKeyword", keyWord);
            presenter.searchGame(false, params);
        } else {
            params.put("sortList[0].field", type);
            params.put("sortList[0].orderBy", "desc");
            params.put("platformId", 1);
            params.put("productId", 4);
            params.put("statisticsNo", CheckVersionUtil.getTjId(AddGameActivity.this));
            params.put("terminal", "android");
            params.put("pageNum", page);
            params.put("pageSize", pageSize);
            params.put("showAll", showAll);
            params.put("gameStatus", gameStatus);
            params.put("recycle", recycle);
            presenter.searchGame(true, params);
        }
    }

    /**
     * Records an analytics event named by mode, then posts the tapped game's id and name as an
     * AddGameBus event and closes; the choice reaches only code subscribed to AddGameBus.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //数据统计
        if (isWantSell) {
            //我要卖号
            TCAgent.onEvent(this, "我要卖号-添加游戏", this.adapter.getData().get(position).getGameName());
        } else {
            //小号回收
            TCAgent.onEvent(this, "小号回收-添加游戏", this.adapter.getData().get(position).getGameName());
        }
        EventBus.getDefault().post(new AddGameBus(this.adapter.getData().get(position).getGameId(), this.adapter.getData().get(position).getGameName()));
        finish();
    }

    /**
     * If the stripped keyword contains a character matched by the emoji pattern, it shows a toast
     * and sends nothing; otherwise it restarts at page 1. An empty box is allowed and loads the
     * default listing.
     */
    public void search() {
        keyWord = etAddGameSearch.getText().toString();
        keyWord = keyWord.replace(" ", "");
        Matcher emojiMatcher = emoji.matcher(keyWord);
        if (!TextUtils.isEmpty(keyWord) && emojiMatcher.find()) {
            BMToast.show(this, R.string.emoji_is_search);
            return;
        }
        page = 1;
        http();
    }
}
