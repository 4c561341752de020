/*
 * Binds a ManageFragment's inflated layout to its fields and click handlers, and releases both in
 * unbind. The constructor resolves each id in the source view, casts it to the declared field type
 * and assigns it to target; most ids come from this module's R and two come from the forum
 * module's R. Twelve clickable views pass the clicked view to target.onItemClick, which must
 * branch on its id, while the message view calls the no-argument onViewClicked. Clickable views
 * are also held in private fields so unbind can detach their listeners after nulling the fifteen
 * fragment fields.
 */
package com.torvenix.pellanix.mvp.ui.fragment.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks that bindings were already released.
   */
  private ManageFragment target;

  /**
   * Each of these thirteen fields holds a view that has a listener, so unbind can remove that
   * listener later.
   */
  private View viewShare;

  private View viewFeedback;

  private View viewUserCenter;

  private View viewGobmbstore;

  private View viewInvitation;

  private View viewBamenMall;

  private View viewTool;

  private View viewCommunity;

  private View viewActivity;

  private View viewWelfareCenter;

  private View viewContactUs;

  private View viewPraiseEncouragement;

  /**
   * Holds the only view whose listener calls onViewClicked. It has no fragment field, so unbind
   * can reach it only through this reference.
   */
  private View viewMessage;

  @UiThread
  public ManageFragment_ViewBinding(final ManageFragment target, View source) {
    this.target = target;

    View view;
    // redPoint has no listener, so one typed lookup is enough and no private reference is kept.
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.id_iv_fragment_manager_redPoint, "field 'redPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_manager_share, "field 'shareItem' and method 'onItemClick'");
    target.shareItem = Utils.castView(view, R.id.id_tv_fragment_manager_share, "field 'shareItem'", TextView.class);
    viewShare = view;
    // The listener captures target, which is why unbind must remove it. The debouncing base class
    // drops a repeat click until the main thread re-enables clicking, so a double tap reaches
    // onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_manager_feedback, "field 'feedBackItem' and method 'onItemClick'");
    target.feedBackItem = Utils.castView(view, R.id.id_tv_fragment_manager_feedback, "field 'feedBackItem'", TextView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // This id comes from com.torvenix.forum.R rather than this module's R, so the view must be present
    // in the layout inflated for this fragment even though the resource belongs to the forum
    // module.
    target.unReadCount = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.id_iv_message_center_unReadCount, "field 'unReadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_fragment_manager_userCenter, "field 'headImgView' and method 'onItemClick'");
    // headImgView is typed as CircleImageView, so castView throws if the layout puts a plain
    // ImageView at this id.
    target.headImgView = Utils.castView(view, R.id.id_iv_fragment_manager_userCenter, "field 'headImgView'", CircleImageView.class);
    viewUserCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_gobmbstore, "field 'frame_gobmbstore' and method 'onItemClick'");
    target.frame_gobmbstore = Utils.castView(view, R.id.frame_gobmbstore, "field 'frame_gobmbstore'", RelativeLayout.class);
    viewGobmbstore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_invitation, "field 'frame_invitation' and method 'onItemClick'");
    target.frame_invitation = Utils.castView(view, R.id.frame_invitation, "field 'frame_invitation'", RelativeLayout.class);
    viewInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // These four views are display-only and get no listener. manage_bamen_mall, manage_gobmbstore
    // and manage_invitation are separate ids from the frame_* containers that take the clicks.
    target.new_function_invitation = Utils.findRequiredViewAsType(source, R.id.new_function_invitation, "field 'new_function_invitation'", ImageView.class);
    target.manageBamenMall = Utils.findRequiredViewAsType(source, R.id.manage_bamen_mall, "field 'manageBamenMall'", TextView.class);
    target.manageGobmbstore = Utils.findRequiredViewAsType(source, R.id.manage_gobmbstore, "field 'manageGobmbstore'", TextView.class);
    target.manageInvitation = Utils.findRequiredViewAsType(source, R.id.manage_invitation, "field 'manageInvitation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frame_bamen_mall, "field 'frameBamenMall' and method 'onItemClick'");
    target.frameBamenMall = Utils.castView(view, R.id.frame_bamen_mall, "field 'frameBamenMall'", RelativeLayout.class);
    viewBamenMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_manager_tool, "field 'managerTool' and method 'onItemClick'");
    target.managerTool = Utils.castView(view, R.id.id_tv_fragment_manager_tool, "field 'managerTool'", TextView.class);
    viewTool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // refreshLayout is bound for display only and is cleared in unbind like the other fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.frame_community, "field 'frameCommunity' and method 'onItemClick'");
    // frameCommunity is cast to FrameLayout, while the other frame_* containers are
    // RelativeLayouts, so the layout must keep that class at this id.
    target.frameCommunity = Utils.castView(view, R.id.frame_community, "field 'frameCommunity'", FrameLayout.class);
    viewCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // From here on the views carry only a listener: nothing is stored on target, and the private
    // field is the sole reference.
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_manager_activity, "method 'onItemClick'");
    viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_fragment_manager_welfareCenter, "method 'onItemClick'");
    viewWelfareCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_fragment_manager_contactUs, "method 'onItemClick'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_fragment_manager_praiseEncouragement, "method 'onItemClick'");
    viewPraiseEncouragement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The id comes from com.torvenix.forum.R. The handler ignores which view was clicked, so
    // onViewClicked cannot distinguish sources if more views are routed to it later.
    view = Utils.findRequiredView(source, com.torvenix.forum.R.id.manage_msg, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // repeating the work.
    ManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all fifteen fragment fields set by the constructor are null, so fragment code
    // that runs later must not rely on them.
    target.redPoint = null;
    target.shareItem = null;
    target.feedBackItem = null;
    target.unReadCount = null;
    target.headImgView = null;
    target.frame_gobmbstore = null;
    target.frame_invitation = null;
    target.new_function_invitation = null;
    target.manageBamenMall = null;
    target.manageGobmbstore = null;
    target.manageInvitation = null;
    target.frameBamenMall = null;
    target.managerTool = null;
    target.refreshLayout = null;
    target.frameCommunity = null;

    // Each of the thirteen listeners is detached before its reference is dropped. This keeps a
    // view that lives on from holding the fragment or delivering clicks to it.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewUserCenter.setOnClickListener(null);
    viewUserCenter = null;
    viewGobmbstore.setOnClickListener(null);
    viewGobmbstore = null;
    viewInvitation.setOnClickListener(null);
    viewInvitation = null;
    viewBamenMall.setOnClickListener(null);
    viewBamenMall = null;
    viewTool.setOnClickListener(null);
    viewTool = null;
    viewCommunity.setOnClickListener(null);
    viewCommunity = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
    viewWelfareCenter.setOnClickListener(null);
    viewWelfareCenter = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewPraiseEncouragement.setOnClickListener(null);
    viewPraiseEncouragement = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
  }
}
