/*
 * Handles the markcode check reply for BindGoodDriverBoxActivity. If the reply has a "result"
 * object, it is saved as a JSON string in deviceInfo, and saveAndOpenConnectSetting then moves the
 * flow on. A malformed reply or a request error shows a toast asking the user to bind again and
 * leaves the flow where it is.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyMarkcodeCallback implements ResponseCallback {

    final BindGoodDriverBoxActivity activity;

    VerifyMarkcodeCallback(BindGoodDriverBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.debug(activity.simpleName, " verifyMarkcode success == " + response);
        try {
            JSONObject result = new JSONObject(response).getJSONObject("result");

            // deviceInfo is set first, so saveAndOpenConnectSetting runs with this reply's data.
            activity.deviceInfo = result.toString();

            Logger2.debug(activity.simpleName, "\nverifyMarkcode mDeviceStr = " + activity.deviceInfo);
            activity.saveAndOpenConnectSetting();
        } catch (JSONException e) {
            Logger2.debug(activity.simpleName, "verifyMarkcode error ==== " + e);
            // This is the same message as onError shows, so the user gets one retry prompt for
            // both bad data and failed requests.
            ToastUtil.show(activity, "获取盒子信息失败，请重新尝试绑定！");
        }
    }

    @Override
    public void onError(String response) {
        Logger2.debug(activity.simpleName, "verifyMarkcode error== " + response);
        ToastUtil.show(activity, "获取盒子信息失败，请重新尝试绑定！");
    }
}
