// Plain stand-in for the Taobao TAE SDK's activity-result hand-off (a sign-in service that is not part of
// this program): the SDK's own sign-in screen is never started, so no result is ever its own.
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public class CallbackContext {
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
