/*
 * Records an account that has logged in on this device: a boxed local id, the numeric user id, the
 * account name and password as strings, an avatar address, and the last login time as a long. The
 * class only holds values and does no transformation or validation, so each getter returns exactly
 * what was set.
 */
package com.pellanix.greendaolib.bean;

/**
 * 本机登录过的账号
 */
public class SimpleSysUser {

    private Long id;
    //用户id
    private long userId;
    //账号
    private String userName;
    //密码
    private String password;
    //头像
    private String headUrl;
    //上次登录时间
    private long loginTime;

    /**
     * Argument order matters: userId is a primitive long that comes before the strings, and
     * loginTime is the last argument.
     */
    public SimpleSysUser(Long id, long userId, String userName, String password, String headUrl, long loginTime) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.password = password;
        this.headUrl = headUrl;
        this.loginTime = loginTime;
    }

    public SimpleSysUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public long getLoginTime() {
        return this.loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

}
