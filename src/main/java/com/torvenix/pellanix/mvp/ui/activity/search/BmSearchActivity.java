/*
 * Searches games by keyword, page by page. The search button or the keyboard's search action reads
 * the trimmed keyword and asks AppSearchPresenter for page 1. The adapter's load-more hook asks
 * for mPageNum + 1 with the stored keyword. The presenter answers through searchApps, where a null
 * list means the request failed. The first page replaces the rows and sets the empty text, later
 * pages append and advance mPageNum, and a page shorter than PAGE_SIZE ends load-more.
 */
package com.torvenix.pellanix.mvp.ui.activity.search;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.AppSearchContract;
import com.torvenix.pellanix.mvp.presenter.AppSearchPresenter;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.adapter.GameClassificationAdapter;

import java.util.List;
import java.util.Map;

/**
 * 搜索游戏：按关键词分页搜索，结果可直接下载或进详情
 */
public class BmSearchActivity extends BamenActivity implements AppSearchContract.View {

    private static final int PAGE_SIZE = 10;

    private EditText mEtKeyword;
    private TextView mTvEmpty;
    private GameClassificationAdapter mAdapter;
    private AppSearchContract.Presenter mPresenter;
    /**
     * Kept between calls so that load-more pages reuse the keyword of the last search, not
     * whatever is typed in the box now.
     */
    private String mKeyword = "";
    private int mPageNum = 1;

    @Override
    public int layoutId() {
        return R.layout.activity_bm_search;
    }

    @Override
    public void initView() {
        mEtKeyword = findViewById(R.id.et_search_keyword);
        mTvEmpty = findViewById(R.id.detail_tv_empty);
        RecyclerView recyclerView = findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GameClassificationAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> request(mPageNum + 1));
        recyclerView.setAdapter(mAdapter);
        mPresenter = new AppSearchPresenter(this);
        findViewById(R.id.tv_search_submit).setOnClickListener(v -> search());
        mEtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true only for the search action consumes it; any other editor action
            // returns false and gets the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        mKeyword = mEtKeyword.getText().toString().trim();
        // Blank or spaces-only input sends nothing and leaves the current results on screen.
        if (!TextUtils.isEmpty(mKeyword)) {
            request(1);
        }
    }

    private void request(int pageNum) {
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("keyword", mKeyword);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        mPresenter.searchApps(params);
    }

    @Override
    public void searchApps(boolean isFirstPage, List<AppInfoEntity> list) {
        // A failed first search shows a message in the empty text; a failed later page only marks
        // load-more as failed, keeping the results already shown so the user can retry.
        if (list == null) {
            if (isFirstPage) {
                mTvEmpty.setText("搜索失败，请稍后重试");
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
            return;
        }
        if (isFirstPage) {
            mPageNum = 1;
            mAdapter.setList(list);
            mTvEmpty.setText("没有找到相关游戏");
            mTvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            mPageNum++;
            mAdapter.addData(list);
        }
        if (list.size() < PAGE_SIZE) {
            mAdapter.getLoadMoreModule().loadMoreEnd(isFirstPage);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }
}
