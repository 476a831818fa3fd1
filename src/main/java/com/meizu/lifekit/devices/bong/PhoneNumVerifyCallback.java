/*
 * Turns the reply to a verification-code check into PhoneNumValidateHandler messages. Business
 * code 200 sends verify success, any other code sends verify failure, and a request that fails
 * without a response sends verify error.
 */
package com.meizu.lifekit.devices.bong;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.timing.ResponseCallback;

final class PhoneNumVerifyCallback implements ResponseCallback {

    final PhoneNumValidateActivity activity;

    PhoneNumVerifyCallback(PhoneNumValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseContent) {
        Log.d(PhoneNumValidateActivity.TAG, "response: " + responseContent);
        // Parsing expects a JSON object with an integer "code" field; the response body is not
        // passed on to the handler.
        JsonObject response = JsonParser.parseString(responseContent).getAsJsonObject();
        int bizCode = response.get("code").getAsInt();
        if (200 == bizCode) {
            activity.validateHandler.sendEmptyMessage(PhoneNumValidateHandler.MSG_VERIFY_SUCCESS);
        } else {
            activity.validateHandler.sendEmptyMessage(PhoneNumValidateHandler.MSG_VERIFY_FAILURE);
        }
    }

    @Override
    public void onFailure(String failureReason) {
        activity.validateHandler.sendEmptyMessage(PhoneNumValidateHandler.MSG_VERIFY_ERROR);
    }
}
