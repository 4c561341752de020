/*
 * Binds SearchAppsFragment's single list field to its view by id on construction and nulls it
 * again on unbind.
 */
package com.pellanix.forum.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.widget.PullToRefresh.PullToRefreshRecyclerView;

public class SearchAppsFragment_ViewBinding implements Unbinder {
    private SearchAppsFragment target;
    @UiThread
    public SearchAppsFragment_ViewBinding(SearchAppsFragment target, View source) {
        this.target = target;
        // Throws if the layout lacks this id or the view is not a PullToRefreshRecyclerView.
        target.searchKeyContainer = Utils.findRequiredViewAsType(source, R.id.id_ptrr_fragment_searchKey_searchKeyContainer, "field 'searchKeyContainer'", PullToRefreshRecyclerView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        SearchAppsFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.searchKeyContainer = null;
    }
}
