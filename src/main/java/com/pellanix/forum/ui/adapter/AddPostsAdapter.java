/*
 * Shows each post entry of a pageable list in one add_posts_item row by copying its name, forum,
 * creation time and author into text views.
 */
package com.pellanix.forum.ui.adapter;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.DateUtils;
import com.pellanix.forum.http.bean.forum.ReplyAddPostBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class AddPostsAdapter extends BaseQuickAdapter<ReplyAddPostBean, BaseViewHolder> implements LoadMoreModule {

    public AddPostsAdapter(@Nullable List<ReplyAddPostBean> data) {
        super(R.layout.add_posts_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyAddPostBean item) {
        // 帖子名
        helper.setText(R.id.tv_post_name, item.getPost_name());
        // 帖子所在版块
        helper.setText(R.id.tv_block_name, "#"+item.getPost_forum_name()+"#");
        // 发帖时间
        helper.setText(R.id.tv_post_time, DateUtils.getTimeFormatText(item.getPost_create_time()));
        // 用户名
        helper.setText(com.torvenix.gamevideo.R.id.tv_user_name, item.getPost_user_name());

    }
}
