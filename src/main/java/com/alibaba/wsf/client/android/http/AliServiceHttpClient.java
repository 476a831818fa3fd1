/*
 * Adapts the abstract service client to HTTP over OkHttp: encode turns an HttpRequest into an
 * OkHttp Request, doRequest executes it, and decode reads the response into a result object
 * through the given marshaller. A session id passes between these steps through a PropertyHolder
 * kept under the configured temp work path. encode attaches the saved id as a "sessionId" header,
 * and decode and doRequest save or clear it from the response. Session changes are reported to the
 * configured listener, or to LAZY_LISTENER when none is set, and every caught failure is rethrown
 * as RequestHandleExecption.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.AbstractAliServiceClient;
import com.alibaba.wsf.client.android.IAliServiceClientConfig;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.ISessionStateListener;
import com.alibaba.wsf.client.android.RequestHandleExecption;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.util.PropertyHolder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class AliServiceHttpClient extends AbstractAliServiceClient<Request, Response> {

    private static final String SESSION_KEY = "sessionId";
    private OkHttpClient httpClient;
    private PropertyHolder sessionHolder;
    private ISessionStateListener sessionStateListener;

    public AliServiceHttpClient(IAliServiceClientConfig config) {
        super(config);
        init();
    }

    private void init() {
        httpClient = new OkHttpClient();
        // The holder is given the "/session" directory under the temp work path and the name
        // "session.http".
        sessionHolder = new PropertyHolder(config.getTempWorkPath() + "/session", "session.http");
        sessionStateListener = config.getSessionStateListener() == null ? ISessionStateListener.LAZY_LISTENER : config.getSessionStateListener();
    }

    /**
     * A missing sessionId header counts as invalid even on a 200 response, so any reply without
     * the header clears the stored session.
     */
    private boolean sessionIsInvalid(int statusCode, String sessionId) {
        return sessionId == null || statusCode == 401;
    }

    @Override
    protected <R> R decode(final Response response, final Class<R> resultClass, final IMarshaller marshaller) {
        try {
            final String sessionId = response.header(SESSION_KEY);
            if (sessionIsInvalid(response.code(), sessionId)) {
                sessionHolder.clear();
                sessionStateListener.onSessionInvalid();
            } else {
                // The listener hears onSessionEffective only when save returns true; when save
                // returns true is decided by PropertyHolder.
                if (sessionHolder.save(sessionId)) {
                    sessionStateListener.onSessionEffective();
                }
            }
            // The body is read fully into bytes before unmarshalling, and read or unmarshal
            // failures, including unchecked ones, become RequestHandleExecption.
            return marshaller.unmarshal(response.body().bytes(), resultClass);
        } catch (IOException e) {
            throw new RequestHandleExecption(e);
        } catch (Exception e) {
            throw new RequestHandleExecption(e);
        }
    }

    @Override
    protected Response doRequest(final Request realRequest) {
        try {
            // execute blocks the calling thread until the response arrives.
            Response response = httpClient.newCall(realRequest).execute();
            if (response.isSuccessful()) {
                return response;
            } else {
                System.err.println("error, code: " + response.code());
                // The body is closed here because an unsuccessful response is not handed on; a
                // successful response's body is read later by decode.
                response.body().close();
                // Only 401 clears the session on this path; other non-2xx codes just throw with
                // the code as the message, e.g. a 500 gives the message "500".
                if (response.code() == 401) {
                    sessionHolder.clear();
                    sessionStateListener.onSessionInvalid();
                }
                throw new RequestHandleExecption(String.valueOf(response.code()));
            }
        } catch (IOException e) {
            throw new RequestHandleExecption(e);
        }
    }

    @Override
    protected Request encode(final IRequest request, final IMarshaller marshaller) {
        // Only requests built by HttpRequestBuilder are accepted; any other IRequest fails here
        // with ClassCastException.
        HttpRequest httpRequest = (HttpRequest) request;
        RequestBody body = null;
        try {
            Object content = httpRequest.getBody();
            if (content != null) {
                byte[] bytes = marshaller.marshal(content);
                // The media type comes from the Content-Type head that HttpRequestBuilder.body
                // records, and the marshalled bytes become the body.
                body = RequestBody.create(MediaType.parse(httpRequest.getHead("Content-Type")), bytes);
            }
            String method = httpRequest.getMethod();
            // OkHttp requires a body for POST, PUT and PATCH, so an empty one is supplied when no
            // content was given.
            if (body == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
                body = RequestBody.create(null, new byte[0]);
            }

            Request.Builder builder = new Request.Builder().url(config.getHost() + "/" + httpRequest.getPath() + (httpRequest.getQuery() == null ? "" : "?" + httpRequest.getQuery())).method(httpRequest.getMethod(), body);
            // The stored session id, when present, is sent as the sessionId header.
            if (sessionHolder.get() != null) {
                builder.addHeader(SESSION_KEY, sessionHolder.get());
            }
            Request realRequest = builder.build();

            return realRequest;
        } catch (IOException e) {
            throw new RequestHandleExecption(e);
        }

    }
}
