/*
 * Receives the vehicle parameter reply for CarDetailInfoActivity and keeps its "result" object,
 * serialized back to a JSON string, in the activity's paramsInfo. Unlike VehicleInfoCallback, it
 * starts no next step. Failures only show a retry toast and log.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceParamsCallback implements ResponseCallback {

    final CarDetailInfoActivity activity;

    DeviceParamsCallback(CarDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.debug(activity.simpleName, "verifyParamsStr queryGoodDriverBoxGet onSuccess == " + response);

        try {
            // getJSONObject throws if "result" is missing or isn't an object, so paramsInfo keeps
            // whatever value it had before.
            JSONObject result = new JSONObject(response).getJSONObject("result");
            activity.paramsInfo = result.toString();

            Logger2.debug(activity.simpleName, "\nmDeviceParm = " + activity.paramsInfo);

        } catch (JSONException e) {
            ToastUtil.show(activity, "获取车辆参数失败，请重新尝试！");
            Logger2.debug(activity.simpleName, " error ==== " + e.getMessage());
        }
    }

    @Override
    public void onError(String response) {
        // Network or server errors show the same toast as a parse failure, so the user can't tell
        // the two apart.
        ToastUtil.show(activity, "获取车辆参数失败，请重新尝试！");
        Logger2.debug(activity.simpleName, " error ==== " + response);
    }
}
