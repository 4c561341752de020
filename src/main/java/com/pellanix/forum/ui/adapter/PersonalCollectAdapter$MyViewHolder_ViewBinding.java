/*
 * Wires each view field of a PersonalCollectAdapter.MyViewHolder to the view with the matching id
 * inside the row's root view, and clears those fields again on unbind. The constructor runs when
 * ButterKnife.bind is called from the holder's constructor, and it looks up fourteen views.
 * Utils.findRequiredViewAsType throws if an id is missing or the view is not of the requested
 * class, and its message names the field. The stored target shows whether bindings are live, so
 * unbind can succeed only once per binding.
 */
package com.pellanix.forum.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.PatternListView;
import com.pellanix.basecommonlib.widget.RotateTextView;
import com.torvenix.pellanix.mgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCollectAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private PersonalCollectAdapter.MyViewHolder target;

  @UiThread
  public PersonalCollectAdapter$MyViewHolder_ViewBinding(PersonalCollectAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only under source, the row's root view, so the ids must exist in the
    // item layout the adapter inflates.
    target.mFl_More = Utils.findRequiredViewAsType(source, R.id.fl_mycollect_more, "field 'mFl_More'", FrameLayout.class);
    target.mHv_Postphoto = Utils.findRequiredViewAsType(source, R.id.hv_mycollect_postphoto, "field 'mHv_Postphoto'", CircleImageView.class);
    target.mTv_UserNick = Utils.findRequiredViewAsType(source, R.id.tv_mycollect_postname, "field 'mTv_UserNick'", TextView.class);
    target.mLl_Head = Utils.findRequiredViewAsType(source, R.id.ll_mycollect_head, "field 'mLl_Head'", LinearLayout.class);
    target.mTv_Postcontent = Utils.findRequiredViewAsType(source, R.id.tv_mycollect_postcontent, "field 'mTv_Postcontent'", TextView.class);
    target.mPl_Insertphoto = Utils.findRequiredViewAsType(source, R.id.pl_mycollect_insertphoto, "field 'mPl_Insertphoto'", PatternListView.class);
    target.mTv_Posttime = Utils.findRequiredViewAsType(source, R.id.tv_mycollect_posttime, "field 'mTv_Posttime'", TextView.class);
    target.mTv_BrowseNumb = Utils.findRequiredViewAsType(source, R.id.tv_mycollect_looknumb, "field 'mTv_BrowseNumb'", TextView.class);
    target.mTv_CommentNum = Utils.findRequiredViewAsType(source, R.id.tv_mycollect_offernumb, "field 'mTv_CommentNum'", TextView.class);
    target.mTv_PostName = Utils.findRequiredViewAsType(source, R.id.tv_mycollect_posttitle, "field 'mTv_PostName'", TextView.class);
    // The requested class has to match the holder field's declared type, LinearLayout here,
    // because the lookup checks the view against that class and casts it.
    target.mIv_touxian = Utils.findRequiredViewAsType(source, R.id.iv_board_touxian, "field 'mIv_touxian'", LinearLayout.class);
    target.rtvRewardNumber = Utils.findRequiredViewAsType(source, R.id.rtv_reward_number, "field 'rtvRewardNumber'", RotateTextView.class);
    target.mIvHeaFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeaFrame'", ImageView.class);
    target.mScrollTouxian = Utils.findRequiredViewAsType(source, R.id.scroll_touxian, "field 'mScrollTouxian'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCollectAdapter.MyViewHolder target = this.target;
    // The first unbind nulls target before it clears the fields, so any later call fails here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, so the views can be
    // released even if the holder object stays reachable.
    target.mFl_More = null;
    target.mHv_Postphoto = null;
    target.mTv_UserNick = null;
    target.mLl_Head = null;
    target.mTv_Postcontent = null;
    target.mPl_Insertphoto = null;
    target.mTv_Posttime = null;
    target.mTv_BrowseNumb = null;
    target.mTv_CommentNum = null;
    target.mTv_PostName = null;
    target.mIv_touxian = null;
    target.rtvRewardNumber = null;
    target.mIvHeaFrame = null;
    target.mScrollTouxian = null;
  }
}
