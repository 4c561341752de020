/*
 * Finds each view of AddGameActivity by id, stores it in the activity's fields, and hooks click
 * listeners that forward to onViewClicked. Every lookup is required, so the constructor must run
 * after the activity's content view is set. unbind reverses the work: it clears the target, nulls
 * every field and detaches every listener. It may run only once. Each clickable view is also kept
 * here so that its listener can be removed.
 */
package com.melvoto.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvoto.R;
import com.pellanix.basecommonlib.widget.BamenActionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AddGameActivity's views and routes its five click targets (search box delete, search, and
 * the three sort/filter tabs) to onViewClicked.
 */
public class AddGameActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to refuse a second call.
     */
    private AddGameActivity target;
    /**
     * Two of the five clickable views, tv_game_status and tv_recovery_value, have no field on the
     * activity. unbind needs all five kept here to detach their listeners.
     */
    private View view_iv_delete_search;
    private View view_tv_time_sort;
    private View view_tv_search;
    private View view_tv_game_status;
    private View view_tv_recovery_value;

    @UiThread
    public AddGameActivity_ViewBinding(AddGameActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddGameActivity_ViewBinding(final AddGameActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws IllegalStateException, and the quoted
        // description names the field in that message.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'actionBar'", BamenActionBar.class);
        target.tvAddgmeHint = Utils.findRequiredViewAsType(source, R.id.tv_addgme_hint, "field 'tvAddgmeHint'", TextView.class);
        // Clickable fields take two steps. The plain View is found first so the listener can be
        // set on it, then cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch' and method 'onViewClicked'");
        target.ivDeleteSearch = Utils.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
        view_iv_delete_search = view;
        // ButterKnife's debouncing listener ignores a click while an earlier debounced click's
        // re-enable is still pending on the main thread. The anonymous class captures target, so
        // the view holds the activity until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view_tv_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time_sort, "field 'tvTimeSort' and method 'onViewClicked'");
        target.tvTimeSort = Utils.castView(view, R.id.tv_time_sort, "field 'tvTimeSort'", TextView.class);
        view_tv_time_sort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling are only looked up and cast.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.etAddGameSearch = Utils.findRequiredViewAsType(source, R.id.et_add_game_search, "field 'etAddGameSearch'", EditText.class);
        target.linearDetailsView = Utils.findRequiredViewAsType(source, R.id.linearDetailsView, "field 'linearDetailsView'", LinearLayout.class);
        target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relative_search, "field 'relativeSearch'", RelativeLayout.class);
        target.linearGameList = Utils.findRequiredViewAsType(source, R.id.linear_game_list, "field 'linearGameList'", LinearLayout.class);
        // Listener only: the activity has no field for this view, so afterwards it is reachable
        // only through view_tv_game_status.
        view = Utils.findRequiredView(source, R.id.tv_game_status, "method 'onViewClicked'");
        view_tv_game_status = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recovery_value, "method 'onViewClicked'");
        view_tv_recovery_value = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGameActivity target = this.target;
        // A second unbind throws, since the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.tvAddgmeHint = null;
        target.ivDeleteSearch = null;
        target.tvSearch = null;
        target.tvTimeSort = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.etAddGameSearch = null;
        target.linearDetailsView = null;
        target.relativeSearch = null;
        target.linearGameList = null;
        // Removing each listener breaks the path from the view back to the activity through the
        // captured target.
        view_iv_delete_search.setOnClickListener(null);
        view_iv_delete_search = null;
        view_tv_time_sort.setOnClickListener(null);
        view_tv_time_sort = null;
        view_tv_search.setOnClickListener(null);
        view_tv_search = null;
        view_tv_game_status.setOnClickListener(null);
        view_tv_game_status = null;
        view_tv_recovery_value.setOnClickListener(null);
        view_tv_recovery_value = null;
    }
}
