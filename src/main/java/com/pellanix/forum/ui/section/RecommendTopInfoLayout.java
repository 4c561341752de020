/*
 * Shows a vertical list of recommended top posts. Building the view in code or from XML inflates
 * the same layout and sets up a PageRecyclerView with a vertical LinearLayoutManager and its
 * adapter. setAdapterData then swaps in a new batch of rows.
 */
package com.pellanix.forum.ui.section;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellanix.forum.http.bean.forum.RecommendNotices;
import com.pellanix.forum.ui.adapter.RecommendTopPostAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class RecommendTopInfoLayout extends LinearLayout {

    private Context context;
    private PageRecyclerView recyclerView;

    private RecommendTopPostAdapter adapter;

    public RecommendTopInfoLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RecommendTopInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RecommendTopInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.dz_recommend_topinfo,this);
        recyclerView = (PageRecyclerView) findViewById(R.id.recyclerview);
        init();
    }

    private void init() {
        adapter = new RecommendTopPostAdapter(context);
        recyclerView.init(new LinearLayoutManager(getContext()),false,adapter);
    }

    public void setAdapterData(final RecommendNotices item){
        // A null item or null data is ignored, so the list keeps its previous rows rather than
        // being cleared. An empty data list does clear it.
        if (item == null || adapter == null || item.data == null) {
            return;
        }
        adapter.list().clear();
        adapter.list().addAll(item.data);
        adapter.notifyDataSetChanged();
    }
}
