package com.torvenix.forum.user.favorite.bean;

import com.torvenix.forum.find.concerns.bean.ConcernsBean;

/**
 * A video or post the user liked: the same item as the find tab's concerns list, with its view count.
 */
public class FavoriteBean extends ConcernsBean {
    /**
     * View count, 0 when absent; every other field comes from ConcernsBean.
     */
    private int browse_num;

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }
}
