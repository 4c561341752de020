/*
 * Lists a game's version history from a serializable list passed in the intent, one row per
 * record, with a title line and a content line. The page has no click handling and makes no
 * network calls.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.appdetails.AppVersionRecordsEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;

import java.util.List;

/**
 * 更新记录：游戏每个版本的发布时间与更新内容
 */
public class RecentUpdatesActivity extends BamenActivity {

    @Override
    public int layoutId() {
        return R.layout.detail_activity_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.detail_action_bar);
        actionBar.setMiddleTitle("更新记录");
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        // The sender must put a serializable List of AppVersionRecordsEntity under
        // "versionRecords". The cast is unchecked, so a wrong element type shows up only when rows
        // are bound.
        List<AppVersionRecordsEntity> records = (List<AppVersionRecordsEntity>) getIntent().getSerializableExtra("versionRecords");
        RecyclerView recyclerView = findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseQuickAdapter<AppVersionRecordsEntity, BaseViewHolder>(R.layout.item_detail_text_row, records) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, AppVersionRecordsEntity item) {
                // The title joins the version and publish time with two spaces. For example,
                // version "2.1" with time T renders as "V2.1  T".
                holder.setText(R.id.tv_row_title, "V" + item.getVersion() + "  " + item.getPublishTime());
                holder.setText(R.id.tv_row_content, item.getContent());
            }
        });
    }
}
