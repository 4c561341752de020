/*
 * Assigns the ten view fields of GameExchangeCodeActivity. The constructor looks each id up in the
 * source view with Utils.findRequiredViewAsType, which fails when the id is missing or has another
 * type and names the field in its message. The action bar id comes from the R class imported here
 * and the other nine ids from the mgame R class, matching the activity's @BindView annotations.
 * unbind clears every field and the stored target.
 */
package com.torvenix.pellanix.mvp.ui.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.BmRoundCardImageView;
import com.kwad.sdk.R;

public class GameExchangeCodeActivity_ViewBinding implements Unbinder {
  private GameExchangeCodeActivity target;

  @UiThread
  public GameExchangeCodeActivity_ViewBinding(GameExchangeCodeActivity target) {
    // Uses the window decor view as the source, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameExchangeCodeActivity_ViewBinding(GameExchangeCodeActivity target, View source) {
    this.target = target;

    // Every later lookup depends on this one succeeding, since a missing id throws before the
    // remaining fields are assigned.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", BamenActionBar.class);
    target.mAppIcon = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.img_parent_layout, "field 'mAppIcon'", BmRoundCardImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.app_name, "field 'mAppName'", TextView.class);
    target.mTagName = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_tags_show, "field 'mTagName'", TextView.class);
    target.mAppKeyWord = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.ll_item_app_keywords, "field 'mAppKeyWord'", LinearLayout.class);
    target.mRechargeableCardName = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_rechargeable_card_name, "field 'mRechargeableCardName'", TextView.class);
    target.mExchangeCode = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_exchange_code, "field 'mExchangeCode'", TextView.class);
    target.mCopy = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_copy, "field 'mCopy'", TextView.class);
    target.mInstructions = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_instructions, "field 'mInstructions'", TextView.class);
    target.mDownloadGame = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_download_game, "field 'mDownloadGame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameExchangeCodeActivity target = this.target;
    // target is nulled before the fields, so any repeated unbind call throws IllegalStateException
    // here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mAppIcon = null;
    target.mAppName = null;
    target.mTagName = null;
    target.mAppKeyWord = null;
    target.mRechargeableCardName = null;
    target.mExchangeCode = null;
    target.mCopy = null;
    target.mInstructions = null;
    target.mDownloadGame = null;
  }
}
