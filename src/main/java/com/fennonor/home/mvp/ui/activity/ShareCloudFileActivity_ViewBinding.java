/*
 * Implements ButterKnife's Unbinder for ShareCloudFileActivity. It looks up the sixteen required
 * views of the share-archive form by id and assigns them to the activity's fields: the title and
 * explanation inputs, the archive file summary, the download and submit buttons, and the agreement
 * checkbox. unbind sets all sixteen back to null.
 */
package com.fennonor.home.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.torvenix.pellanix.mvp.ui.view.BmDetailProgressButton;
import com.torvenix.pellanix.mgame.R;

public class ShareCloudFileActivity_ViewBinding implements Unbinder {
  private ShareCloudFileActivity target;

  @UiThread
  public ShareCloudFileActivity_ViewBinding(ShareCloudFileActivity target) {
    // The one-argument form searches the activity's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCloudFileActivity_ViewBinding(ShareCloudFileActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class, and names the
    // field in the message. The whole binding therefore fails at the first bad id.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", BamenActionBar.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_no_file_tips = Utils.findRequiredViewAsType(source, R.id.tv_no_file_tips, "field 'tv_no_file_tips'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view types matter for the inputs: et_title and et_examine_explain must be EditText in
    // the layout, and cb_agree_service must be a CheckBox.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.tv_archiveaudit_content = Utils.findRequiredViewAsType(source, R.id.tv_archiveaudit_content, "field 'tv_archiveaudit_content'", TextView.class);
    target.et_examine_explain = Utils.findRequiredViewAsType(source, R.id.et_examine_explain, "field 'et_examine_explain'", EditText.class);
    // iv_app_icon and bt_share_down are bound as custom widget classes, so the layout must use
    // those classes or subclasses of them.
    target.iv_app_icon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'iv_app_icon'", BmRoundCardImageView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    target.tv_file_msg = Utils.findRequiredViewAsType(source, R.id.tv_file_msg, "field 'tv_file_msg'", TextView.class);
    target.tv_file_change = Utils.findRequiredViewAsType(source, R.id.tv_file_change, "field 'tv_file_change'", TextView.class);
    target.tv_file_time = Utils.findRequiredViewAsType(source, R.id.tv_file_time, "field 'tv_file_time'", TextView.class);
    target.bt_share_down = Utils.findRequiredViewAsType(source, R.id.bt_share_down, "field 'bt_share_down'", BmDetailProgressButton.class);
    // bt_share_commit is bound as a plain TextView, unlike bt_share_down.
    target.bt_share_commit = Utils.findRequiredViewAsType(source, R.id.bt_share_commit, "field 'bt_share_commit'", TextView.class);
    target.tv_agreement_content = Utils.findRequiredViewAsType(source, R.id.tv_agreement_content, "field 'tv_agreement_content'", TextView.class);
    target.cb_agree_service = Utils.findRequiredViewAsType(source, R.id.cb_agree_service, "field 'cb_agree_service'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCloudFileActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder stops referencing the activity.
    this.target = null;

    // Every field set in the constructor is nulled here, so the old views are no longer reachable
    // through the activity.
    target.actionBar = null;
    target.tv_tips = null;
    target.tv_no_file_tips = null;
    target.tv_title = null;
    target.et_title = null;
    target.tv_archiveaudit_content = null;
    target.et_examine_explain = null;
    target.iv_app_icon = null;
    target.tv_file_name = null;
    target.tv_file_msg = null;
    target.tv_file_change = null;
    target.tv_file_time = null;
    target.bt_share_down = null;
    target.bt_share_commit = null;
    target.tv_agreement_content = null;
    target.cb_agree_service = null;
  }
}
