/*
 * Looks up each of twelve view fields by id, casting it to its declared widget type. No click
 * listeners are attached, so unbind only has fields to clear.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.torvenix.pellanix.mgame.R;

/**
 * Fills the bound views of MyGiftDetailActivity and clears them again in unbind.
 */
public class MyGiftDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses that to reject a second call.
   */
  private MyGiftDetailActivity target;

  @UiThread
  public MyGiftDetailActivity_ViewBinding(MyGiftDetailActivity target) {
    // Must run after the layout is set, since the ids are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains these ids, such as an inflated root.
   */
  @UiThread
  public MyGiftDetailActivity_ViewBinding(MyGiftDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, naming the field in the message,
    // rather than leaving a null field.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_actionbar, "field 'actionbar'", BamenActionBar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_title, "field 'title'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_number, "field 'number'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_introduction, "field 'introduction'", TextView.class);
    target.giftcode = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_giftcode, "field 'giftcode'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_copy, "field 'copy'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_time, "field 'time'", TextView.class);
    target.timeLLT = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_time_llt, "field 'timeLLT'", LinearLayout.class);
    target.get = Utils.findRequiredViewAsType(source, R.id.bm_slidingpage_mygiftdetail_get, "field 'get'", Button.class);
    target.linearIntroduce = Utils.findRequiredViewAsType(source, R.id.linear_introduce, "field 'linearIntroduce'", LinearLayout.class);
    target.txtIntroduce = Utils.findRequiredViewAsType(source, R.id.txt_introduce, "field 'txtIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views; reads after this see
    // null.
    target.actionbar = null;
    target.image = null;
    target.title = null;
    target.number = null;
    target.introduction = null;
    target.giftcode = null;
    target.copy = null;
    target.time = null;
    target.timeLLT = null;
    target.get = null;
    target.linearIntroduce = null;
    target.txtIntroduce = null;
  }
}
