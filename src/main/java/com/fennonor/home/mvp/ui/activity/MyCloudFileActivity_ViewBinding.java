/*
 * Implements ButterKnife's Unbinder for MyCloudFileActivity. It binds six required views by id
 * into the activity's fields and clears them again in unbind. Any id missing from the layout makes
 * construction fail.
 */
package com.fennonor.home.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;

public class MyCloudFileActivity_ViewBinding implements Unbinder {
  private MyCloudFileActivity target;

  @UiThread
  public MyCloudFileActivity_ViewBinding(MyCloudFileActivity target) {
    // Searches from the decor view, so this must run after the activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCloudFileActivity_ViewBinding(MyCloudFileActivity target, View source) {
    this.target = target;

    // Here every field name matches its layout id, so renaming an id means changing this line, the
    // field and the layout together.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", BamenActionBar.class);
    target.rv_my_cloud_file = Utils.findRequiredViewAsType(source, R.id.rv_my_cloud_file, "field 'rv_my_cloud_file'", RecyclerView.class);
    target.tv_upload_file = Utils.findRequiredViewAsType(source, R.id.tv_upload_file, "field 'tv_upload_file'", TextView.class);
    target.tv_delete_file = Utils.findRequiredViewAsType(source, R.id.tv_delete_file, "field 'tv_delete_file'", TextView.class);
    // tv_selete_all has this spelling in both the id and the field, so both must change together.
    target.tv_selete_all = Utils.findRequiredViewAsType(source, R.id.tv_selete_all, "field 'tv_selete_all'", TextView.class);
    target.tv_cloud_max_num = Utils.findRequiredViewAsType(source, R.id.tv_cloud_max_num, "field 'tv_cloud_max_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCloudFileActivity target = this.target;
    // target also marks whether binding is active; once it is null, a further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means this binder does not keep it alive.
    this.target = null;

    target.actionBar = null;
    target.rv_my_cloud_file = null;
    target.tv_upload_file = null;
    target.tv_delete_file = null;
    target.tv_selete_all = null;
    target.tv_cloud_max_num = null;
  }
}
