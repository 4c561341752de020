/*
 * Connects the view fields of BoradDetailAdapter.ItemViewHolder to the views of one big-mode topic
 * row, and later releases them, as a ButterKnife Unbinder. The constructor looks up each view
 * under the source view by id and stores it on the holder, and unbind clears those fields again.
 * ButterKnife.bind in the holder's constructor finds this class from the holder's class name and
 * calls the constructor with the row view. Binding therefore happens once per holder, and unbind
 * can succeed at most once afterwards.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.PatternListView;
import com.pellanix.basecommonlib.widget.RotateTextView;
import com.pellanix.basecommonlib.widget.assninegridview.AssNineGridView;
import com.pellanix.forum.widget.MixtureTextView;
import com.dueeeke.videoplayer.player.VideoView;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BoradDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private BoradDetailAdapter.ItemViewHolder target;

    /**
     * Each lookup throws IllegalStateException if the id is absent under source or the view is not
     * of the given class. The quoted field name is used only in that error message. The layout
     * inflated for a big-mode row must therefore contain all 24 ids below.
     */
    @UiThread
    public BoradDetailAdapter$ItemViewHolder_ViewBinding(BoradDetailAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'user_name'", TextView.class);
        target.chosen_theme_item_brief = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'chosen_theme_item_brief'", TextView.class);
        target.chosen_theme_item_info = Utils.findRequiredViewAsType(source, R.id.tv_post_content_introduction, "field 'chosen_theme_item_info'", TextView.class);
        target.chosen_theme_item_times = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'chosen_theme_item_times'", TextView.class);
        target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
        target.head_portrait = Utils.findRequiredViewAsType(source, R.id.tv_head_icon, "field 'head_portrait'", CircleImageView.class);
        // The id iv_board_touxian is bound as a LinearLayout, not an ImageView. The element in the
        // layout must be a LinearLayout or a subclass, or the type check here fails.
        target.mIv_touxian = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'mIv_touxian'", LinearLayout.class);
        target.patternListView = Utils.findRequiredViewAsType(source, R.id.tv_list_b_img, "field 'patternListView'", PatternListView.class);
        target.image_container = Utils.findRequiredViewAsType(source, R.id.layout_item_forum_post_image, "field 'image_container'", LinearLayout.class);
        target.angv = Utils.findRequiredViewAsType(source, R.id.angv_post_content_preview_image, "field 'angv'", AssNineGridView.class);
        // bigPicMode attaches the holder's state listener and video controller to this VideoView
        // on every bind.
        target.dk_video_view = Utils.findRequiredViewAsType(source, R.id.dk_player, "field 'dk_video_view'", VideoView.class);
        target.landlord_title_double = Utils.findRequiredViewAsType(source, R.id.tv_postname_double, "field 'landlord_title_double'", MixtureTextView.class);
        target.mTvDelState = Utils.findRequiredViewAsType(source, R.id.tv_del_state, "field 'mTvDelState'", TextView.class);
        target.mTvDelEmpty = Utils.findRequiredViewAsType(source, R.id.tv_del_empty, "field 'mTvDelEmpty'", TextView.class);
        target.mTopState = Utils.findRequiredViewAsType(source, R.id.top_state, "field 'mTopState'", TextView.class);
        target.mTvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'mTvBlank'", TextView.class);
        target.mTvEssenceState = Utils.findRequiredViewAsType(source, R.id.essence_state, "field 'mTvEssenceState'", TextView.class);
        target.mTvEssenceBlank = Utils.findRequiredViewAsType(source, R.id.essence_blank, "field 'mTvEssenceBlank'", TextView.class);
        target.rtvRewardNumber = Utils.findRequiredViewAsType(source, R.id.rtv_reward_number, "field 'rtvRewardNumber'", RotateTextView.class);
        target.mIvIconLockPost = Utils.findRequiredViewAsType(source, R.id.iv_icon_lock_post, "field 'mIvIconLockPost'", ImageView.class);
        target.mIvHeadFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeadFrame'", ImageView.class);
        target.mTvBrowseNum = Utils.findRequiredViewAsType(source, R.id.tv_post_browse_count, "field 'mTvBrowseNum'", TextView.class);
        target.mCbThumb = Utils.findRequiredViewAsType(source, R.id.cb_topic_thumbs_num, "field 'mCbThumb'", CheckBox.class);
        target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_post_comment_num, "field 'mTvCommentNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before the views are cleared. A
        // repeated call then throws instead of clearing twice.
        BoradDetailAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the holder no longer pins the inflated row. After
        // this, the holder's view fields must not be used.
        target.user_name = null;
        target.chosen_theme_item_brief = null;
        target.chosen_theme_item_info = null;
        target.chosen_theme_item_times = null;
        target.item_layout = null;
        target.head_portrait = null;
        target.mIv_touxian = null;
        target.patternListView = null;
        target.image_container = null;
        target.angv = null;
        target.dk_video_view = null;
        target.landlord_title_double = null;
        target.mTvDelState = null;
        target.mTvDelEmpty = null;
        target.mTopState = null;
        target.mTvBlank = null;
        target.mTvEssenceState = null;
        target.mTvEssenceBlank = null;
        target.rtvRewardNumber = null;
        target.mIvIconLockPost = null;
        target.mIvHeadFrame = null;
        target.mTvBrowseNum = null;
        target.mCbThumb = null;
        target.mTvCommentNum = null;
    }
}
