package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The notices shown above the recommended posts (state "1" = success).
 */
public class RecommendNotices implements Serializable {
    public String state;
    public String msg;
    /**
     * Starts null; each entry is one notice line above the recommended posts.
     */
    public ArrayList<RecommendNotice> data;
}
