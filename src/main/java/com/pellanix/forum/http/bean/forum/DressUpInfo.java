package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * One head frame or title of the dress-up page: is_use "1" when worn; source "0" when it can't be
 * exchanged (an exclusive one, source_details says how it is won), otherwise its price in beans.
 */
public class DressUpInfo implements Serializable {
    public int id;
    public String head_name;
    public String t_name;
    public String img_url;
    public String url;
    public String is_use;
    /**
     * A string: "0" marks an exclusive one; otherwise it reads as a price, e.g. "300" costs 300
     * beans.
     */
    public String source;
    public String source_details;
    public String bamen_id;
}
