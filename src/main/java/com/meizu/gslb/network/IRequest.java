/*
 * Request contract used by HttpClientProxy, which reads the original URL and both gslb flags, then
 * pushes the rewritten URL, extra headers and domain extras before each attempt.
 */
package com.meizu.gslb.network;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public interface IRequest {

    public final static String EXTRA_KEY_CERTIFICATE = "certificate";

    public String getOriginalRequestUrl();

    public void setNewRequestUrl(String url);

    public boolean gslbEnable();

    public boolean gslbRetryEnable();

    public void setExtraHeaders(List<Pair<String, String>> headers);

    public void setDomainExtras(Map<String, String> properties);
}
