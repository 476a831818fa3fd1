/*
 * Handles the vehicle info reply for CarDetailInfoActivity. The "result" object is stored as a
 * JSON string in vehicleInfo, and then startBindBox is called, so binding goes on only after a
 * well-formed reply. Any parse or request failure shows a retry toast instead.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleInfoCallback implements ResponseCallback {

    final CarDetailInfoActivity activity;

    VehicleInfoCallback(CarDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.debug(activity.simpleName, " queryGoodDriverBoxGet onSuccess == " + response);
        try {
            JSONObject result = new JSONObject(response).getJSONObject("result");
            // vehicleInfo is assigned before startBindBox runs, so that call sees the new value.
            activity.vehicleInfo = result.toString();

            Logger2.debug(activity.simpleName, "\nmVehicleStr = " + activity.vehicleInfo);
            // If getJSONObject throws, this call is skipped and no binding starts.
            activity.startBindBox();
        } catch (JSONException e) {
            Logger2.debug(activity.simpleName, " error ==== " + e);
            e.printStackTrace();
            ToastUtil.show(activity, "获取车辆信息失败，请重新尝试！");
        }
    }

    @Override
    public void onError(String response) {
        Logger2.debug(activity.simpleName, " queryGoodDriverBoxGet error=== " + response);
        ToastUtil.show(activity, "获取车辆信息失败，请重新尝试！");
    }
}
