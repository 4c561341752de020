/*
 * Pages through forum boards, one dz_item_board row per BForumInfo, showing the icon, name, post
 * count and introduction. A tap on a row records an analytics event and opens BoradDetailActivity
 * for that board. The holder's views are bound through the generated
 * BoradAdapter$ItemViewHolder_ViewBinding.
 */
package com.pellanix.forum.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellanix.basecommonlib.widget.ForumRoundCardImageView;
import com.pellanix.forum.http.bean.forum.BForumInfo;
import com.pellanix.forum.ui.BoradDetailActivity;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;
import com.tendcloud.tenddata.TCAgent;

public class BoradAdapter extends PageRecyclerViewAdapter<BForumInfo, PageViewHolder> {
    private Context context;

    public BoradAdapter(Context context) {
        // Every row uses this single layout, so getViewHolder ignores viewType.
        super(R.layout.dz_item_board);
        this.context = context;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    /**
     * Only the data item is used here; neither position argument is read.
     */
    @Override
    protected void bindView(PageViewHolder holder, BForumInfo binfo, int mPostion,int position) {
        ItemViewHolder idholder = (ItemViewHolder) holder;
        idholder.icon.setIconImage(binfo.head_img_url);
        idholder.title.setText(binfo.forum_name);
        // The post count is inserted into the borad_post_number string resource.
        idholder.desc.setText(context.getString(R.string.borad_post_number, binfo.forum_all_speak_num));
        idholder.mTvFourmIntroduction.setText(binfo.forum_introduction);
        // A new listener captures this row's binfo on every bind, so a recycled row opens its
        // current board.
        idholder.item_layout.setOnClickListener(v -> {
            // TalkingData's TCAgent logs the open event labelled with the board id.
            TCAgent.onEvent(context,"社区-版块-进入详情",binfo.id);
            Intent intent = new Intent(context, BoradDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives the board id and name under the keys "forumId" and
            // "forumName".
            bundle.putString("forumId", binfo.id);
            bundle.putString("forumName", binfo.forum_name);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    public class ItemViewHolder extends PageViewHolder {
        @BindView(R.id.sv_boradlist_icon)
        ForumRoundCardImageView icon;
        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.tv_forum_introduction)
        TextView mTvFourmIntroduction;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
