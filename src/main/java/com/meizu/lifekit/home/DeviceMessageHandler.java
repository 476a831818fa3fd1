/*
 * Reacts to device messages for HomeFragment, holding the fragment weakly and dropping every
 * message once it is collected or no longer added. For message 101 it reads the fragment's
 * deviceManager list and has DeviceSyncManager drop devices that are already bound. It then asks
 * uiHandler to refresh with 20513 and posts a DeviceAddTask to workHandler for each device. Last,
 * it queues the subscribe of deviceListHandler to the MACs in macList behind those tasks. Messages
 * 103 and 104 are only logged.
 */
package com.meizu.lifekit.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Objects;

class DeviceMessageHandler extends Handler {

    private Fragment fragment;
    private DeviceAddTask command;

    private WeakReference<Fragment> fragmentRef;

    DeviceMessageHandler(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        // A new DeviceAddTask is built for every message and bound to the current fragment; the
        // cast throws ClassCastException if the fragment is not a HomeFragment, and requireNonNull
        // cannot fail here because null was rejected above.
        command = new DeviceAddTask(Objects.requireNonNull((HomeFragment) fragment));
        switch (msg.what) {
            case 101:
                // 设备发现通知
                // 取得设备列表
                ArrayList<uSDKDevice> deviceList = ((HomeFragment) fragment).mSdkManager.getDeviceList();
                ((HomeFragment) fragment).mHaierMacs = new ArrayList<String>();
                // 检查绑定关系
                DeviceSyncManager.getInstance((Context) fragment.getActivity()).removeBoundDevices(deviceList);
                ((HomeFragment) fragment).uiHandler.sendEmptyMessage(20513);

                String hexStr;
                // For each device a task is made for each of the nine payload and code pairs and
                // posted to workHandler, so each run reads its own pair.
                for (uSDKDevice device : deviceList) {
                    hexStr = device.toString();
                    Log.d(HomeFragment.TAG, hexStr);
                    // 取设备信息
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "111c120024000810330200118999990000000000000000000000000000000000", 515);
                    ((HomeFragment) fragment).workHandler.post(command);
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "111c120024000810210100118999960000000000000000000000000000000000", 516);
                    ((HomeFragment) fragment).workHandler.post(command);
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "00000000000000008080000000041410", 514);
                    ((HomeFragment) fragment).workHandler.post(command);
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "0000000000000000C040000000041410", 522);
                    ((HomeFragment) fragment).workHandler.post(command);
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "101c120024000810140d00118003940000000000000000000000000000000000", 513);
                    ((HomeFragment) fragment).workHandler.post(command);
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "111c120024000810010400618002760000000000000000000000000000000000", 520);
                    ((HomeFragment) fragment).workHandler.post(command);
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "111c120024000810060500418001840000000000000000000000000000000000", 521);
                    ((HomeFragment) fragment).workHandler.post(command);
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "101c1200240008101e0500000141414100000000000000000000000000000001", 519);
                    ((HomeFragment) fragment).workHandler.post(command);
                    command = new DeviceAddTask((HomeFragment) fragment);
                    command.setParams(device, "101c120024000810040100318000690000000100000000000000000000000000", 518);
                    ((HomeFragment) fragment).workHandler.post(command);
                }
                // macList was replaced by a new empty list before the loop, so it holds only
                // entries added since; the subscribe is queued behind the tasks that fill it.
                final HomeFragment home = (HomeFragment) fragment;
                final List<String> macs = home.mHaierMacs;
                home.workHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            uSDKNotificationCenter.defaultCenter().subscribeDevice(home.mDeviceListHandler, macs);
                        } catch (ConcurrentModificationException e) {
                            Logger2.logDebug(HomeFragment.TAG, "Error: " + e.getMessage());
                        }
                    }
                });
                break;
            // Status-change and operation-ack notifications change nothing here; they only write a
            // debug log line.
            case 103:
                Log.d(HomeFragment.TAG, "DEVICE_STATUS_CHANGED_NOTIFY");
                break;
            case 104:
                Log.d(HomeFragment.TAG, "DEVICE_OPERATION_ACK_NOTIFY");
                break;
            default:
                break;
        }
    }
}
