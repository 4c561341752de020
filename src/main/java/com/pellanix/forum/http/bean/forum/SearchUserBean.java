package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the user search: the users found are in data.list_moderator.
 */
public class SearchUserBean implements Serializable {
    public String state;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        /**
         * Starts null, as does data; check both before reading the results.
         */
        public ArrayList<SearchUserData> list_moderator;
    }
}
