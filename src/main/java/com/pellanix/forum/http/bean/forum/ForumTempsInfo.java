/*
 * Generic serializable container for one display module. It holds a style string, a title, and
 * content of type T either as a list or as a single item, each through plain getters and setters.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.List;

public class ForumTempsInfo<T> implements Serializable {

    private String modelStyle;
    private String modelTitle;
    /**
     * The list and the single item can both be set, and nothing here links them, so callers decide
     * which one a given style reads.
     */
    private List<T> modelDatas;
    private T modelData;

    public String getModelStyle() {
        return modelStyle;
    }

    public void setModelStyle(String modelStyle) {
        this.modelStyle = modelStyle;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public List<T> getModelDatas() {
        return modelDatas;
    }

    public void setModelDatas(List<T> modelDatas) {
        this.modelDatas = modelDatas;
    }

    public T getModelData() {
        return modelData;
    }

    public void setModelData(T modelData) {
        this.modelData = modelData;
    }
}
