/*
 * Shows one row per forum section from BForumInfo items in a paged list and opens that section's
 * detail screen when a row is tapped. The base adapter inflates dz_item_board for each row.
 * getViewHolder wraps the view in an ItemViewHolder whose fields ButterKnife fills. bindView
 * copies the item's image, name, post count and introduction into those fields and sets the row's
 * tap handler.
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

import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.widget.ForumRoundCardImageView;
import com.pellanix.forum.http.bean.forum.BForumInfo;
import com.pellanix.forum.ui.BoradDetailActivity;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerViewAdapter;
import com.pellanix.forum.widget.recyclerview.rv.PageViewHolder;
import com.torvenix.pellanix.mgame.R;
import com.tendcloud.tenddata.TCAgent;

public class SectionListAdapter extends PageRecyclerViewAdapter<BForumInfo, PageViewHolder> {
	/**
	 * Used to format strings, record analytics events and start the detail activity.
	 */
	private Context context;

    public SectionListAdapter(Context context) {
        // Hands the row layout to the base adapter, which inflates it before getViewHolder is
        // called.
        super(R.layout.dz_item_board);
        this.context = context;
    }

    @Override
    protected PageViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindView(PageViewHolder holder, BForumInfo item, int position, int itemCount) {
		ItemViewHolder boradList = (ItemViewHolder) holder;
		boradList.icon.setIconImage(item.head_img_url);
		boradList.title.setText(item.forum_name);
		// The post count is passed as the format argument of the borad_post_number string.
		boradList.desc.setText(context.getString(R.string.borad_post_number, item.forum_all_speak_num));
		boradList.mTvFourmIntroduction.setText(item.forum_introduction);
		// The handler is replaced on every bind, so a reused row opens the section it shows now,
		// not the one it showed before.
		boradList.item_layout.setOnClickListener(view -> {
            // The event name joins the app version name with a fixed label, and the section name
            // is sent as the event label.
            TCAgent.onEvent(context, CheckVersionUtil.getAppVersionName(context)+"论坛更多板块点击", item.forum_name);
            Intent intent = new Intent(context, BoradDetailActivity.class);
            Bundle b = new Bundle();
            // The detail screen gets the section id and name as Bundle extras under these two
            // keys.
            b.putString("forumId", item.id);
            b.putString("forumName", item.forum_name);
            intent.putExtras(b);
            context.startActivity(intent);
        });
    }

    public class ItemViewHolder extends PageViewHolder {
        
        @BindView(R.id.sv_boradlist_icon)
        ForumRoundCardImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.tv_forum_introduction)
        TextView mTvFourmIntroduction;

        public ItemViewHolder(View v) {
            super(v);
            // Fills the @BindView fields below through the generated ItemViewHolder_ViewBinding.
            ButterKnife.bind(this,v);
        }
    }
}
