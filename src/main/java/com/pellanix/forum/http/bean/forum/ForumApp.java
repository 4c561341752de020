package com.pellanix.forum.http.bean.forum;

import java.io.Serializable;

/**
 * A label of a post's content: status 0 a game (with its download data), 1 an @user, 2 a linked post;
 * app_id holds the game's, user's or post's id. sysflag "1" means the game is still listed.
 */
public class ForumApp implements Serializable {
    public String app_id;
    public String name;
    /**
     * Only status 0 (a game) uses the download fields below; other kinds carry just the id and
     * name.
     */
    public int status;
    public String icon;
    public String downloadCount;
    public String sizeName;
    public String sysflag;
    public String downloadUrl;
    public String packageName;
    public String version;
    public String appMd5;
}
