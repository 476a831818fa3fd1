/*
 * Posts form-encoded key/value pairs to a URL and returns the UTF-8 body of a 200 response,
 * optionally with selected response headers. request wraps requestBase and keeps only the body
 * text. requestBase creates a fresh client for each call and closes it in its finally block,
 * whether the call returns or fails. Any failure, including a non-200 status, is printed and
 * turned into a null result rather than thrown.
 */
package com.meizu.gslb.http;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class GslbCommonRequest {
    
    public static final String USER_AGENT_MEIZU = "MEIZU";
    private static final String UTF_8_CODE = "UTF-8";

    /**
     * A null here means requestBase failed, so a caller can't tell a network error from a non-200
     * status.
     */
    public static String request(String url, List<Pair<String, String>> params) {
        GslbHttpResponse response = requestBase(url, params, null);
        return null != response ? response.content : null;
    }

    public static GslbHttpResponse requestBase(String url, List<Pair<String, String>> params, String[] headerKeys) {
        String result = null;
        MAndroidHttpClient client = MAndroidHttpClient.newInstance(USER_AGENT_MEIZU, 8000, true);
        try {
            HttpPost httpPost = new HttpPost(url);
            // 将Key/Value填充到NameValuePair集合中
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            // A null params list makes this loop throw, and the catch below turns that into a null
            // result.
            for (Pair<String, String> p : params) {
                nvps.add(new BasicNameValuePair(p.first, p.second));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            HttpResponse response = client.execute(httpPost);
            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                Map<String, String> headers = null;
                // headers stays null when no keys are asked for, and keys absent from the response
                // are left out of the map rather than mapped to null.
                if (headerKeys != null && headerKeys.length > 0) {
                    headers = new HashMap<String, String>(headerKeys.length);
                    for (String key : headerKeys) {
                        Header h = response.getFirstHeader(key);
                        if (h != null) {
                            headers.put(key, h.getValue());
                        }
                    }
                }
                InputStream inputstream = response.getEntity().getContent();
                // 取出应答字符串
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        inputstream, UTF_8_CODE));
                StringBuffer strBuf = new StringBuffer();
                String line = null;
                // readLine strips each line terminator and the loop appends "\n" after every line,
                // so a body "a\r\nb" comes back as "a\nb\n".
                while ((line = br.readLine()) != null) {
                    strBuf.append(line).append("\n");
                }
                result = strBuf.toString();
                inputstream.close();
                return new GslbHttpResponse(result, headers);
            } else {
                // Throwing here sends non-200 codes into the same catch as I/O errors, so both end
                // in a null return.
                throw new Exception("server response code : " + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This also runs after the success-path return, so the client is closed before the
            // caller sees the response.
            if (client != null) {
                client.close();
            }
        }
        return null;
    }

    /**
     * Body text plus the requested headers; headers is null when no header keys were passed.
     */
    public static class GslbHttpResponse {

        public final String content;
        public Map<String, String> headers;

        GslbHttpResponse(String content, Map<String, String> headers) {
            this.content = content;
            this.headers = headers;
        }
    }
    
}
