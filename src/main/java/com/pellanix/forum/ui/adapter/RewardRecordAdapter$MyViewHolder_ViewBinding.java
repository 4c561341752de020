/*
 * Connects the seven views of a reward record row to its view holder fields and releases them
 * afterwards. The constructor resolves each field by resource id in the row and checks its class.
 * It fails if a view is missing or of another type. unbind copies the target and clears the
 * binding's own reference before nulling every field, so a second unbind throws instead of running
 * twice.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardRecordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RewardRecordAdapter.MyViewHolder target;

  @UiThread
  public RewardRecordAdapter$MyViewHolder_ViewBinding(RewardRecordAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mHv_headphoto = Utils.findRequiredViewAsType(source, R.id.hv_item_rewardrecord_headphoto, "field 'mHv_headphoto'", CircleImageView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_item_rewardrecord_name, "field 'mTv_name'", TextView.class);
    target.mTv_bmbeans = Utils.findRequiredViewAsType(source, R.id.tv_item_rewardrecord_bmbeans, "field 'mTv_bmbeans'", TextView.class);
    target.mTv_content = Utils.findRequiredViewAsType(source, R.id.tv_item_rewardrecord_content, "field 'mTv_content'", TextView.class);
    // The view under iv_board_touxian is bound as a LinearLayout, the type the adapter passes to
    // ImagesView.
    target.mIv_touxian = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'mIv_touxian'", LinearLayout.class);
    target.mIvHeaFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeaFrame'", ImageView.class);
    target.mScrollTouxian = Utils.findRequiredViewAsType(source, R.id.scroll_touxian, "field 'mScrollTouxian'", HorizontalScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RewardRecordAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHv_headphoto = null;
    target.mTv_name = null;
    target.mTv_bmbeans = null;
    target.mTv_content = null;
    target.mIv_touxian = null;
    target.mIvHeaFrame = null;
    target.mScrollTouxian = null;
  }
}
