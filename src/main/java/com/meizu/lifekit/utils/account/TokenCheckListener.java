/*
 * Second step of verifyToken: on a successful check it derives the Flyme id from the response,
 * saves it in AppConfig, then logs in to HttpClient2 with that id and the token this listener was
 * built with; TokenLoginCallback receives the login result.
 */
package com.meizu.lifekit.utils.account;

import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.timing.HttpClient2;

import com.android.volley.Response;

class TokenCheckListener implements Response.Listener{
    final FlymeAccountClient client;
    final String token;

    TokenCheckListener(FlymeAccountClient client, String token) {
        this.client = client;
        this.token = token;
    }

    @Override
    public void onResponse(Object stringResponse) {
        handleTokenResponse((String)stringResponse);
    }

    public void handleTokenResponse(String stringResponse) {
        final String response = stringResponse;
        Logger2.logVerbose(FlymeAccountClient.TAG, response);

        // A reply that cannot be read here leaves onResponse early, so nothing is saved and no
        // login is sent.
        final String flymeId;
        try {
            flymeId = JsonParser.parseString(response).getAsJsonObject().get("user_name").getAsString();
        } catch (RuntimeException e) {
            Logger2.logVerbose(FlymeAccountClient.TAG, e.toString());
            return;
        }
        AppConfig.saveFlymeId(client.context, flymeId);

        HttpClient2.getInstance(client.context).login(flymeId, token, new TokenLoginCallback(this));
    }
}
