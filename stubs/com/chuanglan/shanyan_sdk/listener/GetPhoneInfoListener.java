/* Stand-in for ShanYan one-key login (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener): pre-fetch outcome. */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
