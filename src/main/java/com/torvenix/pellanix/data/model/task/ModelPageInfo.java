package com.torvenix.pellanix.data.model.task;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: its items and the paging of the whole list.
 *
 * @param <T> the item type
 */
public class ModelPageInfo<T> implements Serializable {
    private int pageNum;
    private int pageSize;
    /**
     * Counts the whole list, not this page: total 45 with pageSize 20 makes 3 pages.
     */
    private int total;
    private List<T> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
