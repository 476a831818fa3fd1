/*
 * Plain stand-in for the Flyme sign-in SDK (sdk.meizu.auth): an implicit-grant request asks the Flyme account
 * service at the app's setting flyme_open_api_address (FlymeAccountStandIn here) for a token of the account
 * signed in on this phone, on a worker thread, and answers the callback on the main thread with that
 * OAuthToken, or with an OAuthError when the service cannot be reached or gives none.
 */
package sdk.meizu.auth;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.meizu.auth.callback.f;

public class MzAuthenticator {

    public void requestImplictAuth(final Activity activity, String scope, final f callback) {
        int address = activity.getResources().getIdentifier("flyme_open_api_address", "string", activity.getPackageName());
        final String url = activity.getString(address) + "/oauth/authorize?response_type=token&scope="
                + URLEncoder.encode(scope, StandardCharsets.UTF_8);
        new Thread(() -> {
            String token = null;
            String error = "flyme sign-in service gave no token";
            try (InputStream in = new URL(url).openStream()) {
                token = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optString("access_token", null);
            } catch (IOException | JSONException e) {
                error = "flyme sign-in service not reachable: " + e.getMessage();
            }
            final String given = token;
            final String message = error;
            activity.runOnUiThread(() -> {
                if (given != null) {
                    callback.a(new OAuthToken(given));
                } else {
                    callback.a(new OAuthError(message));
                }
            });
        }, "MzAuthenticator").start();
    }
}
