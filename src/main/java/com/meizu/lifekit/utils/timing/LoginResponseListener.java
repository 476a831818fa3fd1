/*
 * Handles the string body of a login request: code 200 stores the returned token in SessionHolder,
 * records auth time and lifetime in the "LifeKit_Setting" preferences and passes the token on; any
 * other code goes to onError.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meizu.lifekit.LifeKitApplication;

import com.android.volley.Response;

class LoginResponseListener implements Response.Listener<String> {

    final HttpClient2 client;
    final ResponseCallback callback;

    LoginResponseListener(HttpClient2 client, ResponseCallback callback) {
        super();
        this.client = client;
        this.callback = callback;
    }


    @Override
    public void onResponse(String body) {
        Log.d(HttpClient2.TAG, "Response received");
        try {
            // Trimming keeps surrounding whitespace away from the parser; a null or empty body is
            // passed on as is.
            if (!TextUtils.isEmpty(body)) {
                body = body.trim();
            }
            JsonObject data = JsonParser.parseString(body).getAsJsonObject();
            int code = data.get("code").getAsInt();
            if (200 == code) {
                JsonObject info = data.get("data").getAsJsonObject();
                String token = info.get("x-access-token").getAsString();
                Log.d(HttpClient2.TAG, "x-access-token received");
                SessionHolder.getInstance().setToken(token);

                JsonElement expiresAt = info.get("expiresIn");
                // Default lifetime is 30 days: 30*24*3600 = 2,592,000 seconds, times 1000L gives
                // 2,592,000,000 ms; a present expiresIn replaces it.
                long expiresIn = 30 * 24 * 3600 * 1000L;
                if (expiresAt != null) {
                    expiresIn = expiresAt.getAsLong();
                }

                SharedPreferences sp = LifeKitApplication.getInstance().getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("auth_time",System.currentTimeMillis());
                editor.putLong("expiresIn", expiresIn);
                editor.apply();

                if (null != callback) {
                    callback.onSuccess(token);
                }
            } else {
                Log.e(HttpClient2.TAG, "Error:" + code);
                if (null != callback) {
                    callback.onError("Error:" + code);
                }
            }
        } catch (JsonParseException e) {
            Log.e(HttpClient2.TAG, "Error:" + e.getMessage());
            if (null != callback) {
                callback.onError("Error:" + e.getMessage());
            }
        }
    }
}
