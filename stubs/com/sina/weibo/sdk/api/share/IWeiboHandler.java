/* Stand-in for the Sina Weibo share SDK (not served; no Weibo client on this host): receives share results. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
