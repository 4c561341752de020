package com.torvenix.pellanix.subscriber;

/**
 * The same subscriber as {@link com.torvenix.pellanix.rx.SimpleSubscriber}, under the package the
 * web pages import it from.
 */
public class SimpleSubscriber<T> extends com.torvenix.pellanix.rx.SimpleSubscriber<T> {
}
