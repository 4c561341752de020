package com.torvenix.downframework.utils;

import android.content.Context;

/**
 * AppUtil 的另一个名字。
 */
public class AppUtils extends AppUtil {
}
