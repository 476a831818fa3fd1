/*
 * Syncs one device's details response into the local database, keyed by MAC. A new online device
 * is saved, a known online device gets its name and speed updated, a known offline device is
 * deleted, and an unknown offline device is ignored. Listeners get the raw response only while the
 * password is verified. Parse errors trigger a token refresh, and failures are only logged.
 */
package com.meizu.lifekit.utils.router;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.util.List;

import org.litepal.crud.DataSupport;

class DeviceDetailsCallback implements ResponseCallback {
    final RouterManager manager;

    DeviceDetailsCallback(RouterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson jsonParser = new Gson();
            DeviceDetails deviceDetails = jsonParser.fromJson(response, DeviceDetails.class);
            if (deviceDetails != null) {
                List<DeviceDetails> databaseDevice = DataSupport.where("mac=?", deviceDetails.getMac()).find(DeviceDetails.class);
                // Only the first matching row is read below.
                if ((databaseDevice.size() == 0 && deviceDetails.isOnline())) {
                    deviceDetails.save();
                } else if (databaseDevice.size() != 0) {
                    if (deviceDetails.isOnline()) {
                        databaseDevice.get(0).setDevicename(deviceDetails.getDevicename());
                        databaseDevice.get(0).setSpeed(deviceDetails.getSpeed());
                        // updateAll writes the changed fields to every row with this MAC, not just
                        // the first one found.
                        databaseDevice.get(0).updateAll("mac=?", deviceDetails.getMac());
                    } else {
                        databaseDevice.get(0).delete();
                    }
                }
                // Listeners are notified even when the database was left unchanged.
                for (ConnectionListener connectionListener : manager.detailsListeners) {
                    if (manager.passwordVerified) {
                        connectionListener.onResult(response);
                    }
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            manager.fetchToken();
        }
    }

    @Override
    public void onFailure(String error) {
        Log.i(RouterManager.TAG, "Get device details error" + error);
    }
}
