/*
 * Handles the router's connected-device list. It parses the JSON array, rebuilds the manager's
 * device list from online devices plus offline devices whose MAC is already stored, and recounts
 * online devices. While connected, it reports the count to verified speed listeners, schedules one
 * details request per device, and schedules the next list poll. Parse errors trigger a token
 * refresh, and transport failures retry the list after one second.
 */
package com.meizu.lifekit.utils.router;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meizu.lifekit.entity.mzhome.routerMini.ConnectDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.crud.DataSupport;

class ConnectDeviceCallback implements ResponseCallback {
    final RouterManager manager;

    ConnectDeviceCallback(RouterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson jsonParser = new Gson();
            ConnectDevice connectDevice;
            JSONArray devicesArray = new JSONArray(response);
            // MACs of devices saved earlier in the local database. An offline device is kept only
            // if its MAC is in this list.
            List<DeviceDetails> deviceDetailList = DataSupport.findAll(DeviceDetails.class);
            List<String> macs = new ArrayList<>();
            for (DeviceDetails deviceDetail : deviceDetailList) {
                macs.add(deviceDetail.getMac());
            }

            // Clearing before the loop makes the list and count reflect only this response.
            manager.devices.clear();
            manager.onlineCount = 0;
            for (int i = 0; i < devicesArray.length(); i++) {
                connectDevice = jsonParser.fromJson(devicesArray.getJSONObject(i).toString(), ConnectDevice.class);
                if (connectDevice.isOnline()) {
                    manager.onlineCount++;
                    manager.devices.add(connectDevice);
                } else if (macs.contains(connectDevice.getMac())) {
                    manager.devices.add(connectDevice);
                }
            }

            if (manager.connected) {
                for (RouterListener routerListener : manager.speedListeners) {
                    if (manager.passwordVerified) {
                        routerListener.onStatus(manager.onlineCount);
                    }
                }
                manager.requestDeviceDetails();
                // The next poll waits 5 seconds per device; for example, 4 devices give 20000 ms.
                // The last details request goes out at 15000 ms, so it comes before the next poll.
                // With no devices the delay is 0.
                RouterManager.handler.sendEmptyMessageDelayed(RouterHandler.MSG_REQUEST_DEVICELIST, manager.devices.size() * 5 * 1000);
            }
        } catch (JsonParseException | JSONException | IllegalStateException e) {
            // A malformed body is treated as a stale token. The token callback then queues a fresh
            // device-list request.
            manager.fetchToken();
        }
    }

    @Override
    public void onFailure(String error) {
        RouterManager.handler.sendEmptyMessageDelayed(RouterHandler.MSG_REQUEST_DEVICELIST, 1000L);
        Log.i(RouterManager.TAG, "Get connect device List error:" + error);
    }
}
