package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;
import java.util.ArrayList;

/** A forum user as boards list them (moderators): id, nick and avatar. */
public class ForumUser implements Serializable {
    public String bamen_user_id;
    public String user_nick;
    public String new_head_url;
    public FrameImage user_head_frame;
    /**
     * A user can wear several titles; each entry is one badge picture.
     */
    public ArrayList<TitleInfo> list_title_img;
}
