package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.pellanix.forum.http.bean.forum.BForumInfo;
import com.pellanix.forum.http.bean.forum.BoradItem;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;

/**
 * One community section a row: its name, then its boards as BoradAdapter shows a board (tapping one
 * opens the board).
 */
public class BoardListAdapter extends PageRecyclerViewAdapter<BoradItem, PageViewHolder> {
    private final Context context;

    public BoardListAdapter(Context context) {
        super(R.layout.dz_item_board_section);
        this.context = context;
    }

    /** The sections shown. */
    public List<BoradItem> getDataList() {
        return list();
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        return new PageViewHolder(view);
    }

    @Override
    protected void bindView(PageViewHolder holder, BoradItem item, int position, int itemCount) {
        ((TextView) holder.itemView.findViewById(R.id.tv_section_name)).setText(item.comm_name);
        LinearLayout boards = holder.itemView.findViewById(R.id.ll_section_boards);
        boards.removeAllViews();
        if (item.model_data_list == null) {
            return;
        }
        BoradAdapter boardRows = new BoradAdapter(context);
        for (BForumInfo board : item.model_data_list) {
            View row = LayoutInflater.from(context).inflate(R.layout.dz_item_board, boards, false);
            PageViewHolder rowHolder = boardRows.getViewHolder(row, 0);
            boardRows.bindView(rowHolder, board, 0, 0);
            boards.addView(row);
        }
    }
}
