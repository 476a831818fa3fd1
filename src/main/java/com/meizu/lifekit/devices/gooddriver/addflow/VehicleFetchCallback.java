/*
 * Receives the GetVehicle reply that VehicleFetchHandler requested and forwards its "result"
 * object to the activity's detailHandler as message 589825. The UI update then happens on that
 * handler's thread rather than inside the network callback.
 */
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
        Logger2.debug(handler.activity.simpleName, "success ===== " + response);
        try {
            JSONObject jsonResult = new JSONObject(response).getJSONObject("result");
            Logger2.debug(handler.activity.simpleName, "jsonResult = " + jsonResult.toString());
            // obtainMessage takes a pooled Message bound to detailHandler, and obj carries the
            // JSONObject that VehicleDetailHandler casts back.
            Message quitMsg = handler.activity.detailHandler.obtainMessage();
            quitMsg.obj = jsonResult;
            quitMsg.what = 589825;
            handler.activity.detailHandler.sendMessage(quitMsg);
        } catch (JSONException e) {
            // On a parse failure nothing is posted, so the detail screen keeps its previous
            // content.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        Logger2.debug(handler.activity.simpleName, "error ========= " + response);
    }
}
