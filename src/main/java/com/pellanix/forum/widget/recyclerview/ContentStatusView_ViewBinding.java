/*
 * Binds a ContentStatusView's progress, failure and empty views by looking each up by id under a
 * source view, and releases those references in unbind. The one-argument constructor searches the
 * target view itself. unbind works only once: it clears the stored target, so a second call throws
 * instead of nulling fields again.
 */
package com.pellanix.forum.widget.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobgi.ads.lib.R;

public class ContentStatusView_ViewBinding implements Unbinder {
    private ContentStatusView target;

    @UiThread
    public ContentStatusView_ViewBinding(ContentStatusView target) {
        this(target, target);
    }

    @UiThread
    public ContentStatusView_ViewBinding(ContentStatusView target, View source) {
        this.target = target;

        // Each required lookup fails here if its id is absent under source, so all three fields
        // are set once construction returns.
        target.v_progress = Utils.findRequiredView(source, R.id.v_progress, "field 'v_progress'");
        target.tv_failed = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_failed, "field 'tv_failed'", TextView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContentStatusView target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_progress = null;
        target.tv_failed = null;
        target.tv_empty = null;
    }
}
