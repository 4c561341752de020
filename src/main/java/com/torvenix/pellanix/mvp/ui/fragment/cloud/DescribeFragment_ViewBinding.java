/*
 * Connects DescribeFragment's view fields to an inflated layout for Butter Knife, and disconnects
 * them again. The constructor looks up five views by id in the source view and assigns each one to
 * its field on the fragment. unbind() sets those fields to null and can succeed only once per
 * binding.
 */
package com.torvenix.pellanix.mvp.ui.fragment.cloud;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellanix.basecommonlib.widget.refreshload.CommonProgressBar;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.widget.BamenActionBar;

public class DescribeFragment_ViewBinding implements Unbinder {
    private DescribeFragment target;

    @UiThread
    public DescribeFragment_ViewBinding(DescribeFragment target, View source) {
        this.target = target;

        // Throws if source has no view with this id or the view is of another type; the string
        // names the field in that error.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.id_bab_activity_forum_actionBar, "field 'actionBar'", BamenActionBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_wv_activity_forum_webview, "field 'mWebView'", WebView.class);
        target.offline = Utils.findRequiredViewAsType(source, R.id.activity_user_offline, "field 'offline'", LinearLayout.class);
        target.loadlose = Utils.findRequiredViewAsType(source, R.id.activity_user_loadlose, "field 'loadlose'", LinearLayout.class);
        target.webViewLoading = Utils.findRequiredViewAsType(source, R.id.webView_loading, "field 'webViewLoading'", CommonProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DescribeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind() call fail at the check above.
        this.target = null;

        // Nulling the fields releases the fragment's references to the bound views.
        target.actionBar = null;
        target.mWebView = null;
        target.offline = null;
        target.loadlose = null;
        target.webViewLoading = null;
    }
}
