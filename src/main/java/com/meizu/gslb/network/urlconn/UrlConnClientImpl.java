/*
 * Sends one HTTP request through HttpURLConnection, built from a UrlConnRequestImpl, and wraps the
 * open connection in a UrlConnResponseImpl. performRequest opens a connection to the request's
 * actual URL and applies the request's SSL settings when they are present and the connection is
 * HTTPS. It then copies the request headers followed by the extra headers, and chooses POST with a
 * form-encoded body when parameters exist, or GET otherwise. The connection is kept in a field, so
 * close can disconnect the connection that the last performRequest opened.
 */
package com.meizu.gslb.network.urlconn;

import android.util.Pair;

import com.meizu.gslb.network.IHttpClient;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class UrlConnClientImpl implements IHttpClient<UrlConnResponseImpl, UrlConnRequestImpl> {
    /**
     * Set by each performRequest and shared with the returned response, so close disconnects the
     * connection that the response reads from.
     */
    private HttpURLConnection mConnection;

    /**
     * Converts a list of Pairs to bytes for the network call.
     */
    private byte[] params2Bytes(List<Pair<String, String>> params, String paramsEncoding) {
        // Each pair becomes key=value followed by '&', so the body keeps a trailing '&'. For
        // example, [("a","1"),("b","x y")] in UTF-8 gives "a=1&b=x+y&", and an empty list gives an
        // empty array.
        try {
            StringBuilder encodedParams = new StringBuilder();
            for (Pair<String, String> pair : params) {
                encodedParams.append(URLEncoder.encode(pair.first, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(pair.second, paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // The checked encoding error is rethrown unchecked, so performRequest only declares
            // IOException.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    public void close() {
        // Calling close before any performRequest does nothing.
        if (mConnection != null) mConnection.disconnect();
    }

    @Override
    public UrlConnResponseImpl performRequest(UrlConnRequestImpl request) throws IOException {

        // 创建一个HttpURL连接
        URL url = new URL(request.getActualRequestUrl());
        mConnection = (HttpURLConnection)url.openConnection();

        // https请求时设置证书与域名校验
        SSLSocketFactory sslSocketFactory;
        // The factory is applied only when it is non-null and the URL is HTTPS; a hostname
        // verifier without a factory is never applied.
        if ((sslSocketFactory = request.getSSLSocketFactory()) != null
                && (mConnection instanceof HttpsURLConnection)) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) mConnection;
            httpsConnection.setSSLSocketFactory(sslSocketFactory);
            HostnameVerifier hostnameVerifier;
            if ((hostnameVerifier = request.getHostnameVerifier()) != null)
                httpsConnection.setHostnameVerifier(hostnameVerifier);
        }

        List<Pair<String, String>> params;
        if ((params = request.getRequestHeaders()) != null && params.size() > 0) {
            for (Pair<String, String> pair : params) mConnection.setRequestProperty(pair.first, pair.second);
        }

        // 设置其他HttpHeader等信息
        if ((params = request.getExtrasHeaders()) != null && params.size() > 0) {
            // setRequestProperty replaces an earlier value for the same name, so an extra header
            // overrides a request header of the same name.
            for (Pair<String, String> pair : params) mConnection.setRequestProperty(pair.first, pair.second);
        }

        // 设置请求参数
        if ((params = request.getRequestParams()) != null && params.size() > 0) {
            // Output mode and method must be set before getOutputStream, which opens the
            // connection and commits the request line.
            mConnection.setDoOutput(true);
            mConnection.setRequestMethod("POST");
            DataOutputStream dos = new DataOutputStream(mConnection.getOutputStream());
            dos.write(params2Bytes(params, "UTF-8"));
            dos.close();
        } else {
            // A null or empty parameter list means a bodiless GET.
            mConnection.setRequestMethod("GET");
        }

        // 开始连接
        mConnection.connect();
        // The status is not read here; the response object reads it later from the same
        // connection.
        return new UrlConnResponseImpl(mConnection);
    }
}
