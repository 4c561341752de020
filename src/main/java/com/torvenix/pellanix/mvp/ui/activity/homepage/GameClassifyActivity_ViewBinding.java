/*
 * Assigns the three views GameClassifyActivity declares with @BindView. The constructor looks each
 * id up in the source view and sets the matching field, and unbind clears them.
 * Utils.findRequiredViewAsType fails when an id is absent or has another type, and names the field
 * in its message.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;

public class GameClassifyActivity_ViewBinding implements Unbinder {
  private GameClassifyActivity target;

  @UiThread
  public GameClassifyActivity_ViewBinding(GameClassifyActivity target) {
    // With no source given, lookups run against the activity's window decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameClassifyActivity_ViewBinding(GameClassifyActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.ll_game_classify_container, "field 'container'", LinearLayout.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_actionBar, "field 'actionBar'", BamenActionBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameClassifyActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.actionBar = null;
    target.nestedScrollView = null;
  }
}
