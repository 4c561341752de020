package com.calsator.libs.platform;

/**
 * 平台打通回调接口
 */
public interface PlatformCallback {
    /**
     * 获取结果
     *
     * @param type  返回结果类型
     * @param value 值
     * @param extra 扩展字段
     */
    void onResult(String type, String value, String extra);


    /**
     * 完成
     */
    void onComplete();

}
