/* Stand-in for the Sina Weibo share SDK (not served; no Weibo client on this host): the result of a share (errCode 0 ok, 1 canceled, 2 failed). */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
