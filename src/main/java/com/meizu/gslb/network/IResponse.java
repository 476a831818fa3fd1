/*
 * Exposes only the status code, which HttpClientProxy passes to the domain stack to decide on a
 * retry.
 */
package com.meizu.gslb.network;

import java.io.IOException;

public interface IResponse {

    public int getResponseCode() throws IOException;

}
