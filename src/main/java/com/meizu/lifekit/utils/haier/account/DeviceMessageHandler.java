/*
 * Runs DeviceSyncManager's sync steps on the handler's thread, chosen by message number. The
 * callbacks chain through it: DeviceListCallback posts 3, which leads to requestAgentServerConfig,
 * and AgentAssignCallback posts 2, which leads to syncDevices.
 */
package com.meizu.lifekit.utils.haier.account;

import android.os.Handler;
import android.os.Message;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.meizu.lifekit.utils.device2.Logger2;

import java.util.ArrayList;

// 消息处理
class DeviceMessageHandler extends Handler {

    final DeviceSyncManager manager;

    /**
     * The implicit no-argument Handler constructor binds this handler to the Looper of the
     * creating thread, so that thread must have one.
     */
    DeviceMessageHandler(DeviceSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.fetchDevices();
                break;

            case 2:
                manager.syncDevices();
                break;

            case 3:
                // A false return is handled like a bad retCode: message 4 is posted, just as the
                // callbacks do.
                if (!manager.requestAgentServerConfig()) {
                    // 请求失败
                    manager.handler.sendEmptyMessage(4);
                }
                break;

            case 101:
                ArrayList<uSDKDevice> haierDeviceList = manager.deviceManager.getDeviceList();
                Logger2.logVerbose(DeviceSyncManager.TAG, "haierDeviceList" + haierDeviceList.size());
                break;
            case 103:
                Logger2.logVerbose(DeviceSyncManager.TAG, "toString" + msg.obj + "class" + msg.obj.getClass().getSimpleName());
                break;
        }
    }
}
