package com.meizu.gslb.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;

public class MAndroidHttpClient {
    private final DefaultHttpClient mClient = new DefaultHttpClient();

    private MAndroidHttpClient(String userAgent, int timeout) {
        mClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        mClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
        mClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
    }

    public static MAndroidHttpClient newInstance(String userAgent, int timeout, boolean followRedirects) {
        MAndroidHttpClient client = new MAndroidHttpClient(userAgent, timeout);
        client.mClient.getParams().setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, followRedirects);
        return client;
    }

    @SuppressWarnings("deprecation")
    public static MAndroidHttpClient newInstance(String userAgent, int timeout, SSLSocketFactory factory) {
        MAndroidHttpClient client = new MAndroidHttpClient(userAgent, timeout);
        if (factory != null) {
            client.mClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", factory, 443));
        }
        return client;
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return mClient.execute(request);
    }

    public void close() {
        mClient.getConnectionManager().shutdown();
    }
}
