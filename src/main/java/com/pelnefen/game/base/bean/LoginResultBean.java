/*
 * Holds the signed-in user from the login answer. LoginManager stores it as Gson JSON in
 * preferences and reads it back, so renaming a field makes older saved logins lose that value.
 */
package com.pelnefen.game.base.bean;

/**
 * The signed-in SDK user as the login answer gives it.
 */
public class LoginResultBean {
    private String mem_id;
    /**
     * LoginManager.isSignedIn needs a non-empty user_token here; a saved login without one still
     * counts as signed out.
     */
    private String user_token;
    /**
     * LoginManager.getUserId prefers this mobile over the temporary account id, so a saved login
     * with a mobile replaces the temporary identity.
     */
    private String mobile;
    private String nickname;
    private String portrait;

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
