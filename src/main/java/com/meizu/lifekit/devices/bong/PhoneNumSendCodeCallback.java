/*
 * Turns the reply to an SMS verification-code request into messages for PhoneNumValidateActivity's
 * validateHandler. Business code 200 sends success, any other code sends failure with the raw
 * response attached, and a failed request sends error.
 */
package com.meizu.lifekit.devices.bong;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.utils.timing.ResponseCallback;

final class PhoneNumSendCodeCallback implements ResponseCallback {

    final PhoneNumValidateActivity activity;

    PhoneNumSendCodeCallback(PhoneNumValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseContent) {
        Log.d(PhoneNumValidateActivity.TAG, "response: " + responseContent);
        JsonObject response = JsonParser.parseString(responseContent).getAsJsonObject();
        int bizCode = response.get("code").getAsInt();
        if (200 == bizCode) {
            activity.validateHandler.sendEmptyMessage(PhoneNumValidateHandler.MSG_SEND_VERIFICATION_CODE_SUCCESS);
        } else {
            Log.e(PhoneNumValidateActivity.TAG, "error bizCode=" + bizCode);
            // The whole response body is attached as the message object.
            activity.validateHandler.obtainMessage(PhoneNumValidateHandler.MSG_SEND_VERIFICATION_CODE_FAILURE, responseContent).sendToTarget();
        }
    }

    @Override
    public void onFailure(String failureReason) {
        Log.e(PhoneNumValidateActivity.TAG, "error: " + failureReason);
        // Sent without a payload; the handler checks connectivity to choose between a network-down
        // toast and a generic one.
        activity.validateHandler.sendEmptyMessage(PhoneNumValidateHandler.MSG_SEND_VERIFICATION_CODE_ERROR);
    }
}
