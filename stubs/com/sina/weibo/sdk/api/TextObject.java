/* Stand-in for the Sina Weibo share SDK (not served; no Weibo client on this host): text part of a share message. */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
