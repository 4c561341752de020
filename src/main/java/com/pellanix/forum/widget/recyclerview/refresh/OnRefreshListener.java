/*
 * The single callback that each pull-to-refresh gesture is passed to.
 */
package com.pellanix.forum.widget.recyclerview.refresh;

public interface OnRefreshListener {
    void onRefresh();
}
