/*
 * Serializable holder of a template code and the TapTapData cards that belong to it, read through
 * getters only; each card can later be refreshed through its own updateAll.
 */
package com.torvenix.pellanix.data.model.home;

import com.torvenix.pellanix.data.model.appinfo.TapTapData;

import java.io.Serializable;
import java.util.List;

/**
 * 模块中的一个模版：code（"chosen" 精选、"adv" 广告）与其卡片。
 */
public class BmHomeTemplates implements Serializable {
    private String code;
    private List<TapTapData> data;

    public String getCode() {
        return code;
    }

    public List<TapTapData> getData() {
        return data;
    }
}
