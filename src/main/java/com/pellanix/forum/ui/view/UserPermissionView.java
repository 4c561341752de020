package com.pellanix.forum.ui.view;

import com.pellanix.forum.http.bean.forum.UserPermissionInfo;

/**
 * 接收用户的论坛权限
 */
public interface UserPermissionView {
    void showUserPermission(UserPermissionInfo info);
}
