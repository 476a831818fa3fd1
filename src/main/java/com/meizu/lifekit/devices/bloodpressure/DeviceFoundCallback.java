/*
 * Wraps each non-null scan result in a BloodPressureDevice and hands it to the UI handler as
 * message 1204 so it can be added to the list. It then tells the worker handler to mark scanning
 * as stopped.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.os.Message;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.meizu.lifekit.R;

/**
 * 扫描到设备的回调
 */
class DeviceFoundCallback implements com.calrovia.ble.g {
    final PickBloodPressureActivity activity;

    DeviceFoundCallback(PickBloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LsDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            BloodPressureDevice device = new BloodPressureDevice();
            device.setDeviceInfo(deviceInfo);
            device.setDeviceName(activity.getString(R.string.lexin_bloodpressure_name));
            // Obtaining the message from uiMessageHandler sets that handler as its target and
            // reuses a pooled Message.
            Message message = activity.uiMessageHandler.obtainMessage();
            message.obj = device;
            message.what = 1204;
            activity.uiMessageHandler.sendMessage(message);

            //收到扫描结果后, 直接停止扫描
            activity.workHandler.sendEmptyMessage(6104);
        }
    }

}
