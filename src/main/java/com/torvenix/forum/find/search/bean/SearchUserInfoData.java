/*
 * Wraps moderator search results as a Serializable bean: a list of SearchUserData entries plus two
 * size values, all public fields with accessors that only return and assign.
 */
package com.torvenix.forum.find.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchUserInfoData implements Serializable {

    /**
     * Both sizes are Strings and are stored apart from list_moderator; nothing here compares them
     * with list_moderator.size(), so parse and check them before use.
     */
    public String list_moderator_total_size;
    public String list_moderator_size;
    public ArrayList<SearchUserData> list_moderator;


    public String getList_moderator_total_size() {
        return list_moderator_total_size;
    }

    public void setList_moderator_total_size(String list_moderator_total_size) {
        this.list_moderator_total_size = list_moderator_total_size;
    }

    public String getList_moderator_size() {
        return list_moderator_size;
    }

    public void setList_moderator_size(String list_moderator_size) {
        this.list_moderator_size = list_moderator_size;
    }

    public ArrayList<SearchUserData> getList_moderator() {
        return list_moderator;
    }

    public void setList_moderator(ArrayList<SearchUserData> list_moderator) {
        this.list_moderator = list_moderator;
    }
}
