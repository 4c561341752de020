/*
 * Serializable complaint option with an id, display text and a sort value, plus a private
 * selection flag reached only through isSelected and setSelected.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * description ：屏蔽item
 */

public class ComplaintOptionsInfo implements Serializable {
    public int id;
    public String option_content;
    public int sort;
    private boolean isSelected;

    /**
     * The constructor does not set sort, so it stays 0 until it is assigned.
     */
    public ComplaintOptionsInfo(int id, String content, boolean isSelect) {
        this.id = id;
        this.option_content = content;
        setSelected(isSelect);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
