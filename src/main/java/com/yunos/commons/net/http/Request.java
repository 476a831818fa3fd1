/*
 * Wraps Apache HttpClient to build and send a GET or POST. A request can carry query or form
 * parameters, a raw entity, multipart file bodies and extra headers, which callers set through the
 * add and set methods before execute. execute turns them into an HttpRequestBase, sends it through
 * the client made in the constructor and wraps the reply in a Response. Non-200 codes go to a
 * static callback if one is set, otherwise they fail the call. disConnect aborts the current
 * request and shuts the client down.
 */
package com.yunos.commons.net.http;

import android.util.Log;

import com.yunos.commons.exception.HttpRequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Http请求类
 */

public class Request {

	public final static String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1";

	public final static String TAG = "http";

	/**
	 * request method
	 */
	private HttpMethod mMethod = HttpMethod.Get;

	/**
	 * request action url
	 */
	private String mActionUrl;

	/**
	 * action parameters
	 */
	private List<BasicNameValuePair> mParams;

	private Map<String, ContentBody> mBodies;

	private HttpEntity mHttpEntity;

	private HashMap<String, String> mHeaders;

	private HttpClient mHttpClient;

	private HttpRequestBase mHttpRequest = null;

	/**
	 * Static, so one callback set through setOnErrorCodeCallback applies to every Request.
	 */
	private static OnErrorCodeCallback mOnErrorCodeCallback;

	protected static HttpRequestRetryHandler mRetryHandler = new RequestRetryHandler();

	public Request(HttpMethod method, String url) {
		this(method, url, null);
	}

	public Request(HttpMethod method, String url, String httpProxy) {
		this.mMethod = method;
		this.mActionUrl = url;

		synchronized (Request.class) {
			// mHttpClient is an instance field that starts null, so each new Request builds its
			// own client here; the class lock serialises only this creation.
			if (mHttpClient == null) {
				mHttpClient = this.createHttpClient(httpProxy);
			}
		}
	}

	private String getFormatedUrl() {
		try {
			StringBuffer result = new StringBuffer(mActionUrl);
			if (mParams != null && mParams.size() > 0) {
				if (mActionUrl.indexOf("?") >= 0) {
					result.append("&");
				} else {
					result.append("?");
				}
				for (BasicNameValuePair param : mParams) {
					result.append(param.getName()).append("=")
							.append(URLEncoder.encode(param.getValue(), "UTF-8"))
							.append("&");
				}
				// 去除最后一个"&"字符
				result.deleteCharAt(result.length() - 1);
			}
			return result.toString();
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this path is not expected to run; sneakyThrow
			// rethrows the checked exception without declaring it.
			throw Request.<RuntimeException> sneakyThrow(e);
		}
	}

	private HttpGet requestByGet() {
		String targetURL = getFormatedUrl();
		Log.i(TAG, "[get]url:" + targetURL);
		HttpGet request = new HttpGet(targetURL);
		return request;
	}

	private HttpPost requestByPost() {
		HttpPost request = null;
		// The body is chosen in a fixed order: a set entity wins, then multipart bodies, then
		// form-encoded params. In the first two cases the params travel in the query string
		// instead.
		if (mHttpEntity != null) {
			// 使用httpEntity方式提交参数
			// this.params尝试放在URL后面进行提交
			String targetURL = getFormatedUrl();
			Log.i(TAG, "[post]url:" + targetURL);
			request = new HttpPost(targetURL);
			request.setEntity(mHttpEntity);
		} else if (mBodies != null) {
			request = new HttpPost(getFormatedUrl());
			MultipartEntity multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			for (Entry<String, ContentBody> entry : mBodies.entrySet()) {
				multipartEntity.addPart(entry.getKey(), entry.getValue());
			}
			request.setEntity(multipartEntity);
		} else {
			// 使用params方式提交参数
			request = new HttpPost(mActionUrl);
			// 设置POST参数
			if (mParams != null) {
				// In this branch the params become a UTF-8 form body, and the URL is used without
				// a query string.
				try {
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							this.mParams, HTTP.UTF_8);
					request.setEntity(entity);
				} catch (UnsupportedEncodingException e) {
					throw Request.<RuntimeException> sneakyThrow(e);
				}
			}
		}
		return request;
	}

	public static void setOnErrorCodeCallback(OnErrorCodeCallback callback) {
		Request.mOnErrorCodeCallback = callback;
	}

	public void addFile(String formName, FileBody fileBody) {
		if (mBodies == null) {
			mBodies = new HashMap<String, ContentBody>();
		}
		// Bodies are kept in a HashMap keyed by form name, so a later call with the same name
		// replaces the earlier body.
		mBodies.put(formName, fileBody);
	}

	public void addHeader(String key, String value) {
		if (mHeaders == null) {
			mHeaders = new HashMap<String, String>();
		}
		mHeaders.put(key, value);
	}

	public void addParam(BasicNameValuePair param) {
		if (mParams == null) {
			mParams = new ArrayList<BasicNameValuePair>();
		}
		mParams.add(param);
	}

	public HttpClient createHttpClient(String httpProxy) {
		// One 30-second value bounds the wait for a pooled connection, connection setup and each
		// socket read.
		int timeout = 30 * 1000;
		BasicHttpParams params = new BasicHttpParams();
		// 设置超时时间
		ConnManagerParams.setTimeout(params, timeout);
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		// 设置http.protocol.expect-continue属性的值
		// http.protocol.expect-continue属性
		// 用于决定使用Expect/continue握手。Expect/continue握手允许HTTP/1.1客户端，在发送请求消息正文之前，
		// 先发送请求头部给服务器，用于确定是否接受消息正文
		HttpProtocolParams.setUseExpectContinue(params, false);
		// 设置试图在HTTP请求中使用的user-agent伪装
		HttpProtocolParams.setUserAgent(params, USER_AGENT);
		// 设置此参数以选择HTTP协议版本
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// 设置此参数以选择HTTP字符编码
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// 设置代理（为空时直连）
		if (httpProxy != null) {
			ConnRouteParams.setDefaultProxy(params, HttpHost.create(httpProxy));
		}
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		// The thread-safe connection manager lets one client carry several requests at once, over
		// the registered http (port 80) and https (port 443) schemes.
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		DefaultHttpClient client = new DefaultHttpClient(manager, params);
		return client;
	}

	public void disConnect() {
		// Aborting first stops any transfer in progress. Shutting the connection manager down then
		// closes the connections the client holds, and nulling both fields stops a second call
		// from repeating the work.
		if (mHttpRequest != null && !mHttpRequest.isAborted()) {
			mHttpRequest.abort();
			mHttpRequest = null;
		}
		if (mHttpClient != null) {
			mHttpClient.getConnectionManager().shutdown();
			mHttpClient = null;
		}
	}

	/**
	 * 请求网络
	 */
	public Response execute() {
		switch (this.mMethod) {
		case Get:
			this.mHttpRequest = requestByGet();
			break;
		case Post:
			this.mHttpRequest = requestByPost();
			break;
		default:
			break;
		}

		// 增加keep alive
		this.mHttpRequest.addHeader("Connection", "Keep-Alive");
		this.mHttpRequest.addHeader("Charset", HTTP.UTF_8);

		// The fixed Connection and Charset headers go on first. addHeader appends rather than
		// replaces, so a caller header with the same name is sent as an extra header.
		if (mHeaders != null) {
			for (Entry<String, String> h : this.mHeaders.entrySet()) {
				this.mHttpRequest.addHeader(h.getKey(), h.getValue());
			}
		}

		Log.i(Request.TAG, "request line:" + this.mHttpRequest.getRequestLine());

		HttpResponse httpResponse;
		try {
			httpResponse = mHttpClient.execute(this.mHttpRequest);
			Log.i(TAG, "status line:" + httpResponse.getStatusLine().toString());

			int statusCode = httpResponse.getStatusLine().getStatusCode();

			// With a callback set, a non-200 reply is reported to it and is then still returned as
			// a Response. Without one, the entity is consumed so the connection can be released,
			// and an HttpRequestException is thrown.
			if (statusCode != org.apache.http.HttpStatus.SC_OK) {
				if (mOnErrorCodeCallback == null) {
					HttpEntity errorEntity = httpResponse.getEntity();
					if (errorEntity != null) {
						errorEntity.consumeContent();
					}
					throw new HttpRequestException("服务器返回错误");
				}
				mOnErrorCodeCallback.onErrorCode(statusCode, httpResponse
						.getStatusLine().getReasonPhrase());
			}

			return new Response(mHttpClient, httpResponse);
		} catch (Exception e) {
			// Any failure, including checked IOExceptions from the client, leaves as the original
			// exception without being declared.
			throw Request.<RuntimeException> sneakyThrow(e);
		}
	}

	public HttpMethod getMthod() {
		return mMethod;
	}

	public List<BasicNameValuePair> getParams() {
		return mParams;
	}

	public String getUrl() {
		return mActionUrl;
	}

	public void setEntity(HttpEntity httpEntity) {
		this.mHttpEntity = httpEntity;
	}

	public void setFiles(Map<String, ContentBody> files) {
		mBodies = files;
	}

	public void setParams(List<BasicNameValuePair> params) {
		this.mParams = params;
	}

	/**
	 * 不声明受检异常而原样抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write "throw" in front of the call.
		throw (T) thrown;
	}

}
