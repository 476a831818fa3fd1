/*
 * Turns the sleep switch on the air cube screen into device commands: checking it sends 21248 and
 * unchecking it sends 21504 through the activity's sendCommand, but only while the device is
 * STATUS_READY.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;
import android.widget.CompoundButton;

import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

/**
 * 开关按钮事件监听器
 */
class ConnectSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final AirCubeActivity activity;

    ConnectSwitchListener(AirCubeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.device != null && activity.device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
            Message message = Message.obtain();
            if (isChecked) {
                message.what = 21248;
                activity.sendCommand(message, false);
            } else {
                message.what = 21504;
                activity.sendCommand(message, false);
            }
        } else {
            // When the device is missing or not ready, no command is sent and the switch is forced
            // back to unchecked.
            activity.sleepSwitch.setChecked(false);
        }
    }
}
