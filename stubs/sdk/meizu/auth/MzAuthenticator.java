/*
 * Plain stand-in for the Flyme sign-in service (sdk.meizu.auth). There is no Flyme account service
 * on this device, so every authorization request is answered with an OAuthError.
 */
package sdk.meizu.auth;

import android.app.Activity;

import sdk.meizu.auth.callback.f;

public class MzAuthenticator {

    public void requestImplictAuth(Activity activity, String scope, f callback) {
        callback.a(new OAuthError("flyme sign-in service not available"));
    }
}
