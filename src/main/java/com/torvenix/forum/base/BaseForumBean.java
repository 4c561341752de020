/*
 * Serializable holder for a list of AssImageInfo entries; the setter stores the given list
 * reference and the getter returns it unchanged.
 */
package com.torvenix.forum.base;

import com.pellanix.basecommonlib.widget.assninegridview.AssImageInfo;

import java.io.Serializable;
import java.util.List;

public class BaseForumBean implements Serializable {

    List<AssImageInfo> assImageInfos;

    public List<AssImageInfo> getAssImageInfos() {
        return assImageInfos;
    }

    public void setAssImageInfos(List<AssImageInfo> assImageInfos) {
        this.assImageInfos = assImageInfos;
    }
}
