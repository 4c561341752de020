/*
 * Mutable holder for one request's URL, method, headers, body and content type.
 */
package com.calsator.libs.http;

import java.util.Map;

/**
 * 		<p/>
 * 
 *         网络请求实体类
 */
public class HttpRequest {

	/**
	 * 网络请求地址
	 */
	public String url;

	/**
	 * 请求方法
	 */
	public String method;

	/**
	 * 请求头
	 */
	public Map<String, String> headers;

	/**
	 * 请求体内容
	 */
	public String body;

	public String contentType;
	
	public HttpRequest() {
		// The method stays GET unless the caller overrides it.
		method = "GET";
	}

}
