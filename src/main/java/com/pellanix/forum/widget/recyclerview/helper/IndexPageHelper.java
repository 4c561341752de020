/*
 * Pages are keyed by integers counting up by one. The caller supplies the first key, while pages
 * one and two always match the literal keys 1 and 2.
 */
package com.pellanix.forum.widget.recyclerview.helper;

import java.util.List;

public class IndexPageHelper<T, H> extends PageHelper<Integer, T, H> {

    @Override
    protected boolean isFirstPage(Integer pageKey, Integer firstPageKey) {
        // pageKey must be non-null, since equals is called on it.
        return pageKey.equals(firstPageKey);
    }

    @Override
    protected boolean isSecondPage(Integer pageKey) {
        return pageKey.equals(2);
    }

    @Override
    protected boolean isPageOne(Integer pageKey) {
        return pageKey.equals(1);
    }

    @Override
    protected Integer getNextPageKey(Integer pageKey, List<T> dataSet) {
        // The loaded data is ignored, so after key 2 the next key is 3.
        return pageKey + 1;
    }
}
