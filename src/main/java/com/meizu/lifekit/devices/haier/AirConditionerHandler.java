/*
 * Runs device and database work for the air conditioner screen on the Looper it is given, and
 * reports results through the activity's fanHandler. Rename (8192) and removal (8448) change
 * stored Device rows and answer with success or failure codes. The other codes call deviceWrapper
 * and store its boolean result in the activity's operateSuccess flag. AirConditionerNotifyHandler
 * also sets that flag when an operation is acknowledged, and AirConditionerCountdownTask polls it
 * to decide the final outcome.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

class AirConditionerHandler extends Handler {

    private Activity currentActivity;
    /**
     * Held weakly, so queued messages do not keep the activity alive. Every case casts the
     * referent to AirConditionerActivity.
     */
    private WeakReference<Activity> activityRef;

    public AirConditionerHandler(Looper looper, Activity activity) {
        super(looper);
        this.activityRef=new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        currentActivity=activityRef.get();

        if (this.currentActivity == null) {
            return;
        }

        switch (message.what) {
            case 8192:
                List devices = DataSupport.where("mac=?", ((AirConditionerActivity) this.currentActivity).device.getDeviceMac()).find(Device.class);
                if (!devices.isEmpty()) {
                    Device tmp = (Device) devices.get(0);
                    tmp.setNickname(((AirConditionerActivity) this.currentActivity).deviceName);
                    // updateAll writes the nickname to every row with the activity's macAddress.
                    // fanHandler then gets 4608, or 4864 when no row was found.
                    tmp.updateAll("mac=?", ((AirConditionerActivity) this.currentActivity).macAddress);
                    ((AirConditionerActivity) currentActivity).fanHandler.sendEmptyMessage(4608);
                } else {
                    ((AirConditionerActivity) this.currentActivity).fanHandler.sendEmptyMessage(4864);
                }
                break;
            case 8448:
                List storedDevices = DataSupport.where("mac=?", ((AirConditionerActivity) this.currentActivity).macAddress).find(Device.class);
                if (!storedDevices.isEmpty()) {
                    Device device = (Device) storedDevices.get(0);
                    RemovedDevice removedDevice = new RemovedDevice();
                    removedDevice.setDeviceMac(device.getMac());
                    removedDevice.setDeviceType(device.getDetailProductId());
                    // Here the category is fixed at 1024 rather than read from the row. The name
                    // falls back to air_cabinet_conditioning_name when no nickname is stored.
                    removedDevice.setDeviceCategory(1024);
                    String nickname = device.getNickname();
                    device.getProductType();
                    if (nickname != null && !nickname.equals("")) {
                        removedDevice.setDeviceName(nickname);
                    } else {
                        removedDevice.setDeviceName(this.currentActivity.getResources().getString(R.string.air_cabinet_conditioning_name));
                    }

                    RemovedDevice.saveRemovedDevice(removedDevice);
                    // The remove flag is set through DeviceUtil using the row's own MAC, and then
                    // the home cards for the activity's macAddress are deleted. fanHandler then
                    // gets 12288, or 12544 when no row exists.
                    DeviceUtil.setDeviceRemoveFlag(device.getMac(), true);
                    DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", ((AirConditionerActivity) this.currentActivity).macAddress);
                    ((AirConditionerActivity) currentActivity).fanHandler.sendEmptyMessage(12288);
                } else {
                    ((AirConditionerActivity) this.currentActivity).fanHandler.sendEmptyMessage(12544);
                }
                break;
            // 8704 and 8960 take no payload. Their request results overwrite operateSuccess, which
            // a later acknowledgement can still set to true.
            case 8704:
                ((AirConditionerActivity) this.currentActivity).operateSuccess = ((AirConditionerActivity) this.currentActivity).deviceWrapper.requestState202002();
                break;
            case 8960:
                ((AirConditionerActivity) this.currentActivity).operateSuccess = ((AirConditionerActivity) this.currentActivity).deviceWrapper.requestState202001();
                break;
            // 9216, 9472 and 9728 expect a String command value in obj, such as "302001", which
            // AirConditionerFanSpeedPicker sends with 9472.
            case 9216:
                ((AirConditionerActivity) this.currentActivity).operateSuccess = ((AirConditionerActivity) this.currentActivity).deviceWrapper.setOperatingMode((String) message.obj);
                break;
            case 9472:
                ((AirConditionerActivity) this.currentActivity).operateSuccess = ((AirConditionerActivity) this.currentActivity).deviceWrapper.setAttr20200F((String) message.obj);
                break;
            case 9728:
                ((AirConditionerActivity) this.currentActivity).operateSuccess = ((AirConditionerActivity) this.currentActivity).deviceWrapper.setAttr20200E((String) message.obj);
        }

    }
}
