package com.torvenix.pellanix.data.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * One module (template) of a layout page: its code ("adv" for adverts), how it is laid out, and its
 * items.
 *
 * @param <T> the item type of the module
 */
public class BmHomeNewTemplates<T> implements Serializable {
    /**
     * No setters, so every field keeps what the answer carried; an int the answer leaves out reads
     * as 0.
     */
    private String code;
    private int orderStyle;
    /** 1: randomise the items' order. */
    private int randSort;
    /** The module's name in statistics events. */
    private String statisticsType;
    /** 1: the last module of the page. */
    private int hasEndModule;
    /**
     * Null when the answer has no data field. The element type depends on the page: see
     * DataNewObject and BmIndicatorEntity.
     */
    private List<T> data;

    public String getCode() {
        return code;
    }

    public int getOrderStyle() {
        return orderStyle;
    }

    public int getRandSort() {
        return randSort;
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    public int getHasEndModule() {
        return hasEndModule;
    }

    public List<T> getData() {
        return data;
    }
}
