/*
 * Process-wide client that queues account requests on RequestQueue2 and leaves parsing to listener
 * objects. verifyToken hands the check result to TokenCheckListener, which logs in to HttpClient2
 * and passes the result to TokenLoginCallback; fetchUserProfile and fetchUserName report to the
 * caller's ResultCallback through their response and error listeners.
 */
package com.meizu.lifekit.utils.account;

import android.content.Context;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.network.RequestQueue2;

import com.android.volley.toolbox.StringRequest;

public class FlymeAccountClient {
    static final String TAG = FlymeAccountClient.class.getSimpleName();

    private static FlymeAccountClient instance = null;
    Context context;

    private boolean loggedIn = false;

    private FlymeAccountClient(Context context) {
        // Keeps the application context so the singleton does not hold the caller's Activity; the
        // first caller's context is used for every later request.
        this.context = context.getApplicationContext();
    }

    public static FlymeAccountClient getInstance(Context context) {
        if(instance == null) {
            synchronized (FlymeAccountClient.class) {
                if(instance == null) {
                    instance = new FlymeAccountClient(context);
                }
            }
        }

        return instance;
    }

    public final void verifyToken(final String token){
        String url = context.getString(R.string.flyme_open_api_address) + "/oauth/check_token?token=" + token;

        // Method 0 is Volley's GET; the token is appended to the query exactly as given.
        StringRequest stringRequest = new StringRequest(0, url,
                new TokenCheckListener(this, token), new TokenErrorListener(this));

        RequestQueue2.getInstance(context).add(stringRequest);
    }

    public final void fetchUserProfile(final String token, final ResultCallback<FlymeAccount> callback) {
        String url = context.getString(R.string.flyme_open_api_address) + "/v2/me?access_token=" + token;

        StringRequest stringRequest = new ProfileRequest(this, 0, url,
                new ProfileResponseListener(this, callback), new ProfileErrorListener(this, callback));
        RequestQueue2.getInstance(context).add(stringRequest);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public final void fetchUserName(final String accessToken, final ResultCallback<String> callback) {
        // Same check endpoint as verifyToken, but the answer goes to UserNameResponseListener
        // instead of starting a login.
        String url = context.getString(R.string.flyme_open_api_address) + "/oauth/check_token?token=" + accessToken;
        StringRequest stringRequest = new UserNameRequest(this, 0, url,
                new UserNameResponseListener(this, callback), new UserNameErrorListener(this, callback));
        RequestQueue2.getInstance(context).add(stringRequest);
    }
}
