// Plain stand-in for the Taobao TAE SDK's start-up (a sign-in service that is not part of this program):
// init needs no server, so it reports success.
package com.taobao.tae.sdk;

import android.content.Context;

import com.taobao.tae.sdk.callback.InitResultCallback;

public class TaeSDK {
    public static void asyncInit(Context context, InitResultCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
