/*
 * Binds each saved SimpleUser's username into an item_bm_user row.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.xml.SimpleUser;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * 已保存账号的下拉列表：每行一个用户名和一个删除按钮
 */
public class BmUserAdapter extends BaseQuickAdapter<SimpleUser, BaseViewHolder> {

    /**
     * The list is handed to the library base, which renders one row per entry.
     */
    public BmUserAdapter(List<SimpleUser> data) {
        super(R.layout.item_bm_user, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SimpleUser user) {
        // Each bind sets just the name text from the user.
        holder.setText(R.id.tv_user_name, user.getUsername());
    }
}
