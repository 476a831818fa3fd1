/*
 * Wraps the connection that a request used, so callers can read the status through IResponse or
 * reach the connection itself for headers and body.
 */
package com.meizu.gslb.network.urlconn;

import com.meizu.gslb.network.IResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

public class UrlConnResponseImpl implements IResponse {
    private HttpURLConnection mConnection;

    public UrlConnResponseImpl(HttpURLConnection c) {
        mConnection = c;
    }

    public HttpURLConnection getRealResponse() {
        return mConnection;
    }

    @Override
    public int getResponseCode() throws IOException {
        // The call may block until the response arrives, and it throws IOException when the
        // exchange fails.
        return mConnection.getResponseCode();
    }
}
