/*
 * One-shot transport that HttpClientProxy creates for each attempt and closes before a retry.
 */
package com.meizu.gslb.network;

import java.io.IOException;

public interface IHttpClient<R extends IResponse, T extends IRequest> {

    public R performRequest(T request) throws IOException;

    public void close();

}
