/*
 * Holds three tag lists from a response: commonly used tags, hot tags and the user's own tags,
 * with field names matching the JSON keys. The getters and setters pass the lists through without
 * copying, and each field stays null until it is set.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

public class GVCommentHotSelfTags {

    /**
     * commonly_tags : [{"id":123,"title":"标题"}]
     * hot_tags : [{"id":123,"num":2,"title":"标题"}]
     * user_tags : [{"id":123,"title":"标题"}]
     */

    private List<CommonlyTags> commonly_tags;
    /**
     * Per the sample above, hot-tag entries are the only ones carrying a num count.
     */
    private List<HotTags> hot_tags;
    private List<UserTags> user_tags;

    public List<CommonlyTags> getCommonly_tags() {
        return commonly_tags;
    }

    public void setCommonly_tags(List<CommonlyTags> commonly_tags) {
        this.commonly_tags = commonly_tags;
    }

    public List<HotTags> getHot_tags() {
        return hot_tags;
    }

    public void setHot_tags(List<HotTags> hot_tags) {
        this.hot_tags = hot_tags;
    }

    public List<UserTags> getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(List<UserTags> user_tags) {
        this.user_tags = user_tags;
    }


}
