/*
 * Turns answers to outlet requests into local saves and callbacks on the HuntKeyOutletManager it
 * was built with, choosing the path by the request method. Status answers are saved and passed to
 * onData, or to onError on failure. Power-command answers update the stored power and call
 * onPowerChanged, or onUpdate on failure. The count given at construction lets it drop stale
 * status answers.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.util.Log;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletData;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.common.NumericUtil;

class OutletStatusListener implements ALinkBusiness.IListener {
    final HuntKeyOutletManager outletManager;
    final int commands; // power commands sent before this status request

    OutletStatusListener(HuntKeyOutletManager outletManager, int commands) {
        this.outletManager = outletManager;
        this.commands = commands;
    }

    @Override
    public boolean needUISafety() {
        return true;
    }

    @Override
    public void onFailed(ALinkRequest request, ALinkResponse response) {
        int i = 0;
        Log.e("onFailed", "request" + JsonUtils.Converter.toJson(request) + "response " + JsonUtils.Converter.toJson(response));
        String method = request.getMethod();
        // A non-numeric result code becomes 0, so callbacks receive 0 instead of an exception
        // being thrown.
        int code = !NumericUtil.isNumeric(response.getResult().code) ? 0 : Integer.valueOf(response.getResult().code);
        if ("open.getDeviceStatus".equals(method)) {
            // On a status request, code 3082 marks the device unbound locally before any callback
            // sees the error; the request params, turned to a string, supply the uuid.
            if (code == 3082) {
                this.outletManager.setBind(request.getParams().toString(), false);
            }
            while (i < this.outletManager.callbacks.size()) {
                this.outletManager.callbacks.get(i).onError(code, response.getResult().msg);
                i++;
            }
        } else if ("open.setDeviceStatus".equals(method)) {
            for (int j = 0; j < this.outletManager.callbacks.size(); j++) {
                // Power-command failures pass on the raw string code, not the parsed number.
                this.outletManager.callbacks.get(j).onUpdate(response.getResult().code, response.getResult().msg);
            }
        }
    }

    @Override
    public void onSuccess(ALinkRequest request, ALinkResponse response) {
        int i;
        Log.e("onSuccess", "request" + JsonUtils.Converter.toJson(request) + "response " + JsonUtils.Converter.toJson(response));
        String method = request.getMethod();
        // a status asked before a later power command may still hold the power from before it (answers can come in
        // out of order): that command's own answer tells the new power
        if ("open.getDeviceStatus".equals(method) && commands == this.outletManager.commands) {
            // Saving happens inside the loop, once per callback, so with no callbacks registered
            // the answer is neither saved nor passed on.
            for (i = 0; i < this.outletManager.callbacks.size(); i++) {
                this.outletManager.saveStatus(response.getResult().data.toString());
                this.outletManager.callbacks.get(i).onData(response.getResult().data.toString());
            }
        } else if ("open.setDeviceStatus".equals(method)) {
            // The new power is read from the request that was sent, not from the response. For
            // example, params {"OnOff_Power":{"value":"1"}} give power 1; a value other than 1 or
            // 0 does nothing.
            OutletData data = JsonUtils.Converter.fromJson(request.getParams().toString(), OutletData.class);
            int power = Integer.valueOf(data.getOnOff_Power().getValue()).intValue();
            if (power == 1) {
                for (i = 0; i < this.outletManager.callbacks.size(); i++) {
                    this.outletManager.setPowerLocal(true, data.getUuid());
                    this.outletManager.callbacks.get(i).onPowerChanged(true);
                }
            } else if (power == 0) {
                for (i = 0; i < this.outletManager.callbacks.size(); i++) {
                    this.outletManager.setPowerLocal(false, data.getUuid());
                    this.outletManager.callbacks.get(i).onPowerChanged(false);
                }
            }
        }
    }
}
