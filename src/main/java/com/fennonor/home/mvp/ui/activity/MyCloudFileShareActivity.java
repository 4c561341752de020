/*
 * Lists the user's shared archives. It builds the public request parameters, optionally narrowed
 * by the status extra, asks ShareCloudFileModel for the list, and adds one row per share to a
 * ListView built in code. Results are observed on the main thread, so rows and the adapter change
 * only there.
 */
package com.fennonor.home.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gf.p.bean.CloudArchiveShareVosBean;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.mvp.model.ShareCloudFileModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我分享的存档：标题与审核状态。intent 的 status 只看该审核状态（"0" 审核中），
 * showCommitSuccess 为刚提交成功时的提示。
 */
public class MyCloudFileShareActivity extends AppCompatActivity {

    /**
     * Backing list handed to the adapter; rows are only ever appended.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的分享存档");
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        setContentView(listView);
        if (getIntent().getBooleanExtra("showCommitSuccess", false)) {
            BMToast.show(this, "提交成功，等待审核");
        }
        Map<String, Object> map = MD5Util.getPublicParams(this);
        String status = getIntent().getStringExtra("status");
        // Without a status extra, the key is left out of the request.
        if (status != null) {
            map.put("status", status);
        }
        new ShareCloudFileModel().getMyShareList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Rows are added only when the status is 1 and content is present. Otherwise
                    // the server's message is shown as a toast, and a null result shows nothing.
                    if (result != null && result.getStatus() == 1 && result.getContent() != null) {
                        for (CloudArchiveShareVosBean share : result.getContent()) {
                            // Each row is the share's title followed by its share date in
                            // full-width parentheses.
                            rows.add(share.getTitle() + "（" + share.getShareDate() + "）");
                        }
                        adapter.notifyDataSetChanged();
                    } else if (result != null) {
                        BMToast.show(this, result.getMsg());
                    }
                }, throwable -> BMToast.show(this, "网络异常，请稍后重试"));
    }
}
