package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * Fills a flow layout with a given number of child views, reusing the children it already has and
 * creating the missing ones from a view class name.
 */
public class FlowLayoutHelper {

    public interface OnChildViewListener {
        /**
         * @param view    the child for this index
         * @param idx     index of the child
         * @param created true when the view was just created, false when an existing one is reused
         */
        void onChildView(View view, int idx, boolean created);
    }

    /** Shows count children (creating views of viewClassName as needed) and hides the rest. */
    public void addChildViews(Context context, ViewGroup parent, int count, String viewClassName, OnChildViewListener listener) {
        for (int i = 0; i < count; i++) {
            View view;
            // Children are matched by index. The first count existing children are reused in
            // order, and new ones are appended after them.
            boolean created = i >= parent.getChildCount();
            if (created) {
                view = newView(context, viewClassName);
                if (view == null) {
                    // When a view can't be created, the method returns at once. Children handled
                    // so far stay visible, and the hiding loop below does not run.
                    return;
                }
                parent.addView(view);
            } else {
                view = parent.getChildAt(i);
            }
            view.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onChildView(view, i, created);
            }
        }
        // Extra children are hidden, not removed, so a later call with a larger count reuses them.
        for (int i = count; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setVisibility(View.GONE);
        }
    }

    private static View newView(Context context, String className) {
        try {
            // The class needs a public constructor that takes only a Context.
            Constructor<?> c = Class.forName(className).getConstructor(Context.class);
            return (View) c.newInstance(context);
        } catch (Exception e) {
            BmLogUtils.e("FlowLayoutHelper", String.valueOf(e));
            return null;
        }
    }
}
