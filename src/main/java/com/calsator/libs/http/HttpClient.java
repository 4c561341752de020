/*
 * Lazily created singleton that queues each request as an HttpTask on a fixed pool of five worker
 * threads; send returns without waiting.
 */
package com.calsator.libs.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 		<p/>
 * 
 *         Http请求工具类
 */
public class HttpClient {

	private ExecutorService threadPool;

	private HttpClient() {
		threadPool = Executors.newFixedThreadPool(5);
	}

	public static HttpClient getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * The holder class defers construction until getInstance first runs, and class initialization
	 * yields one instance across threads.
	 */
	private static class InstanceHolder {
		private static HttpClient INSTANCE = new HttpClient();
	}

	/**
	 * 发送Http请求
	 * 
	 * @param request
	 * @param callback
	 */
	public void send(HttpRequest request, HttpCallback2 callback) {
		if (request == null) {
			return;
		}
		threadPool.execute(new HttpTask(request, callback));
	}

}
