/*
 * Lets the user look up games by keyword and return one to the caller. The screen runs an empty
 * search when it opens, and the keyboard's search action runs another. Each answer replaces the
 * apps list and the list of names built from it, so list positions match apps indexes. Tapping a
 * row finishes with RESULT_OK, carrying that game's app_id and name.
 */
package com.pellanix.forum.ui;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.forum.base.BaseAppCompatActivity;
import com.pellanix.forum.http.api.forum.BamenForumService;
import com.pellanix.forum.http.bean.forum.ForumApp;
import com.torvenix.forum.utils.RequestHelperUtils;
import com.torvenix.pellanix.mgame.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 添加游戏：searches the games by name; a choice answers RESULT_OK with app_id/app_name. */
public class AddAppActivity extends BaseAppCompatActivity {

    private final List<ForumApp> apps = new ArrayList<>();
    /**
     * The search in flight. A new search or onDestroy disposes it, so an older answer cannot
     * overwrite a newer list or reach a destroyed activity.
     */
    private Disposable request;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dz_activity_choose_list;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.choose_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.choose_title)).setText("添加游戏");
        EditText search = findViewById(R.id.choose_search);
        search.setVisibility(View.VISIBLE);
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(search.getText().toString().trim());
                return true;
            }
            return false;
        });
        ((ListView) findViewById(R.id.choose_list)).setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes apps directly, because the adapter's names were built from apps
            // in the same order.
            setResult(RESULT_OK, new Intent()
                    .putExtra("app_id", apps.get(position).app_id)
                    .putExtra("app_name", apps.get(position).name));
            finish();
        });
        search("");
    }

    private void search(String keyword) {
        if (request != null) {
            request.dispose();
        }
        // The common request fields come from RequestHelperUtils. Only the first page, of up to 50
        // games, is requested.
        Map<String, String> params = RequestHelperUtils.getRequestMap(this);
        params.put("keyword", keyword);
        params.put("page_start", "0");
        params.put("page_size", "50");
        request = BamenForumService.api().searchApps(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // A state other than "1" or missing data still clears the list and then shows
                    // the empty view.
                    apps.clear();
                    if ("1".equals(answer.getState()) && answer.getData() != null) {
                        apps.addAll(answer.getData());
                    }
                    List<String> names = new ArrayList<>();
                    for (ForumApp app : apps) {
                        names.add(app.name);
                    }
                    ((ListView) findViewById(R.id.choose_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                    // On a network error, only the toast is shown and the previous list stays on
                    // screen.
                    findViewById(R.id.choose_empty).setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> BMToast.showSingleToast(this, "请检查网络连接，然后重试！"));
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        return "添加游戏";
    }
}
