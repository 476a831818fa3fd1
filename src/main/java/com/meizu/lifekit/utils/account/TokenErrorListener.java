/*
 * Handles a failed verifyToken request by logging the Volley message only; no callback or account
 * listener is told, and no login is attempted.
 */
package com.meizu.lifekit.utils.account;

import com.meizu.lifekit.utils.device2.Logger2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TokenErrorListener implements Response.ErrorListener {
    final FlymeAccountClient client;

    TokenErrorListener(FlymeAccountClient client) {
        this.client = client;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.logDebug(FlymeAccountClient.TAG, "Volley Error:" + error.getMessage());
    }
}
