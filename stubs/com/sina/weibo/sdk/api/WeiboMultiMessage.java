/* Stand-in for the Sina Weibo share SDK (not served; no Weibo client on this host): a share message. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
    public TextObject textObject;
}
