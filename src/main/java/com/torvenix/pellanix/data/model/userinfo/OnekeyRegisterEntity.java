/*
 * Fixed once built: the constructor sets all three values and only getters follow, so a one-key
 * registration result cannot change afterwards.
 */
package com.torvenix.pellanix.data.model.userinfo;

/**
 * 一键注册结果：账号、密码与注册类型（为空表示旧流程）
 */
public class OnekeyRegisterEntity {
    private String username;
    private String password;
    private String registerType;

    /**
     * Stores the arguments as given, nulls included.
     */
    public OnekeyRegisterEntity(String username, String password, String registerType) {
        this.username = username;
        this.password = password;
        this.registerType = registerType;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getRegisterType() {
        return registerType;
    }
}
