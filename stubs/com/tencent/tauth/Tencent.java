/* Stand-in for the Tencent QQ share SDK (not served): a(activity, params, listener) hands the share to the QQ client by intent
 * (result request 10103) when its package is on the device, and reports an error when it is not;
 * a() releases the instance; handleResultData hands a returned result to the listener. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
            try {
                activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            } catch (PackageManager.NameNotFoundException e) {
                listener.onError(new UiError(-6, "QQ is not installed", null));
                return;
            }
            activity.startActivityForResult(new Intent().setPackage("com.tencent.mobileqq")
                    .putExtra("appid", appId).putExtras(params), 10103);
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
