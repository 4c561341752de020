/*
 * Binds each user entry of a selectable user list to one ait_users_item row; BaseQuickAdapter
 * calls convert for every row it shows, and implementing LoadMoreModule lets the base adapter
 * attach its load-more paging.
 */
package com.pellanix.forum.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.forum.http.bean.forum.ReplyAddUserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

public class AITUsersAdapter extends BaseQuickAdapter<ReplyAddUserBean, BaseViewHolder> implements LoadMoreModule {

    public AITUsersAdapter(@Nullable List<ReplyAddUserBean> data) {
        super(R.layout.ait_users_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyAddUserBean item) {
        BmImageLoader.displayCircleImage(getContext(), item.getUser_head_url(), (ImageView) helper.getViewOrNull(com.torvenix.forum.R.id.iv_user_icon));
        // 头像框
        if (item.getUser_head_frame_url() != null){
            // With a null frame URL nothing is loaded, so the rank image view is left as it was.
            BmImageLoader.displayImage(getContext(), item.getUser_head_frame_url(), (ImageView) helper.getViewOrNull(R.id.iv_user_rank));
        }
        // 用户名
        helper.setText(com.torvenix.gamevideo.R.id.tv_user_name, item.getUser_nick());

        // isSearch picks which counters fill the same text view, e.g. release 3 and praise 10 give
        // "3帖子 · 10赞", otherwise publish 5 and fans 8 give "发布5 · 粉丝8".
        if (item.isSearch()) {
            helper.setText(R.id.tv_post_fabulous, item.getRelease_num()+"帖子 · "+item.getPraise_num()+"赞");
        }else {
            helper.setText(R.id.tv_post_fabulous,  "发布"+item.getPublish_num()+" · 粉丝"+item.getFans_num());
        }
        // The check state is read from the bean on every bind, so selection lives in the data list
        // rather than in the recycled view.
        CheckBox mCheckBox = (CheckBox) helper.getViewOrNull(R.id.checkBox);
        mCheckBox.setChecked(item.isCheck());

    }
}
