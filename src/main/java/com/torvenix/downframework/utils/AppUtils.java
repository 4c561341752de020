package com.torvenix.downframework.utils;

/**
 * AppUtil 的另一个名字。
 */
public class AppUtils extends AppUtil {
}
