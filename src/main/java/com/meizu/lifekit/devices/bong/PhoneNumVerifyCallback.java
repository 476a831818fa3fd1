package com.meizu.lifekit.devices.bong;

import android.util.Log;

import com.a.a.w;
import com.a.a.y;
import com.meizu.lifekit.utils.timing.ResponseCallback;

final class PhoneNumVerifyCallback implements ResponseCallback {

    final PhoneNumValidateActivity activity;

    PhoneNumVerifyCallback(PhoneNumValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseContent) {
        Log.d(PhoneNumValidateActivity.TAG, "response: " + responseContent);
        w response = new y().a(responseContent).n();
        int bizCode = response.a("code").g();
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
