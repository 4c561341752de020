package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * One notice pinned on the recommend page: its title and the post it opens.
 */
public class RecommendNotice implements Serializable {
    public String b_notice_name;
    /**
     * An id, not a link; the notice opens the post with this id.
     */
    public String b_post_id;
}
