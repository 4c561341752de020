/*
 * Stand-in for LoadSir (com.kingja.loadsir.callback.Callback), which Maven Central does not serve: one state page
 * (loading, empty, error...) that a LoadService can show over its target. A subclass names its layout in
 * onCreateView (or builds its view in onBuildView); tapping the page asks for a reload unless onReloadEvent
 * takes the tap itself.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout resource of this page. */
    protected abstract int onCreateView();

    /** Builds the page in code instead of inflating onCreateView's layout; null to inflate. */
    protected View onBuildView(Context context) {
        return null;
    }

    /** Return true to take a tap on the page here, so no reload is asked for. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Makes this page's view for the given frame; tapping it asks the listener for a reload. */
    public View obtainRootView(final Context context, ViewGroup parent, final OnReloadListener onReloadListener) {
        View view = onBuildView(context);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        }
        final View page = view;
        page.setOnClickListener(v -> {
            if (onReloadEvent(context, page)) {
                return;
            }
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return page;
    }

    /** Called each time the page is shown. */
    public void onAttach(Context context, View view) {
    }

    /** Called each time the page is hidden again. */
    public void onDetach() {
    }
}
