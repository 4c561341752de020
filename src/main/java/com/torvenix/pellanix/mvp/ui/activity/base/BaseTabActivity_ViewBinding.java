/*
 * Looks up the tab screen's view pager, magic indicator and action bar in a view tree and assigns
 * them to the activity's public fields. unbind clears the same three fields and may run only once
 * per binder.
 */
package com.torvenix.pellanix.mvp.ui.activity.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.pellanix.basecommonlib.widget.magicindicator.MagicIndicator;
import com.torvenix.pellanix.mgame.R;

public class BaseTabActivity_ViewBinding implements Unbinder {
    private BaseTabActivity target;

    @UiThread
    public BaseTabActivity_ViewBinding(BaseTabActivity target) {
        // When no source view is given, the window's decor view is searched, so the whole activity
        // layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type. A layout
        // lacking any of these three views therefore fails at bind time.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, com.kwad.sdk.R.id.action_bar, "field 'mActionBar'", BamenActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseTabActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mMagicIndicator = null;
        target.mActionBar = null;
    }
}
