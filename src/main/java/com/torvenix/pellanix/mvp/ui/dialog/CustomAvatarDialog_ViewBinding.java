/*
 * Fills CustomAvatarDialog's three view fields from a view tree and clears them again in unbind.
 * The one-argument constructor searches the dialog window's decor view, and the two-argument one
 * searches the given source.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;

public class CustomAvatarDialog_ViewBinding implements Unbinder {
    private CustomAvatarDialog target;

    @UiThread
    public CustomAvatarDialog_ViewBinding(CustomAvatarDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomAvatarDialog_ViewBinding(CustomAvatarDialog target, View source) {
        this.target = target;

        // Each findRequired lookup throws if its view id is absent, so the layout must contain all
        // three ids; the typed variant also checks that the view is a TextView.
        target.mUploadHeadDialog = Utils.findRequiredViewAsType(source, R.id.upload_head_dialog, "field 'mUploadHeadDialog'", TextView.class);
        target.mSelectDefaultDialog = Utils.findRequiredViewAsType(source, R.id.select_default_dialog, "field 'mSelectDefaultDialog'", TextView.class);
        target.dialogClose = Utils.findRequiredView(source, R.id.dialog_close, "field 'dialogClose'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomAvatarDialog target = this.target;
        // target doubles as a bound flag: the first unbind clears it, and a second call throws
        // rather than nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUploadHeadDialog = null;
        target.mSelectDefaultDialog = null;
        target.dialogClose = null;
    }
}
