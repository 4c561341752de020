/*
 * Validates user names; null or empty input fails before the regex, and the regex's {5,15} after
 * the leading letter gives six to sixteen characters.
 */
package com.torvenix.pellanix.util;

import android.text.TextUtils;

/**
 * 字符串校验
 */
public class StringUtils {

    /**
     * 用户名规则：6-16位字母、数字或下划线，以字母开头
     */
    public static boolean checkUsername(String username) {
        return !TextUtils.isEmpty(username) && username.matches("[A-Za-z][A-Za-z0-9_]{5,15}");
    }
}
