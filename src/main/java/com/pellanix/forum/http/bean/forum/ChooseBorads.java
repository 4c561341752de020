/*
 * Serializable holder for a state string, a message, a size and a list of BForumInfo entries.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseBorads implements Serializable {
    public String state;
    public String msg;
    public int size;
    public ArrayList<BForumInfo> data;

}
