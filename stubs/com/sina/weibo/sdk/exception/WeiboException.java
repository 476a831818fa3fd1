/* Stand-in for the Sina Weibo share SDK (not served; no Weibo client on this host): an SDK failure. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
