/*
 * Receives replies to the controller's ALink requests and turns them into CurtainStateListener
 * calls. It tells status reads from commands by the request method name and applies status data to
 * the controller before notifying. On both outcomes it clears the controller's busy flag in a
 * finally block, even when a listener throws.
 */
package com.meizu.lifekit.devices.alink.curtain.control;

import android.util.Log;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.entity.alink.curtain.CurtainRawData;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.common.NumericUtil;

class CurtainControllerListener implements ALinkBusiness.IListener {
    final CurtainController controller;
    CurtainControllerListener(CurtainController controller){
        this.controller=controller;
    }

    @Override
    public boolean needUISafety() {
        return true;
    }

    @Override
    public void onFailed(ALinkRequest request, ALinkResponse response) {
        try{
            Log.e("onFailed","request"+JsonUtils.instance.toJson(request)
                    +"response "+JsonUtils.instance.toJson(response));
            String method = request.getMethod();
            // Stays 0 when the result code is not numeric, so onRequestError then receives 0.
            int resultCode = 0;
            if (NumericUtil.isNumeric(response.getResult().code)) {
                resultCode = Integer.valueOf(response.getResult().code);
            }

            // A failed status read calls onStatusFailed and a failed command calls
            // onCommandFailed. After that, onRequestError goes to each listener for any failed
            // method, with null error text.
            if ("open.getDeviceStatus".equals(method)) {
                for (int i = 0; i < controller.listeners.size(); i++) {
                    controller.listeners.get(i).onStatusFailed();
                }
            } else if ("open.setDeviceStatus".equals(method)) {
                for (int i = 0; i < controller.listeners.size(); i++) {
                    controller.listeners.get(i).onCommandFailed();
                }
            }
            for (int i = 0; i < controller.listeners.size(); i++) {
                controller.listeners.get(i).onRequestError(resultCode, null);
            }
        } finally{
            controller.busy = false;
        }
    }

    @Override
    public void onSuccess(ALinkRequest request, ALinkResponse response) {
        try{
            Log.e("onSuccess","request"+JsonUtils.instance.toJson(request)
                    +"response "+JsonUtils.instance.toJson(response));
            String method = request.getMethod();
            if ("open.getDeviceStatus".equals(method)) {
                // The result data is parsed into CurtainRawData and applied first, so listeners
                // that read getCurtainData in onStatusUpdated see the new values.
                String jSONObjectData = response.getResult().data.toString();
                CurtainRawData tmp = JsonUtils.instance.fromJson(jSONObjectData, CurtainRawData.class);
                controller.applyRawData(tmp);
                for (int i = 0; i < controller.listeners.size(); i++) {
                    controller.listeners.get(i).onStatusUpdated();
                }
            } else if ("open.setDeviceStatus".equals(method)) {
                for (int i = 0; i < controller.listeners.size(); i++) {
                    controller.listeners.get(i).onCommandSucceeded();
                }
            }
        }
        finally{
            controller.busy = false;
        }
    }
}
