/*
 * Runs on the Looper passed in. On code 589826 it requests the vehicle identified by
 * activity.carId from the server's GetVehicle service, and VehicleFetchCallback handles the reply.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.HttpClient2;

class VehicleFetchHandler extends Handler {

    final CarDetailInfoActivity activity;

    VehicleFetchHandler(CarDetailInfoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 589826:
                // The URL is the configured server base plus /Services/GetVehicle/ plus the car
                // ID, so carId must be set before this message is sent.
                HttpClient2.getInstance(activity).getString(activity.getString(R.string.gooddriver_server_url) + "/Services/GetVehicle/" + activity
                        .carId, new VehicleFetchCallback(this));
                break;
            default:
                break;
        }
    }
}
