/* Stand-in for the Tencent QQ share SDK (not served; no QQ client on this host): a(activity, params, listener) shares to QQ and, with no QQ client, reports an error;
 * a() releases the instance; handleResultData hands a returned result to the listener. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;
    private boolean released;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void a() {
        released = true;
    }

    public void a(Activity activity, Bundle params, IUiListener listener) {
        if (listener == null) return;
        if (released || appId == null) {
            listener.onError(new UiError(-1, "released", null));
        } else {
            listener.onError(new UiError(-6, "QQ is not installed", null));
        }
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) return false;
        if (data == null) {
            listener.onCancel();
        } else {
            listener.onComplete(data.getExtras());
        }
        return true;
    }
}
