/*
 * Serializable hot board section with its id, name, type and order strings, a list of BForumInfo
 * entries and a separately stored count.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description ：热门板块item
 */

public class BoradItem implements Serializable {
    public String fun_type;
    public String show_order;
    public int model_data_list_size;
    public String id;
    public String comm_name;
    public ArrayList<BForumInfo> model_data_list;

}
