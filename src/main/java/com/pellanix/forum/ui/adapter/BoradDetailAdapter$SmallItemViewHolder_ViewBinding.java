/*
 * Connects the twelve view fields of BoradDetailAdapter.SmallItemViewHolder to the views of one
 * small-mode topic row, and later clears them, as a ButterKnife Unbinder. ButterKnife.bind in the
 * holder's constructor finds this class from the holder's class name and calls this constructor
 * with the row view.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.RotateTextView;
import com.torvenix.pellanix.mgame.R;

public class BoradDetailAdapter$SmallItemViewHolder_ViewBinding implements Unbinder {
    private BoradDetailAdapter.SmallItemViewHolder target;

    /**
     * Each lookup throws IllegalStateException when the id is absent from source or the view has
     * the wrong class, so the small-mode layout must provide all twelve ids. Several ids are the
     * same ones the big-mode binding uses, such as tv_post_browse_count, rtv_reward_number,
     * cb_topic_thumbs_num and item_layout.
     */
    @UiThread
    public BoradDetailAdapter$SmallItemViewHolder_ViewBinding(BoradDetailAdapter.SmallItemViewHolder target,
                                                              View source) {
        this.target = target;

        target.tv_small_title = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tv_small_title'", TextView.class);
        target.tv_small_content = Utils.findRequiredViewAsType(source, R.id.tv_small_content, "field 'tv_small_content'", TextView.class);
        target.tv_small_name = Utils.findRequiredViewAsType(source, R.id.tv_small_name, "field 'tv_small_name'", TextView.class);
        target.tv_small_time = Utils.findRequiredViewAsType(source, R.id.tv_small_time, "field 'tv_small_time'", TextView.class);
        target.tv_small_browse_count = Utils.findRequiredViewAsType(source, R.id.tv_post_browse_count, "field 'tv_small_browse_count'", TextView.class);
        target.rtv_reward_number = Utils.findRequiredViewAsType(source, R.id.rtv_reward_number, "field 'rtv_reward_number'", RotateTextView.class);
        target.iv_small_pic = Utils.findRequiredViewAsType(source, R.id.iv_small_pic, "field 'iv_small_pic'", ImageView.class);
        target.play_layout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'play_layout'", RelativeLayout.class);
        target.cb_topic_thumbs_num = Utils.findRequiredViewAsType(source, R.id.cb_topic_thumbs_num, "field 'cb_topic_thumbs_num'", CheckBox.class);
        target.tv_post_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_post_comment_num, "field 'tv_post_comment_num'", TextView.class);
        target.iv_icon_lock_post = Utils.findRequiredViewAsType(source, R.id.iv_icon_lock_post, "field 'iv_icon_lock_post'", ImageView.class);
        target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BoradDetailAdapter.SmallItemViewHolder target = this.target;
        // Nulling target before clearing makes a second unbind throw, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the holder's references to the row's views. Any use of them
        // after unbind would meet null.
        target.tv_small_title = null;
        target.tv_small_content = null;
        target.tv_small_name = null;
        target.tv_small_time = null;
        target.tv_small_browse_count = null;
        target.rtv_reward_number = null;
        target.iv_small_pic = null;
        target.play_layout = null;
        target.cb_topic_thumbs_num = null;
        target.tv_post_comment_num = null;
        target.iv_icon_lock_post = null;
        target.item_layout = null;
    }
}
