package com.torvenix.downframework.utils;

/**
 * PreferencesUtil 的另一个名字：读写同一份配置（如 isNotFirstStart）。
 */
public class PreferenceUtils extends PreferencesUtil {
}
