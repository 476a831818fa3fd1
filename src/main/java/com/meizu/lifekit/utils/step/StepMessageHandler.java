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
                List<com.meizu.lifekit.entity.Device> devices = DataSupport.where("mac=?", manager.mac).find(com.meizu.lifekit.entity.Device.class);
                if (devices.isEmpty()) {
                    String imei = NetworkUtil.getImei(manager.context);
                    com.meizu.lifekit.entity.Device  myDevice = new com.meizu.lifekit.entity.Device("PhoneDeviceSteper", "PhoneDeviceSteper", 1 << 12, 1<<12,1, 1<<12 | 0x3, 0);
                    myDevice.setMac(manager.mac);
                    DeviceUtil.saveDevice(myDevice);
                    PhoneDeviceSteper phoneDeviceSteper = new PhoneDeviceSteper();
                    phoneDeviceSteper.setDevice(myDevice);
                    phoneDeviceSteper.setDeviceMac(manager.mac);
                    phoneDeviceSteper.setImei(imei);
                    phoneDeviceSteper.save();
                }else {
                    com.meizu.lifekit.entity.Device localDevice = devices.get(0);
                    localDevice.setRemoveflag(0);
                    localDevice.updateAll("mac=?",manager.mac);
                    Log.d(StepManager.TAG, "PhoneDeviceSteper  setRemoveflag 1");
                }

            }break;
            case 3206:
                {
                List<com.meizu.lifekit.entity.Device> devices = DataSupport.where("mac=?", manager.mac).find(com.meizu.lifekit.entity.Device.class);
                if (devices.isEmpty()) {
                    String imei = NetworkUtil.getImei(manager.context);
                    com.meizu.lifekit.entity.Device myDevice = new com.meizu.lifekit.entity.Device("PhoneDeviceSteper", "PhoneDeviceSteper", 1 << 0xC, 1 << 0xC,1, 1 << 0xC | 0x3, 0);
                    myDevice.setMac(manager.mac);
                    myDevice.setRemoveflag(1);
                    DeviceUtil.saveDevice(myDevice);
                    PhoneDeviceSteper phoneDeviceSteper = new PhoneDeviceSteper();
                    phoneDeviceSteper.setDevice(myDevice);
                    phoneDeviceSteper.setDeviceMac(manager.mac);
                    phoneDeviceSteper.setImei(imei);
                    phoneDeviceSteper.save();
                }else {
                    com.meizu.lifekit.entity.Device localDevice = devices.get(0);
                    localDevice.setRemoveflag(1);
                    localDevice.updateAll("mac=?",manager.mac);
                    Log.d(StepManager.TAG, "PhoneDeviceSteper  setRemoveflag 1");
                }

            }break;
            case 3204:
                manager.refreshSteps(manager.context);
                break;
            case 3203:
                StepManager.syncSteps(manager, manager.context);
                break;
            case 3202:
                StepManager.loadSteps(manager, manager.context, (Long) msg.obj, msg.arg1 == 1);
                break;
            case 4101:
                manager.updateSteps(0);
                sendEmptyMessageDelayed(4101, 30000);
                break;
            case 4001:
                Log.i(StepManager.TAG, "Flushing the sensor's data");
                if (manager.sensor != null) {
                    manager.sensor.flush(manager.sensorId);
                }
                sendEmptyMessageDelayed(4001, 300000); // 5 minutes
                break;
            default:
        }
    }
}
