/*
 * Saves a new device nickname on the looper it was given and reports the outcome through
 * bongEventHandler. Only message 128 is handled, and it needs activity.deviceName set first, as
 * RenameCallback does before sending it.
 */
package com.meizu.lifekit.devices.bong;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.entity.Device;

import java.util.List;

import org.litepal.crud.DataSupport;

class BongNewUiHandler extends Handler {
    final BongNewActivity activity;

    BongNewUiHandler(BongNewActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 128:
                final List<Device> devices = DataSupport.where("mac=?", activity.deviceMac).find(Device.class);
                // When several rows share the MAC only the first is renamed; when none match, 770
                // is sent instead of 769.
                if (!devices.isEmpty()) {
                    final Device device = devices.get(0);
                    device.setNickname(activity.deviceName);
                    // saveThrows throws on a failed write instead of returning false, so 769 is
                    // sent only after the nickname is stored.
                    device.saveThrows();
                    activity.bongEventHandler.sendEmptyMessage(769);
                } else {
                    activity.bongEventHandler.sendEmptyMessage(770);
                }
                break;
        }
    }
}
