package com.pellanix.forum.http.bean.forum;

import com.torvenix.forum.bean.ClassListInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A board's detail: the board (b_forum), its post classes (tabs), pinned posts and moderators (sent both
 * as list_forum_admin and userCenterDataList). state "1" is success.
 */
public class ForumsInfo implements Serializable {
    public String state;
    public String msg;
    public ForumModel data;

    public static class ForumModel implements Serializable {
        public BForumInfo b_forum;
        public ArrayList<ClassListInfo> class_list;
        public ArrayList<TopicInfo> list_top_post;
        /**
         * The same moderators also come in userCenterDataList; read either, not both, to avoid
         * listing them twice.
         */
        public ArrayList<ForumUser> list_forum_admin;
        public ArrayList<ForumUser> userCenterDataList;
    }
}
