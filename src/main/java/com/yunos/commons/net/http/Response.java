/*
 * Wraps an HttpClient response so its body can be read as a raw, buffered, text or JSON stream. A
 * gzip-encoded body is unzipped on the way. Every reader goes through getInputStream, which reads
 * the entity's content stream.
 */
package com.yunos.commons.net.http;

import com.yunos.commons.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http返回数据对象
 */
public class Response {

	private HttpResponse mHttpResponse;

	private HttpClient mClient;

	public Response(HttpClient client, HttpResponse response) {
		mClient = client;
		mHttpResponse = response;
	}

	/**
	 * 获取带缓冲的输入流
	 */
	public BufferedInputStream getBufferedInputStream() {
		return new BufferedInputStream(getInputStream());
	}

	/**
	 * 获取内容长度
	 */
	public long getContentLength() {
		// HttpEntity reports a negative length when the size is unknown, as with chunked replies.
		return this.mHttpResponse.getEntity().getContentLength();
	}

	/**
	 * 获取Inputstream, gzip编码时自动解压, 出错时返回null
	 */
	public InputStream getInputStream() {

		InputStream in = null;
		try {
			Header contentEncoding = this.mHttpResponse
					.getFirstHeader("Content-Encoding");
			// Matches "gzip" anywhere in the header, ignoring case, so a value such as "x-gzip" is
			// also unzipped.
			if (contentEncoding != null
					&& contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
				in = new GZIPInputStream(this.mHttpResponse.getEntity()
						.getContent());
			} else {
				in = this.mHttpResponse.getEntity().getContent();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Null on failure, and that null is passed on to getBufferedInputStream and getString.
		return in;
	}

	/**
	 * 将返回字符串转换为JSONObject对象
	 */
	public JSONObject getJSONObject() throws IOException, JSONException {
		return new JSONObject(getString());
	}

	/**
	 * 读取返回结果
	 */
	public String getString() throws IOException {
		InputStream is = this.getInputStream();
		String result = IOUtils.readString(is);
		return result;
	}
}
