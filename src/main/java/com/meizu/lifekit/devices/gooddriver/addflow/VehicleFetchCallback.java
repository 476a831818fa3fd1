package com.meizu.lifekit.devices.gooddriver.addflow;

import android.os.Message;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleFetchCallback implements ResponseCallback {

    final VehicleFetchHandler handler;

    VehicleFetchCallback(VehicleFetchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String response) {
        Logger2.debug(handler.activity.TAG, "success ===== " + response);
        try {
            JSONObject jsonResult = new JSONObject(response).getJSONObject("result");
            Logger2.debug(handler.activity.TAG, "jsonResult = " + jsonResult.toString());
            Message quitMsg = handler.activity.uiHandler.obtainMessage();
            quitMsg.obj = jsonResult;
            quitMsg.what = 589825;
            handler.activity.uiHandler.sendMessage(quitMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        Logger2.debug(handler.activity.TAG, "error ========= " + response);
    }
}
