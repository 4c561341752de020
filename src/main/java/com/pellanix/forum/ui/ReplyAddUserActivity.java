/*
 * Lets the user pick up to five users to @-mention in a reply. On open it lists the users being
 * followed, paged by item offset, and a typed query switches the list to user search, paged by
 * page number. Ticking a row's checkbox adds a round avatar to a bottom strip and records the user
 * in a map keyed by numeric id; unticking removes both. The presenter answers requests through the
 * show and loadMore callbacks, which fill the adapter or swap its empty view and drive the
 * load-more footer. The finish button sends the chosen users over EventBus and as the activity
 * result, then closes.
 */
package com.pellanix.forum.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.entity.AddUserBean;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.BmNetWorkUtils;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.pellanix.basecommonlib.utils.ConvertUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.CustomLoadMoreView;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.bean.forum.ReplyAddUserBean;
import com.pellanix.forum.ui.adapter.AITUsersAdapter;
import com.pellanix.forum.ui.presenter.impl.ReplyAddUserPresenter;
import com.pellanix.forum.ui.view.ReplyAddUserView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.gamevideo.utils.GVHttpUtils;
import com.torvenix.gamevideo.utils.UIUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 回复时选择要@的用户的页面
 **/
@Route(path = "/app/ReplyAddUserActivity")
public class ReplyAddUserActivity extends BaseAppCompatActivity implements ReplyAddUserView , OnItemChildClickListener {

    /**
     * Used as page_max for both requests, as the offset step for the followed list and as the
     * threshold that decides whether a first page was short.
     */
    private final static int PAGE_SIZE = 10; // 每一页展示多少条数据

    private ImageButton mIbBack;
    private EditText mEtInput;
    private ImageButton mIvSearchClear;
    private TextView mTvSearch;
    private RecyclerView mRecyclerView;
    /**
     * Item offset for the followed list, starting at 0 and advanced by PAGE_SIZE (0, 10, 20, ...).
     */
    private int mPageNum = 0;
    /**
     * One-based page number for search results, advanced by one per load-more.
     */
    private int mPageSearchNum = 1;
    /**
     * Current trimmed query; when null or empty, load-more pages the followed list, otherwise it
     * pages the search.
     */
    private String mSearchStr;

    private AITUsersAdapter usersAdapter;
    private LinearLayout linearAddUser;
    private LinearLayout linearUserIcon;
    private Button btnSelectCount;
    /**
     * Number of selected users, raised in addView and lowered in removeView; it drives the "n/5"
     * label, the cap of five and the list's bottom margin.
     */
    private int count;
    /**
     * Selected users keyed by parsed user id; addView checks containsKey so one id is never added
     * twice.
     */
    private Map<Integer, AddUserBean> userList;
    /**
     * Rebuilt from userList each time the finish button is pressed, then sent out.
     */
    private List<AddUserBean> userInfo;

    private ReplyAddUserPresenter mPresenter;
    /**
     * When true, the next load-more asks for the same page again instead of advancing.
     */
    private boolean isLoadMoreFail;//是否加载更多失败

    @Override
    protected void initViewsAndEvents() {
        mIbBack = (ImageButton) findViewById(R.id.id_ib_include_viewSearch_back);
        mEtInput = (EditText) findViewById(R.id.id_ib_include_viewSearch_inputKey);
        mIvSearchClear = (ImageButton) findViewById(R.id.id_ib_include_viewSearch_clear);
        mTvSearch = (TextView) findViewById(R.id.id_ib_include_viewSearch_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.rlv_search);
        linearAddUser = findViewById(R.id.linear_add_user);
        linearUserIcon = findViewById(R.id.linear_user_icon);
        btnSelectCount = findViewById(R.id.btn_select_count);
        userList = new HashMap<>();
        userInfo = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Starts with no rows; rows arrive only through showMyAttentionData or showSearchUserData.
        usersAdapter = new AITUsersAdapter(null);
        // Registers the checkbox as a child click target so taps reach onItemChildClick.
        usersAdapter.addChildClickViewIds(R.id.checkBox);
        mRecyclerView.setAdapter(usersAdapter);
        usersAdapter.setOnItemChildClickListener(this);
        usersAdapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            if (TextUtils.isEmpty(mSearchStr)){
                loadMoreAttention();
            }else {
                loadMoreSearch(mSearchStr);
            }
        });

        // The presenter must exist before search(null), because the first request goes through it;
        // search(null) loads the followed list.
        usersAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        if (mEtInput!=null){
            mEtInput.setHint("搜索用户");
        }
        mPresenter = new ReplyAddUserPresenter(this);
        onClick();
        search(null);
    }

    @Override
    public String getClassName() {
        return getString(com.torvenix.forum.R.string.bm_search_user_page);
    }

    /**
     * Resets both page counters so a new query starts at offset 0 or page 1, disables load-more
     * while the first page loads, shows the loading view and hides the keyboard.
     */
    private void search(String searchStr) {
        mPageNum = 0;
        mPageSearchNum = 1;
        if (usersAdapter != null){usersAdapter.getLoadMoreModule().setEnableLoadMore(false);}
        showLoadingView();
        if (TextUtils.isEmpty(searchStr)){
            requestAttention();
        } else {
            requestSearch(searchStr);
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void requestAttention(){
        // Followed-list request: page_start is an item offset, and user_id comes from the cached
        // signed-in user.
        Map<String, String> param = GVHttpUtils.getPublicParams(this);
        param.put("state", "1");
        param.put("page_start", String.valueOf(mPageNum));
        param.put("page_max", String.valueOf(PAGE_SIZE));
        param.put("user_id", String.valueOf(SystemUserCache.getSystemUserCache().id));
        mPresenter.getAttentionBeanList(param);
    }

    private void requestSearch(String searchStr){
        // Search request is built on a different base map, and page_start is a page number here,
        // not an offset.
        Map<String, String> param = RequestHelperUtils.getRequestMap(this);
        param.put("page_max", String.valueOf(PAGE_SIZE));
        param.put("page_start", String.valueOf(mPageSearchNum));
        param.put("search_content", searchStr);
        mPresenter.searchUserList(param);
    }

    /**
     * 获取列表
     */
    private void loadMoreAttention() {
        // After a failed load-more the offset is kept, so a failure at offset 20 retries offset 20
        // rather than jumping to 30.
        if (!isLoadMoreFail){
            mPageNum +=PAGE_SIZE;
        }
        if (usersAdapter != null) usersAdapter.getLoadMoreModule().setEnableLoadMore(true);
        requestAttention();
    }


    /**
     * 获取 搜索列表
     */
    private void loadMoreSearch(String searchStr) {
        // Same retry rule as loadMoreAttention, applied to the page number.
        if (!isLoadMoreFail){
            mPageSearchNum+=1;
        }
        if (usersAdapter != null){usersAdapter.getLoadMoreModule().setEnableLoadMore(true);}
        requestSearch(searchStr);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.checkBox){
            ReplyAddUserBean add = usersAdapter.getData().get(position);
            // Reads the checkbox state after the tap has already toggled it.
            boolean isSelect = ((CheckBox) view).isChecked();
            // With five already selected, a newly ticked box is unticked again and the row's check
            // flag is left alone; unticking is always allowed.
            if (count < 5 || !isSelect){
                add.setCheck(isSelect);
            }else {
                ((CheckBox) view).setChecked(false);
            }
            String user_id = add.getUser_id();
            // isSelect keeps the value read before any reset, so at the cap addView is still
            // called but does nothing because count is not below five.
            if (isSelect){
                if (!TextUtils.isEmpty(user_id)){
                    // Non-numeric ids parse to 0 through the given default.
                    addView(CommonUtils.getStringToInt(user_id,0),add.getUser_head_url(),add.getUser_nick());
                }
            }else {
                if (!TextUtils.isEmpty(user_id)){
                    removeView(CommonUtils.getStringToInt(user_id,0));
                }
            }
        }
    }


    /**
     * 已选择用户图标
     * @param id
     * @param userPortraitUrl
     */

    @SuppressLint("SetTextI18n")
    public void addView(int id, String userPortraitUrl, String userNick) {
        // Guards the cap of five and duplicate ids; either case leaves the strip and the count
        // unchanged.
        if (count < 5 && !userList.containsKey(id)){
            // 计数
            count++;
            linearAddUser.setVisibility(View.VISIBLE);
            btnSelectCount.setText("完成(" + count +"/5)");

            // Each avatar is a 40dp square ImageView appended to the strip and loaded as a circle.
            ImageView image = new ImageView(this);

            //设置用户头像大小为（40）
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    UIUtil.dip2px(this, 40),
                    UIUtil.dip2px(this, 40));
            image.setLayoutParams(params);
            //设置ImageView的id
            image.setId(id);
            linearUserIcon.addView(image);
            BmImageLoader.displayCircleImage(this,userPortraitUrl,image);

            // On the first selection the list gets a dp_56 bottom margin as the strip becomes
            // visible.
            if (count == 1){
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                p.setMargins(0, 0, 0, ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp_56));
                mRecyclerView.setLayoutParams(p);
            }
            // Stores a bean holding the id as a string and the nickname, used later when sending
            // the result.
            userList.put(id,new AddUserBean(String.valueOf(id), userNick));
        }
    }

    @SuppressLint("SetTextI18n")
    public void removeView(int id) {

        // Decrements without checking the map; when the count reaches zero the strip is hidden and
        // the list margin reset.
        count--;
        if (count == 0){
            linearAddUser.setVisibility(View.GONE);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            mRecyclerView.setLayoutParams(p);
        }
        btnSelectCount.setText("完成(" + count +"/5)");
        // 查找这个子视图
        ImageView userImage = linearUserIcon.findViewById(id);
        // 删除这个子视图
        linearUserIcon.removeView(userImage);

        userList.remove(id);

    }


    /**
     * The Disposables returned by these subscriptions are not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    public void onClick() {
        //输入框字符改变对应的UI事件处理
        RxTextView.textChanges(mEtInput).debounce(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        mIvSearchClear.setVisibility(View.VISIBLE);
                    } else {
                        mIvSearchClear.setVisibility(View.GONE);
                    }
                });

        //搜索框图标点击对应的UI事件   --  清除输入框中EditText中的内容
        RxView.clicks(mIvSearchClear).observeOn(AndroidSchedulers.mainThread()).subscribe(unit -> {
            // Clearing the text does not reload the list; a search must be triggered again.
            mEtInput.setText("");
            mIvSearchClear.setVisibility(View.GONE);
        });

        //搜索框头标点击事件   --  后退
        RxView.clicks(mIbBack).observeOn(AndroidSchedulers.mainThread()).subscribe(unit -> {
            finish();
        });

        //搜索框点击事件
        RxView.clicks(mTvSearch).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (userList != null && userList.size() > 0) {
                linearAddUser.setVisibility(View.VISIBLE);
            } else {
                count = 0;
                linearUserIcon.removeAllViews();
                linearAddUser.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            mRecyclerView.setLayoutParams(p);

            // Blank or whitespace-only input becomes null, which makes search load the followed
            // list.
            if (TextUtils.isEmpty(mEtInput.getText().toString().trim())){
                mSearchStr = null;
            }else {
                mSearchStr = mEtInput.getText().toString().trim();
            }
            search(mSearchStr);
        });

        //完成按钮点击事件
        RxView.clicks(btnSelectCount).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Copies the map values in HashMap iteration order, so the result order is not the
            // order of selection.
            userInfo.clear();
            for (Integer key : userList.keySet()) {
                AddUserBean mAddUser = userList.get(key);
                userInfo.add(mAddUser);
            }
            // The same list is both posted on EventBus and put into the result intent under
            // "users".
            EventBus.getDefault().post(userInfo);
            Intent mIntent = new Intent();
            mIntent.putParcelableArrayListExtra("users", (ArrayList<? extends Parcelable>) userInfo);
            //设置结果，并进行传送
            setResult(RESULT_OK, mIntent);
            finish();

        });

        //点击搜索按钮
        mEtInput.setOnEditorActionListener((v, actionId, event) -> {
            //当actionId为两种时进入
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                if (userList != null && userList.size() > 0) {
                    linearAddUser.setVisibility(View.VISIBLE);
                } else {
                    count = 0;
                    linearUserIcon.removeAllViews();
                    linearAddUser.setVisibility(View.GONE);
                }

                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                p.setMargins(0, 0, 0, 0);
                mRecyclerView.setLayoutParams(p);

                if (TextUtils.isEmpty(mEtInput.getText().toString().trim())){
                    mSearchStr = null;
                }else {
                    mSearchStr = mEtInput.getText().toString().trim();
                }
                search(mSearchStr);
                // Returning true consumes the editor action.
                return true;
            }
            return false;
        });
    }

    @Override
    public void showLoadingView() {
        if (mRecyclerView != null){
            // Inflates against the list's parent for layout params without attaching; setEmptyView
            // then clears the rows so this view shows.
            View loadingView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_loading, (ViewGroup) mRecyclerView.getParent(), false);
            setEmptyView(loadingView);
        }
    }

    @Override
    public void showErrorView(String errorTip) {
        if (mRecyclerView != null){
            View errorView;
            // For the server's search-length message, a toast and the no-data page are shown with
            // no retry button.
            if (!TextUtils.isEmpty(errorTip) && errorTip.contains("搜索内容不能小于2个字符或者大于15个字符")){
                BMToast.showSingleToast(this,errorTip);
                errorView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            } else {
                // When connected, the failure page and a toast are shown; offline, the
                // network-error page is shown without a toast.
                if (BmNetWorkUtils.isConnected()){
                    errorView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_load_failure, (ViewGroup) mRecyclerView.getParent(), false);
                    BMToast.show(this,errorTip);
                }else {
                    errorView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_net_work_error, (ViewGroup) mRecyclerView.getParent(), false);
                }
                // Retry reruns the current query from the first page, or the followed list when
                // there is none.
                TextView tvReTry = errorView.findViewById(com.torvenix.gamevideo.R.id.id_tv_defaultPage_loadFailure_reTry);
                tvReTry.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(mSearchStr)){
                        search(null);
                    }else {
                        search(mSearchStr);
                    }
                });
            }
            setEmptyView(errorView);
        }
    }

    @Override
    public void showNoDataView() {
        // Clears the retry flag so a later load-more advances normally.
        isLoadMoreFail = false;
        if (mRecyclerView != null){
            View noDataView = getLayoutInflater().inflate(com.torvenix.gamevideo.R.layout.view_default_page_no_data, (ViewGroup) mRecyclerView.getParent(), false);
            TextView tvEmptyHint = noDataView.findViewById(R.id.id_tv_emptyView_hint);
            if (tvEmptyHint != null){
                tvEmptyHint.setText("暂无可@用户");
            }
            setEmptyView(noDataView);
        }
    }

    /**
     * Clears existing rows so the adapter shows the given empty view, and turns load-more back on.
     */
    private void setEmptyView(View emptyView){
        if (usersAdapter != null){
            usersAdapter.getData().clear();
            usersAdapter.notifyDataSetChanged();
            usersAdapter.setEmptyView(emptyView);
            usersAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    /**
     * 显示数据
     *
     * @param isRefresh 是否刷新
     * @param data      数据
     */
    @Override
    public void showMyAttentionData(boolean isRefresh, List<ReplyAddUserBean> data) {
        // A refresh replaces all rows; a later page is appended only if it has rows.
        isLoadMoreFail = false;
        if (usersAdapter == null) return;
        if (isRefresh) {
            usersAdapter.setNewData(data);
        } else {
            if (data.size() > 0) {
                usersAdapter.addData(data);
            }
        }

        int size = data == null ? 0 : data.size();
        // A first page shorter than PAGE_SIZE, say 7 rows, ends loading with the end footer
        // hidden; otherwise the footer is reset so the next scroll to the bottom loads more.
        if (isRefresh && size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            usersAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            usersAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Restores the dp_56 margin that the search actions zeroed, while users are still
        // selected.
        if (count > 0 && mRecyclerView != null){
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            p.setMargins(0, 0, 0, ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp_56));
            mRecyclerView.setLayoutParams(p);
        }
    }

    @Override
    public void showSearchUserData(boolean isRefresh, List<ReplyAddUserBean> data) {
        // Same handling as showMyAttentionData, applied to search results.
        isLoadMoreFail = false;
        if (usersAdapter == null) return;
        if (isRefresh) {
            usersAdapter.setNewData(data);
        } else {
            if (data.size() > 0) {
                usersAdapter.addData(data);
            }
        }

        int size = data == null ? 0 : data.size();
        if (isRefresh && size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            usersAdapter.getLoadMoreModule().loadMoreEnd(true);
        } else {
            usersAdapter.getLoadMoreModule().loadMoreComplete();
        }

        if (count > 0 && mRecyclerView != null){
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            p.setMargins(0, 0, 0, ConvertUtils.getDimensionPixelSize(com.torvenix.forum.R.dimen.dp_56));
            mRecyclerView.setLayoutParams(p);
        }
    }

    /**
     * 显示加载失败
     */
    @Override
    public void loadMoreFail() {
        // Marks the failure so the next load-more repeats the same page, then shows the adapter's
        // failure footer.
        isLoadMoreFail = true;
        if (usersAdapter != null) {
            usersAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 显示加载结束
     */
    @Override
    public void loadMoreEnd() {
        // Clears the retry flag and shows the footer saying no more rows.
        isLoadMoreFail = false;
        if (usersAdapter != null) {
            usersAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions using this converter are disposed when the activity reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reply_add_user;
    }

}
