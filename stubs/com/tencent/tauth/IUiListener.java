/* Stand-in for the Tencent QQ share SDK (not served; no QQ client on this host): share callbacks. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
