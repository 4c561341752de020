/*
 * Serializable board section with type, order and name strings, a list of TopicInfo entries and a
 * separately stored list size.
 */
package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description ：板块信息
 */

public class ModelPageInfo implements Serializable {
    public String fun_type;
    public String show_order;
    public int model_data_list_size;
    public String comm_name;
    public ArrayList<TopicInfo> model_data_list;

}
