/*
 * Handles the router's password check. A JSON result of true marks the manager verified, saves the
 * password for auto-login and calls onConnected on each password listener. A false result clears
 * the flag and reports 10010. An unparseable body or a failed request reports 10011 and leaves the
 * flag as it was.
 */
package com.meizu.lifekit.utils.router;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordCallback implements ResponseCallback {
    final RouterManager manager;
    final String password;

    PasswordCallback(RouterManager manager, String password) {
        this.manager = manager;
        this.password = password;
    }

    @Override
    public void onSuccess(String response) {
        boolean passwordValid = false;
        try {
            JSONObject pass = new JSONObject(response);
            passwordValid = pass.getBoolean("result");
        } catch (JSONException e) {
            // A missing or non-boolean "result" field also lands here.
            for (OperationCallback passwordListener : manager.passwordListeners) {
                // 10011：校验请求失败
                passwordListener.onStateChanged(10011);
            }
            return;
        }
        if (passwordValid) {
            manager.passwordVerified = true;
            // The preferences file is named after the router MAC, so each router keeps its own
            // saved password, which autoLogin reads back.
            SharedPreferences sp = RouterManager.appContext.getSharedPreferences(manager.routerMac, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("pwd", password);
            editor.apply();
            for (OperationCallback passwordListener : manager.passwordListeners) {
                passwordListener.onConnected();
            }
        } else {
            for (OperationCallback passwordListener : manager.passwordListeners) {
                manager.passwordVerified = false;
                // 10010：密码错误
                passwordListener.onStateChanged(10010);
            }
        }
    }

    @Override
    public void onFailure(String error) {
        for (OperationCallback passwordListener : manager.passwordListeners) {
            passwordListener.onStateChanged(10011);
        }
    }
}
