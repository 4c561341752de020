/*
 * Binds DiscussSectionActivity's refresh layout, recycler view and three status panels, and sends
 * a click on each panel to its matching retry method. The panel views are also kept in fields of
 * their own, so unbind can remove their click listeners after the activity's fields are cleared.
 * unbind may be called only once.
 */
package com.pellanix.forum.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellanix.forum.widget.recyclerview.refresh.PageSwipeRefreshLayout;
import com.pellanix.forum.widget.recyclerview.rv.PageRecyclerView;
import com.torvenix.pellanix.mgame.R;

public class DiscussSectionActivity_ViewBinding implements Unbinder {
    private DiscussSectionActivity target;

    /**
     * Kept only so unbind can detach the listener set on this view.
     */
    private View offlineView;

    private View loadloseView;

    private View emptyClickView;

    @UiThread
    public DiscussSectionActivity_ViewBinding(DiscussSectionActivity target) {
        // With no source view given, the window's decor view is searched, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscussSectionActivity_ViewBinding(final DiscussSectionActivity target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PageSwipeRefreshLayout.class);
        target.forum_recycle = Utils.findRequiredViewAsType(source, R.id.forum_recycle, "field 'forum_recycle'", PageRecyclerView.class);
        View view;
        // The lookup and the cast are done separately so the same untyped view can fill the field
        // and also take the click listener. Either call throws if the view is missing or is not a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.id_activity_offline, "field 'offline' and method 'onRetryforOnffile'");
        target.offline = Utils.castView(view, R.id.id_activity_offline, "field 'offline'", LinearLayout.class);
        offlineView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // does not start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryforOnffile();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_activity_loadlose, "field 'loadlose' and method 'onRetryforLoadLose'");
        target.loadlose = Utils.castView(view, R.id.id_activity_loadlose, "field 'loadlose'", LinearLayout.class);
        loadloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryforLoadLose();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_activity_emptyView, "field 'emptyView' and method 'onRetryforEmpty'");
        target.emptyView = Utils.castView(view, R.id.id_activity_emptyView, "field 'emptyView'", LinearLayout.class);
        emptyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryforEmpty();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscussSectionActivity target = this.target;
        // Because target is cleared right after this check, a repeated unbind throws here.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.swipeRefreshLayout = null;
        target.forum_recycle = null;
        target.offline = null;
        target.loadlose = null;
        target.emptyView = null;

        // Removing the listeners drops the references to the activity that each anonymous listener
        // holds through target.
        offlineView.setOnClickListener(null);
        offlineView = null;
        loadloseView.setOnClickListener(null);
        loadloseView = null;
        emptyClickView.setOnClickListener(null);
        emptyClickView = null;
    }
}
