/*
 * Stand-in for LoadSir (com.kingja.loadsir.core.LoadLayout): the frame put in place of a registered target. It
 * holds the target and one view per state page, made on first use, and shows one of them at a time.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final Map<Class<? extends Callback>, View> views = new LinkedHashMap<>();
    private View success;
    private Callback current;

    LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setSuccess(View content) {
        success = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void addCallback(Class<? extends Callback> type) {
        try {
            // Each page gets a new instance from its class's no-argument constructor, so fields
            // set on the callback object the app passed to the builder are lost; LoadSir instead
            // copies that object itself.
            callbacks.put(type, type.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LoadSir callback " + type.getName() + " needs a no-argument constructor", e);
        }
    }

    View obtainView(Class<? extends Callback> type) {
        View view = views.get(type);
        if (view != null) {
            return view;
        }
        final Callback callback = callbacks.get(type);
        if (callback == null) {
            throw new IllegalArgumentException("LoadSir callback " + type.getName() + " was not added");
        }
        final View page = callback.obtainRootView(getContext(), this, onReloadListener);
        page.setVisibility(GONE);
        addView(page);
        views.put(type, page);
        return page;
    }

    void show(Class<? extends Callback> type) {
        View shown = type == null ? success : obtainView(type);
        Callback next = type == null ? null : callbacks.get(type);
        if (current != null && current != next) {
            current.onDetach();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : (child == success ? INVISIBLE : GONE));
        }
        if (next != null && next != current) {
            next.onAttach(getContext(), shown);
        }
        current = next;
    }
}
