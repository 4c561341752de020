/*
 * Broadcasts any object to registered Subscriber instances on the Android main thread. post
 * dispatches at once when already on the main thread, and otherwise queues the dispatch on a
 * main-looper Handler. Subscribers are held through weak references in a copy-on-write list.
 * Delivery reflects over each subscriber's declared methods to find handlers matching the event's
 * class.
 */
package com.calsator.libs.cache;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于广播消息，通过主线程 Handler 分发<br/>
 * 注册{@link Subscriber}，发布{@link #post(Object)}<br/>
 *
 */
public class EventBus2 {

	/**
	 * volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile EventBus2 instance;
	private CopyOnWriteArrayList<WeakReference<Subscriber>> listeners;
	private Handler mainHandler;

	private EventBus2() {
		listeners = new CopyOnWriteArrayList<WeakReference<Subscriber>>();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static EventBus2 getInstance() {
		if (instance == null) {
			synchronized (EventBus2.class) {
				if (instance == null) {
					instance = new EventBus2();
				}
			}
		}
		return instance;
	}

	public void register(Subscriber listener) {
		if (listener == null) {
			return;
		}
		synchronized (this) {
			WeakReference<Subscriber> reference = new WeakReference<Subscriber>(
					listener);
			if (listeners.isEmpty()) {
				listeners.add(reference);
				return;
			}
			// Duplicates are detected by identity against live referents, so registering the same
			// object twice keeps one entry.
			for (WeakReference<Subscriber> each : listeners) {
				if (listener == each.get()) {
					return;
				}
			}
			listeners.add(reference);
		}
	}

	public synchronized void unregister(Subscriber listener) {
		if (listener == null) {
			return;
		}
		if (listeners == null || listeners.isEmpty()) {
			return;
		}
		WeakReference<Subscriber> result = null;
		for (WeakReference<Subscriber> each : listeners) {
			if (listener == each.get()) {
				result = each;
				break;
			}
		}
		if (result != null) {
			// Only the first matching entry is removed; register keeps at most one entry per live
			// object.
			listeners.remove(result);
		}
	}

	public void post(final Object event) {
		if (isMainThread()) {
			dispatchToSubscribers(event);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					dispatchToSubscribers(event);
				}
			});
		}
	}

	private void dispatchToSubscribers(Object event) {
		if (event == null || listeners == null || listeners.isEmpty()) {
			return;
		}
		try {
			String eventClassName = event.getClass().getName();
			// Iterating a copy-on-write snapshot lets subscribers register or unregister during
			// delivery; a reference whose subscriber was collected yields null, which deliver
			// ignores.
			for (WeakReference<Subscriber> listener : listeners) {
				deliver(listener.get(), eventClassName, event);
			}
		} catch (Exception e) {
		}
	}

	private void deliver(Subscriber listener, String eventClassName,
			Object event) {
		if (listener == null || eventClassName == null || event == null) {
			return;
		}
		try {
			// Only methods declared directly on the subscriber's own class are scanned, so
			// inherited handlers are not found.
			Method[] methods = listener.getClass().getDeclaredMethods();
			if (methods == null || methods.length < 1) {
				return;
			}
			for (Method method : methods) {
				String methodName = method.getName();
				if (methodName == null
						|| !methodName.startsWith("on")) {
					continue;
				}
				Class<?>[] parameters = method.getParameterTypes();
				if (parameters == null) {
					continue;
				}
				if (parameters.length != 1) {
					continue;
				}
				// Matching is by exact class name: a String event reaches onEvent(String) but not
				// onEvent(Object) or a method taking an interface String implements.
				if (!eventClassName.equals(parameters[0].getName())) {
					continue;
				}
				try {
					method.invoke(listener, event);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}

	private boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

}
