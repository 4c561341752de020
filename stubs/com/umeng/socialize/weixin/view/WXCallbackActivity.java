/*
 * Stand-in for Umeng Share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity), which
 * can't be had here. Without the share SDK there is nothing to route, so it is a plain Activity; the app's
 * WXEntryActivity handles WeChat's results itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
