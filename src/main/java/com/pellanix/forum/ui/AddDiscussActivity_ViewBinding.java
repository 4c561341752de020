/*
 * Wires the post editor's views into fields of AddDiscussActivity and routes their clicks to its
 * handler methods, then undoes all of it in unbind. The constructor looks up each id under source
 * and casts it to the field's type. For a clickable view it also keeps the view in a private
 * field, so unbind can later remove exactly that listener. Binding needs the layout already in
 * place, because every id is required. The activity's view fields are null before binding and null
 * again after unbind, which may run only once.
 */
package com.pellanix.forum.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pellanix.forum.richeditor.RichEditor;
import com.torvenix.pellanix.mgame.R;

/**
 * Binds the post editor's views and its seven clickable views (bold, game, post, @user, board, class and picture).
 */
public class AddDiscussActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it first; a null here is how a repeated
   * unbind is detected.
   */
  private AddDiscussActivity target;

  /**
   * Each clickable view is held here only so unbind can clear its listener; the anonymous
   * listeners capture target, so while they stay attached the views keep the activity reachable.
   */
  private View viewadddiscussbold;
  private View viewadddiscussapps;
  private View viewivdialogreplysubject;
  private View viewivdialogreplyat;
  private View viewchooseborad;
  private View viewlinearselectpost;
  private View viewadddiscussaddpicture;

  @UiThread
  public AddDiscussActivity_ViewBinding(AddDiscussActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's hierarchy
    // are found; the content view must already be set or the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDiscussActivity_ViewBinding(final AddDiscussActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted
    // description only feeds that message; castView likewise throws when the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.choose_borad, "field 'choose_borad' and method 'chooseBorad'");
    target.choose_borad = Utils.castView(view, R.id.choose_borad, "field 'choose_borad'", LinearLayout.class);
    viewchooseborad = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, and this holds across all such listeners, so a quick double
    // tap runs chooseBorad once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBorad();
      }
    });
    target.select_borad = Utils.findRequiredViewAsType(source, R.id.select_borad, "field 'select_borad'", TextView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.add_discuss_content, "field 'mContentEdit'", RichEditor.class);
    target.add_discuss_title = Utils.findRequiredViewAsType(source, R.id.add_discuss_title, "field 'add_discuss_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_discuss_bold, "field 'iv_bold' and method 'onSetBold'");
    target.iv_bold = Utils.castView(view, R.id.add_discuss_bold, "field 'iv_bold'", ImageView.class);
    viewadddiscussbold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBold();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_discuss_apps, "field 'iv_addapps' and method 'addApps'");
    target.iv_addapps = Utils.castView(view, R.id.add_discuss_apps, "field 'iv_addapps'", ImageView.class);
    viewadddiscussapps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addApps();
      }
    });
    // The @user icon's id resolves through com.torvenix.forum.R rather than the app's R class, so
    // the inflated layout must contain a view with that id.
    view = Utils.findRequiredView(source, com.torvenix.forum.R.id.iv_dialog_reply_at, "field 'iv_at' and method 'addAt'");
    target.iv_at = Utils.castView(view, com.torvenix.forum.R.id.iv_dialog_reply_at, "field 'iv_at'", ImageView.class);
    viewivdialogreplyat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAt();
      }
    });
    // The submit text gets no listener from this binding, so any click handling it has is set up
    // outside this class.
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.add_discuss_submit, "field 'tv_submit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_reply_subject, "field 'iv_subject' and method 'addPosts'");
    target.iv_subject = Utils.castView(view, R.id.iv_dialog_reply_subject, "field 'iv_subject'", ImageView.class);
    viewivdialogreplysubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPosts();
      }
    });
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tv_post_type, "field 'tvPostType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_select_post, "field 'linearSelectPost' and method 'choosePost'");
    target.linearSelectPost = Utils.castView(view, R.id.linear_select_post, "field 'linearSelectPost'", LinearLayout.class);
    viewlinearselectpost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePost();
      }
    });
    target.viewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'viewStatus'", View.class);
    // pb_loading also resolves through com.torvenix.forum.R.
    target.progressBar = Utils.findRequiredViewAsType(source, com.torvenix.forum.R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
    target.mTvDraftsHint = Utils.findRequiredViewAsType(source, R.id.tv_drafts_hint, "field 'mTvDraftsHint'", TextView.class);
    // The add-picture view is bound only to addImg and has no field in the activity, so unbind
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.add_discuss_add_picture, "method 'addImg'");
    viewadddiscussaddpicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDiscussActivity target = this.target;
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above trips on any later call even if a step
    // below throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree.
    target.choose_borad = null;
    target.select_borad = null;
    target.mContentEdit = null;
    target.add_discuss_title = null;
    target.iv_bold = null;
    target.iv_addapps = null;
    target.iv_at = null;
    target.tv_submit = null;
    target.iv_subject = null;
    target.tvPostType = null;
    target.linearSelectPost = null;
    target.viewStatus = null;
    target.progressBar = null;
    target.mTvDraftsHint = null;

    // Removing each listener breaks the view-to-activity link held through the captured target;
    // the pairs are independent, so their order does not matter.
    viewadddiscussbold.setOnClickListener(null);
    viewadddiscussbold = null;
    viewadddiscussapps.setOnClickListener(null);
    viewadddiscussapps = null;
    viewivdialogreplysubject.setOnClickListener(null);
    viewivdialogreplysubject = null;
    viewivdialogreplyat.setOnClickListener(null);
    viewivdialogreplyat = null;
    viewchooseborad.setOnClickListener(null);
    viewchooseborad = null;
    viewlinearselectpost.setOnClickListener(null);
    viewlinearselectpost = null;
    viewadddiscussaddpicture.setOnClickListener(null);
    viewadddiscussaddpicture = null;
  }
}
