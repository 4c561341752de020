/*
 * Shows a game's tags, passed in through the intent, as a one-line list. Tapping a row opens
 * AppCommonIndicatorActivity with that tag's name, its id and a fixed page code.
 */
package com.torvenix.pellanix.mvp.ui.activity.appdetail;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.data.appdetails.TagsEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.pellanix.mvp.ui.activity.homepage.AppCommonIndicatorActivity;

import java.util.List;

/**
 * 游戏标签：一款游戏的全部标签，点标签看同标签的游戏
 */
public class GameLabelActivity extends BamenActivity {

    @Override
    public int layoutId() {
        return R.layout.detail_activity_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.detail_action_bar);
        // The title comes from the "title" extra set by whoever opened this page.
        actionBar.setMiddleTitle(getIntent().getStringExtra("title"));
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        // The unchecked cast needs the sender to put a serializable List of TagsEntity under
        // "tagList". Any other element type fails later, in convert, rather than here.
        List<TagsEntity> tags = (List<TagsEntity>) getIntent().getSerializableExtra("tagList");
        RecyclerView recyclerView = findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<TagsEntity, BaseViewHolder> adapter = new BaseQuickAdapter<TagsEntity, BaseViewHolder>(R.layout.item_detail_text_row, tags) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, TagsEntity item) {
                holder.setText(R.id.tv_row_title, item.getName());
                // The shared row layout has a second text line, which is hidden here because a tag
                // only supplies a name.
                holder.setGone(R.id.tv_row_content, true);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // Reads the tag from the adapter's own data, so the position always matches the row
            // that was drawn.
            TagsEntity tag = adapter.getData().get(position);
            Intent intent = new Intent(this, AppCommonIndicatorActivity.class);
            intent.putExtra("title", tag.getName());
            intent.putExtra("manage_dataid", tag.getId());
            // These three extras are all the target page receives: the title, the tag id under
            // "manage_dataid", and the constant page code "tagname".
            intent.putExtra("pageCode", "tagname");
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }
}
