/*
 * Callback asked to load the page named by a key of type K.
 */
package com.pellanix.forum.widget.recyclerview.helper;

public interface OnPageListener<K> {
    void loadPage(K pageKey);
}
