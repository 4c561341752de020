/*
 * Attaches a FooterStatusView's progress indicator and its failure and empty text views by id
 * lookup under a source view, and nulls them on unbind. Passing only the target uses it as its own
 * lookup root. The binding keeps its target until unbind. It clears the target first, so each
 * instance can unbind only once.
 */
package com.pellanix.forum.widget.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobgi.ads.lib.R;

public class FooterStatusView_ViewBinding implements Unbinder {
    private FooterStatusView target;

    @UiThread
    public FooterStatusView_ViewBinding(FooterStatusView target) {
        this(target, target);
    }

    @UiThread
    public FooterStatusView_ViewBinding(FooterStatusView target, View source) {
        this.target = target;

        target.v_progress = Utils.findRequiredView(source, R.id.v_progress, "field 'v_progress'");
        target.tv_failed = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_failed, "field 'tv_failed'", TextView.class);
        // Both text views are cast to TextView during lookup, so a mismatched view type fails here
        // rather than at first use.
        target.tv_empty = Utils.findRequiredViewAsType(source, com.torvenix.pellanix.mgame.R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FooterStatusView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any repeat call hit the null check above.
        this.target = null;

        target.v_progress = null;
        target.tv_failed = null;
        target.tv_empty = null;
    }
}
