/*
 * Stand-in for LoadSir (com.kingja.loadsir.core.LoadService): the handle on one registered target, switching it
 * between its content (success) and the state pages. Calls from other threads are moved to the main thread.
 */
package com.kingja.loadsir.core;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;

public class LoadService {
    private final LoadLayout loadLayout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showSuccess() {
        showCallback(null);
    }

    /** Shows the page of the given class over the target; null shows the target itself. */
    public void showCallback(final Class<? extends Callback> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadLayout.show(callback);
        } else {
            mainHandler.post(() -> loadLayout.show(callback));
        }
    }

    /** Lets the transport change the given page's view (made now if not made yet). */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), loadLayout.obtainView(callback));
        return this;
    }
}
