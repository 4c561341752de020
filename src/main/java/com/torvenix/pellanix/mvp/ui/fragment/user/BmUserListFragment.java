/*
 * Base for the user's lists. A subclass supplies the request and the empty text, and this class
 * pages through the results ten rows at a time, drawing each JSON row's icon, title and subtitle.
 * onCreateView builds the list and loads page one, and load-more asks for pageNum + 1. showPage
 * replaces or appends rows, moves pageNum only on success, then updates the empty text and calls
 * onDataChanged. editing and selected are shared with subclasses: in edit mode a tap toggles the
 * row's id, and the check boxes reflect the set.
 */
package com.torvenix.pellanix.mvp.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A page of the user's own items (games, shares, comments, collections) from the server, 10 a
 * page: icon, title and a second line per row; a row with an appId opens the game's detail. In
 * edit mode each row has a check box.
 */
public abstract class BmUserListFragment extends Fragment {

    protected static final int PAGE_SIZE = 10;

    protected RowAdapter adapter;
    protected TextView emptyView;
    /**
     * The last page shown; set only when a page arrives.
     */
    protected int pageNum = 1;
    protected boolean editing;
    /**
     * Row ids ticked in edit mode. RowAdapter draws them, and subclasses read and clear them.
     */
    protected final Set<String> selected = new HashSet<>();

    /** The page's request for the given public parameters and page. */
    protected abstract Flowable<DataObject<List<JsonObject>>> request(Map<String, Object> params);

    /** Shown when the list is empty. */
    protected abstract String emptyText();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_list, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rv_user_list);
        emptyView = root.findViewById(R.id.tv_user_list_empty);
        emptyView.setText(emptyText());
        // Tapping the empty text reloads page one, so an error message doubles as a retry button.
        emptyView.setOnClickListener(v -> refreshData());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RowAdapter();
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(pageNum + 1));
        adapter.setOnItemClickListener((a, view, position) -> onRowClick(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        // Each new view requests page one as soon as it is built.
        refreshData();
        return root;
    }

    protected void onRowClick(JsonObject row) {
        String id = str(row, "id");
        if (editing) {
            // remove returns true for an id that was ticked; otherwise the id is added.
            if (!selected.remove(id)) {
                selected.add(id);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        String appId = str(row, "appId");
        // str gives "" for a missing or JSON-null field, so rows without an appId do nothing
        // outside edit mode.
        if (!appId.isEmpty() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), BmAppDetailActivity.class);
            intent.putExtra("appId", appId);
            startActivity(intent);
        }
    }

    public void refreshData() {
        load(1);
    }

    protected void load(int page) {
        // Once the fragment has no context there are no public parameters to build, so nothing is
        // sent.
        if (getContext() == null) {
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(getContext());
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        request(params).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<DataObject<List<JsonObject>>>() {
                    @Override
                    public void onNext(DataObject<List<JsonObject>> dataObject) {
                        // Only status 1 counts as data. Any other status is handled like a failure
                        // and carries the server's message.
                        List<JsonObject> rows = dataObject.getStatus() == 1 ? dataObject.getContent() : null;
                        showPage(page, rows, dataObject.getStatus() == 1 ? null : dataObject.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A network error is shown as a failed page with the retry text.
                        showPage(page, null, "加载失败，点击重试");
                    }
                });
    }

    private void showPage(int page, List<JsonObject> rows, String error) {
        // Guards against a reply arriving while no list exists.
        if (adapter == null) {
            return;
        }
        if (rows == null) {
            // A failed page leaves pageNum unchanged, so the next load-more asks for the same page
            // again.
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            pageNum = page;
            if (page == 1) {
                adapter.setNewInstance(rows);
            } else {
                adapter.addData(rows);
            }
            // A short page ends paging: 4 rows on page 2 means 14 rows in all and no further
            // requests.
            if (rows.size() < PAGE_SIZE) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        boolean empty = adapter.getData().isEmpty();
        // The error replaces emptyText only when no rows are shown. With rows already listed, a
        // failed later page shows only the footer.
        emptyView.setText(error != null && empty ? error : emptyText());
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Called after failures as well as successes.
        onDataChanged(empty);
    }

    /** Called after each page arrives. */
    protected void onDataChanged(boolean empty) {
    }

    public boolean isDataEmpty() {
        return adapter == null || adapter.getData().isEmpty();
    }

    static String str(JsonObject o, String key) {
        // A null object, a missing key or a JSON null all give "", so callers test isEmpty instead
        // of null.
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    protected class RowAdapter extends BaseQuickAdapter<JsonObject, BaseViewHolder> implements LoadMoreModule {

        RowAdapter() {
            super(R.layout.item_user_list, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, JsonObject row) {
            helper.setText(R.id.tv_user_list_title, str(row, "title"));
            helper.setText(R.id.tv_user_list_subtitle, str(row, "subtitle"));
            ImageView icon = helper.getView(R.id.iv_user_list_icon);
            String url = str(row, "icon");
            if (!url.isEmpty()) {
                BmImageLoader.displayImage(getContext(), url, icon, R.drawable.user_placeholder_icon);
            }
            CheckBox box = helper.getView(R.id.cb_user_list_select);
            // Check boxes are drawn from editing and selected, so any change to either needs
            // notifyDataSetChanged before it shows.
            box.setVisibility(editing ? View.VISIBLE : View.GONE);
            box.setChecked(selected.contains(str(row, "id")));
        }
    }
}
