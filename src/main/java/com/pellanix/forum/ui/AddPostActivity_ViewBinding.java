/*
 * Binds AddPostActivity's bold and apps icons, rich text body and drafts hint into its fields, and
 * routes four clicks to onSetBold, submit, postImg and addApps: bold, the right-hand title action,
 * camera and apps. Views that carry a listener are also kept in private fields so unbind can
 * detach them after nulling the activity's fields. A second unbind is refused.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.pellanix.forum.richeditor.RichEditor;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class AddPostActivity_ViewBinding implements Unbinder {
  private AddPostActivity target;

  private View view_add_post_bold;
  private View view_tv_right;
  private View view_add_post_camear;
  private View view_add_discuss_apps;

  @UiThread
  public AddPostActivity_ViewBinding(AddPostActivity target) {
    // Searches the whole decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPostActivity_ViewBinding(final AddPostActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // an ImageView.
    target.iv_bold = Utils.findRequiredViewAsType(source, R.id.add_post_bold, "field 'iv_bold'", ImageView.class);
    target.iv_addapps = Utils.findRequiredViewAsType(source, R.id.add_discuss_apps, "field 'iv_addapps'", ImageView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.add_post_content, "field 'mContentEdit'", RichEditor.class);
    target.mTvDraftsHint = Utils.findRequiredViewAsType(source, R.id.tv_drafts_hint, "field 'mTvDraftsHint'", TextView.class);
    // add_post_bold is looked up a second time for its click; both lookups return the same view,
    // so iv_bold and view_add_post_bold refer to one object.
    view = Utils.findRequiredView(source, R.id.add_post_bold, "method 'onSetBold'");
    view_add_post_bold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBold();
      }
    });
    // tv_right has no field in the activity; its view is kept only here so its listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'submit'");
    view_tv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_post_camear, "method 'postImg'");
    view_add_post_camear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postImg();
      }
    });
    // This is the same view as iv_addapps, found again to attach addApps.
    view = Utils.findRequiredView(source, R.id.add_discuss_apps, "method 'addApps'");
    view_add_discuss_apps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addApps();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPostActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.iv_bold = null;
    target.iv_addapps = null;
    target.mContentEdit = null;
    target.mTvDraftsHint = null;
    // Clearing the listeners removes the captured target reference from the views.
    view_add_post_bold.setOnClickListener(null);
    view_add_post_bold = null;
    view_tv_right.setOnClickListener(null);
    view_tv_right = null;
    view_add_post_camear.setOnClickListener(null);
    view_add_post_camear = null;
    view_add_discuss_apps.setOnClickListener(null);
    view_add_discuss_apps = null;
  }
}
