/*
 * Shows one forum board group as a titled two-column grid of entries with two "more" targets. The
 * constructor inflates the layout, binds the views and creates the adapter, so setAdapterData can
 * be called at any time afterwards. Each call replaces the grid rows and sets the title. It also
 * rebinds both "more" views so that they open SectionListActivity for that group's id and name.
 */
package com.pellanix.forum.ui.section;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pellanix.forum.http.bean.forum.BoradItem;
import com.pellanix.forum.ui.SectionListActivity;
import com.pellanix.forum.ui.adapter.BoradAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class ForumBoradLayout extends LinearLayout {

    private Context context;

    private TextView title;
    private PageRecyclerView recyclerView;
    private RelativeLayout more;
    private LinearLayout mLl_more;

    private BoradAdapter adapter;

    public ForumBoradLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.dz_layout_board,this);
        title = (TextView) findViewById(R.id.head_title);
        recyclerView = (PageRecyclerView) findViewById(R.id.recyclerview);
        more = (RelativeLayout) findViewById(R.id.more);
        mLl_more = (LinearLayout) findViewById(R.id.ll_borad_more);
        init();
    }

    private void init() {
        adapter = new BoradAdapter(getContext());
        recyclerView.init(new GridLayoutManager(getContext(),2),true,adapter);
    }

    /**
     * model must be non-null. Its model_data_list fully replaces the adapter rows, so an empty
     * list clears the grid. A later call replaces both listeners below, and the new ones capture
     * the newer model.
     */
    public void setAdapterData(final BoradItem model){
        if (adapter != null){
            adapter.list().clear();
            adapter.list().addAll(model.model_data_list);
            adapter.notifyDataSetChanged();
        }

        title.setText(model.comm_name);

        // Both targets start the same screen with the same extras, so any change to the keys or
        // values has to be made in both listeners.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SectionListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("b_forum_aggregate_id", model.id);
                bundle.putString( "b_forum_aggregate_name", model.comm_name);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        mLl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SectionListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("b_forum_aggregate_id", model.id);
                bundle.putString( "b_forum_aggregate_name", model.comm_name);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

}
