/*
 * Binds the back button of CommunityListActivity to its ivBack field and clears that field again
 * on unbind. Each instance serves one target and can be unbound only once.
 */
package com.pellanix.forum.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class CommunityListActivity_ViewBinding implements Unbinder {
    private CommunityListActivity target;

    @UiThread
    public CommunityListActivity_ViewBinding(CommunityListActivity target) {
        // With no source view given, the window's decor view is searched, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunityListActivity_ViewBinding(CommunityListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not an ImageButton, so ivBack
        // is not left null after construction.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_complaint_back, "field 'ivBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityListActivity target = this.target;
        // Because target is cleared right after this check, a second unbind call ends here with
        // the exception.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.ivBack = null;
    }
}
