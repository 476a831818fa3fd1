/*
 * Turns each reading delivered to the overridden a(data) into message code 2 on the activity's
 * workerHandler, which is the code ActivityWeakHandler passes to savePressureData.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.os.Message;

import com.calrovia.ble.bean.BloodPressureData;

class BloodPressureDataCallback extends com.calrovia.ble.f {
    final BloodPressureActivity activity;

    BloodPressureDataCallback(BloodPressureActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(BloodPressureData data) {
        super.a(data);
        // obtainMessage reuses a pooled Message that already targets workerHandler.
        Message msg = this.activity.workerHandler.obtainMessage();
        msg.what = 2;
        msg.obj = data;
        this.activity.workerHandler.sendMessage(msg);
    }
}
