package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/** One reward given: the giver, the beans and the words sent with them. */
public class RewardRecordinfos implements Serializable {
    public String id;
    public String bamen_user_id;
    public String user_nick;
    public String new_head_url;
    public FrameImage user_head_frame;
    public ArrayList<TitleInfo> list_title_img;
    /**
     * The beans given as an int; create_time stays the server's string.
     */
    public int bamen_dou_num;
    public String reward_words;
    public String create_time;
}
