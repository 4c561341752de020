/*
 * Holds one batch of comment replies, the server's current time as text, and an is_more flag. The
 * fields are plain and are set and read directly.
 */
package com.torvenix.gamevideo.bean;

import java.util.List;

public class GVCommentReplys {

    /**
     * replys : [{"app_id":123,"comment_id":123,"content":"内容","current_time":1556672542000,"head_frame":"","head_url":"","id":123,"is_del":"0","is_like":"-1","like_num":2,"reply_id":123,"reply_nick":"哈哈哈","reply_user_id":"0","time":1556672542000,"user_id":"0","user_nick":"楚留香","user_reply_id":"0","user_reply_nick":"哈哈呵呵"}]
     * sys_current_time : 2021-08-24 15:20:38
     */

    private List<GVCommentReply> replys;
    /**
     * Formatted date-time text, unlike the millisecond timestamps inside the reply entries.
     */
    private String sys_current_time;
    /**
     * Missing from the sample above; as a primitive boolean it is false until set, so an absent
     * flag reads as "no more".
     */
    private boolean is_more;

    public List<GVCommentReply> getReplys() {
        return replys;
    }

    public void setReplys(List<GVCommentReply> replys) {
        this.replys = replys;
    }

    public String getSys_current_time() {
        return sys_current_time;
    }

    public void setSys_current_time(String sys_current_time) {
        this.sys_current_time = sys_current_time;
    }

    public boolean isIs_more() {
        return is_more;
    }

    public void setIs_more(boolean is_more) {
        this.is_more = is_more;
    }
}
