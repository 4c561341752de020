package com.calsator.libs.http;

/**
 * 网络请求接口，回调接口
 * 
 */
public interface HttpCallback2 {
	
	/**
	 * 请求成功
	 * @param response       返回字符串
	 */
	public void onSuccess(String response);
	
	/**
	 * 请求失败
	 * @param errorMessage   错误信息
	 */
	public void onError(String errorMessage);
	
}
