/*
 * Shows every game in one section as a plain text list and opens a game's detail page on tap. apps
 * and names are filled together, so a row position is also an index into apps. The adapter reads
 * names directly, which is why it is only notified after filling. One request loads up to 100
 * entries with no further paging.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.appdetails.AppInfoEntity;
import com.torvenix.pellanix.http.BmTaskCenterModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 更多列表：一个版块（manage_dataid）下的全部游戏，点击进入游戏详情。
 */
public class BmMoreActivity extends AppCompatActivity {

    /**
     * Holds the entries behind the rows, index for index with names.
     */
    private final List<AppInfoEntity> apps = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions come from the adapter over names, and both lists grow in step, so this
            // index is always valid.
            AppInfoEntity app = apps.get(position);
            if (app.getApp() != null) {
                // The detail screen is opened by class name and gets the game id as a string extra
                // named appId.
                startActivity(new Intent().setClassName(this, "com.torvenix.pellanix.mvp.ui.activity.appdetail.BmAppDetailActivity")
                        .putExtra("appId", String.valueOf(app.getApp().getId())));
            }
        });
        setContentView(listView);
        Map<String, Object> map = MD5Util.getPublicParams(this);
        map.put("dataId", getIntent().getStringExtra("manage_dataid"));
        map.put("pageNum", 1);
        // First page only, with a page size of 100; entries beyond that are not loaded.
        map.put("pageSize", 100);
        BmTaskCenterModule.getInstance().getCommonList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getStatus() == 1 && result.getContent() != null) {
                        for (AppInfoEntity app : result.getContent()) {
                            // Entries without an app object are skipped in both lists, keeping
                            // them aligned.
                            if (app.getApp() != null) {
                                apps.add(app);
                                names.add(app.getApp().getName());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> BMToast.show(this, "网络异常，请稍后重试"));
    }
}
