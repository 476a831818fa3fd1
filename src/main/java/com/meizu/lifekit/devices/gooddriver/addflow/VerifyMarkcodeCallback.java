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
        Logger2.debug(activity.TAG, " verifyMarkcode success == " + response);
        try {
            JSONObject result = new JSONObject(response).getJSONObject("result");

            activity.deviceStr = result.toString();

            Logger2.debug(activity.TAG, "\nverifyMarkcode mDeviceStr = " + activity.deviceStr);
            activity.onDeviceInfoLoaded();
        } catch (JSONException e) {
            Logger2.debug(activity.TAG, "verifyMarkcode error ==== " + e);
            ToastUtil.show(activity, "获取盒子信息失败，请重新尝试绑定！");
        }
    }

    @Override
    public void onError(String response) {
        Logger2.debug(activity.TAG, "verifyMarkcode error== " + response);
        ToastUtil.show(activity, "获取盒子信息失败，请重新尝试绑定！");
    }
}
