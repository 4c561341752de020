package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The community page's answer: its sections (hot boards, game boards...), each a BoradItem with its boards.
 */
public class BoradBean implements Serializable {
    public String state;
    public String msg;
    /**
     * Not initialised here, so it stays null until filled; check it before iterating.
     */
    public ArrayList<BoradItem> show_modelData_list;
}
