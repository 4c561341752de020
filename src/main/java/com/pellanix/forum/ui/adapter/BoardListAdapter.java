package com.pellanix.forum.ui.adapter;

import android.content.Context;

import com.pellanix.forum.http.bean.forum.BoradItem;

import java.util.List;

/**
 * The section screen's list: one community section a row, its boards as DiscussSectionAdapter shows
 * them (tapping a board opens it).
 */
public class BoardListAdapter extends DiscussSectionAdapter {

    /**
     * This adds no rows or layouts of its own: everything comes from DiscussSectionAdapter.
     */
    public BoardListAdapter(Context context) {
        super(context);
    }

    /** The sections shown. */
    public List<BoradItem> getDataList() {
        return list();
    }
}
