/*
 * Decides whether Apache HttpClient may resend a request after an I/O failure. It stops once three
 * executions have been made and never resends after an SSL handshake failure.
 */
package com.yunos.commons.net.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 自定义重试处理类<br>
 * 防止出现重复请求
 */

final class RequestRetryHandler implements HttpRequestRetryHandler {

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		if (executionCount >= 3) {
			// 重试三次,如果大于,不重试
			return false;
		}
		if (exception instanceof NoHttpResponseException) {
			// 如果服务器关闭了连接, 就重试
			return true;
		}

		if (exception instanceof SSLHandshakeException) {
			// SSL握手异常, 不重试
			return false;
		}

		// 不带请求实体的请求视为幂等, 可以重试
		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		// A GET carries no entity and is retried, while a POST encloses one and is not, so a form
		// or upload is not sent twice.
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		if (idempotent) {
			return true;
		}
		return false;
	}

}
