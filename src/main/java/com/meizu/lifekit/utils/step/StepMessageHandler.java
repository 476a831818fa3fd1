/*
 * Runs StepManager's background jobs on the given looper, chosen by message code. Two codes create
 * or update the phone's own Device row, keyed by manager.deviceId, with its remove flag cleared or
 * set. Other codes persist today's steps, upload, or start a sync. Codes 4101 and 4001 repost
 * themselves every 30 seconds and every five minutes, and keep repeating until their messages are
 * removed from this handler.
 */
package com.meizu.lifekit.utils.step;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.PhoneDeviceSteper;
import com.meizu.lifekit.utils.common.NetworkUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

class StepMessageHandler extends Handler {

    final StepManager manager;

    StepMessageHandler(StepManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 3205:
                {
                List<com.meizu.lifekit.entity.Device> devices = DataSupport.where("mac=?", manager.deviceId).find(com.meizu.lifekit.entity.Device.class);
                // DeviceUtil.saveDevice runs first, so the PhoneDeviceSteper saved next refers to
                // an already stored Device along with the device id and IMEI.
                if (devices.isEmpty()) {
                    String imei = NetworkUtil.getImei(manager.context);
                    com.meizu.lifekit.entity.Device  myDevice = new com.meizu.lifekit.entity.Device("PhoneDeviceSteper", "PhoneDeviceSteper", 1 << 12, 1<<12,1, 1<<12 | 0x3, 0);
                    myDevice.setMac(manager.deviceId);
                    DeviceUtil.saveDevice(myDevice);
                    PhoneDeviceSteper phoneDeviceSteper = new PhoneDeviceSteper();
                    phoneDeviceSteper.setDevice(myDevice);
                    phoneDeviceSteper.setDeviceMac(manager.deviceId);
                    phoneDeviceSteper.setImei(imei);
                    phoneDeviceSteper.save();
                }else {
                    com.meizu.lifekit.entity.Device savedDevice = devices.get(0);
                    savedDevice.setRemoveflag(0);
                    // LitePal's updateAll skips fields holding their default value, so
                    // setToDefault is needed for the 0 to be written.
                    savedDevice.setToDefault("removeflag");
                    savedDevice.updateAll("mac=?",manager.deviceId);
                    Log.d(StepManager.TAG, "PhoneDeviceSteper  setRemoveflag 1");
                }

            }break;
            case 3206:
                {
                List<com.meizu.lifekit.entity.Device> devices = DataSupport.where("mac=?", manager.deviceId).find(com.meizu.lifekit.entity.Device.class);
                if (devices.isEmpty()) {
                    String imei = NetworkUtil.getImei(manager.context);
                    com.meizu.lifekit.entity.Device myDevice = new com.meizu.lifekit.entity.Device("PhoneDeviceSteper", "PhoneDeviceSteper", 1 << 0xC, 1 << 0xC,1, 1 << 0xC | 0x3, 0);
                    myDevice.setMac(manager.deviceId);
                    // Here the new row is stored already flagged as removed.
                    myDevice.setRemoveflag(1);
                    DeviceUtil.saveDevice(myDevice);
                    PhoneDeviceSteper phoneDeviceSteper = new PhoneDeviceSteper();
                    phoneDeviceSteper.setDevice(myDevice);
                    phoneDeviceSteper.setDeviceMac(manager.deviceId);
                    phoneDeviceSteper.setImei(imei);
                    phoneDeviceSteper.save();
                }else {
                    com.meizu.lifekit.entity.Device savedDevice = devices.get(0);
                    savedDevice.setRemoveflag(1);
                    savedDevice.updateAll("mac=?",manager.deviceId);
                    Log.d(StepManager.TAG, "PhoneDeviceSteper  setRemoveflag 1");
                }

            }break;
            case 3204:
                manager.persistTodaySteps(0);
                break;
            case 3203:
                manager.uploadSteps(manager.context);
                break;
            case 3202:
                // Expects msg.obj to be a Long and treats arg1 == 1 as true; any other object type
                // throws ClassCastException.
                manager.syncStepData(manager.context, (Long) msg.obj, msg.arg1 == 1);
                break;
            case 4101:
                manager.persistTodaySteps(0);
                // Reposting after each run keeps persisting today's steps every 30 seconds.
                sendEmptyMessageDelayed(4101, 30000);
                break;
            case 4001:
                Log.i(StepManager.TAG, "Flushing the sensor's data");
                // Flushing asks the sensor to deliver batched events to sensorListener now. It is
                // skipped while no sensor manager is set, but the next flush is still scheduled.
                if (manager.sensorManager != null) {
                    manager.sensorManager.flush(manager.sensorListener);
                }
                sendEmptyMessageDelayed(4001, 300000); // 5 minutes
                break;
            default:
        }
    }
}
