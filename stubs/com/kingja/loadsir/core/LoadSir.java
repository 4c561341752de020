/*
 * Stand-in for LoadSir (com.kingja.loadsir.core.LoadSir), which Maven Central does not serve: holds the state
 * pages registered once by the app and wraps a target (a View, or an Activity's content) in a layout that can show
 * those pages over it.
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static volatile LoadSir defaultLoadSir;

    private final List<Class<? extends Callback>> callbacks = new ArrayList<>();
    private Class<? extends Callback> defaultCallback;

    private LoadSir() {
    }

    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) {
                    defaultLoadSir = new LoadSir();
                }
            }
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup root = ((Activity) target).findViewById(android.R.id.content);
            content = root.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir target must be an Activity or a View");
        }
        LoadLayout layout = new LoadLayout(content.getContext(), onReloadListener);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(layout, index, params);
        }
        layout.setSuccess(content);
        for (Class<? extends Callback> c : callbacks) {
            layout.addCallback(c);
        }
        LoadService service = new LoadService(layout);
        if (defaultCallback != null) {
            service.showCallback(defaultCallback);
        } else {
            service.showSuccess();
        }
        return service;
    }

    public static class Builder {
        private final List<Class<? extends Callback>> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            // Only the callback's class is kept here, while LoadSir keeps the instance and copies
            // it for each registered target.
            callbacks.add(callback.getClass());
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        /** Makes these pages the ones getDefault() registers targets with. */
        public void commit() {
            LoadSir sir = getDefault();
            synchronized (sir) {
                sir.callbacks.clear();
                sir.callbacks.addAll(callbacks);
                sir.defaultCallback = defaultCallback;
            }
        }
    }
}
