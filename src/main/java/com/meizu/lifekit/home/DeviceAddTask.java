/*
 * Runnable that adds an online device to the home screen when its description contains a keyword.
 * setParams must be called before each run, and both methods are synchronized on the task, so the
 * parameters cannot change during a run. A run first records the mac in the fragment's macList. It
 * then skips devices listed in RemovedDevice or already shown on a NewHomeCard of the same type.
 * Otherwise it saves a Device, saves a HaierDevice only if none exists for that mac and type, and
 * hands a new card to the fragment.
 */
package com.meizu.lifekit.home;

import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.haier.HaierDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;

import java.util.List;

import org.litepal.crud.DataSupport;

class DeviceAddTask implements Runnable {

    final HomeFragment fragment;

    private uSDKDevice device;
    private String keyword;
    private int deviceType;

    DeviceAddTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    final synchronized void setParams(uSDKDevice device, String keyword, int deviceType) {
        this.device = device;
        this.keyword = keyword;
        this.deviceType = deviceType;
    }

    @Override
    public synchronized void run() {
        String log = device.toString();
        // The same toString text logged here is searched for the keyword, so the keyword may
        // appear anywhere in it; devices in any status other than online are ignored.
        Log.d(HomeFragment.TAG, log);
        //在线状态设备发现才执行动作
        if (log.contains(keyword) && device.getStatus() == uSDKDeviceStatusConst.STATUS_ONLINE) {
            List<NewHomeCard> homeCards = DataSupport.where("devicetype=?", String.valueOf(deviceType)).find(NewHomeCard.class);
            // The mac is recorded for every matching online device, including ones later skipped
            // as removed or already shown.
            fragment.mHaierMacs.add(device.getDeviceMac());
            Log.d(HomeFragment.TAG, device.getDeviceMac() + "      " + device.getStatus());
            //看先前移除的列表里是否存在，存在则不予添加
            boolean tag = false;
            List<RemovedDevice> removedDevices = DataSupport.findAll(RemovedDevice.class);
            for (RemovedDevice removedDevice : removedDevices) {
                if (device.getDeviceMac().equals(removedDevice.getDeviceMac())) {
                    tag = true;
                }
            }
            if (!tag) {
                boolean flag = false;
                for (NewHomeCard homeCard : homeCards) {
                    if (homeCard.getDeviceMac().equals(device.getDeviceMac())) {
                        flag = true;
                    }
                }
                if (!flag) {
                    //保存到haierdevice表里，并添加到home卡片
                    boolean hasSaved = false;
                    //看是否已经是保存过的了,保存过则不再添加
                    List<HaierDevice> haierDevices = DataSupport.where("type=?", String.valueOf(deviceType)).find(HaierDevice.class);
                    String mac = device.getDeviceMac();
                    for (HaierDevice haierDevice : haierDevices) {
                        if (haierDevice.getMac().equals(mac)) {
                            hasSaved = true;
                        }
                    }
                    // From here on, device refers to this new Device entity and hides the
                    // uSDKDevice field, while mac keeps the uSDKDevice's mac. The three
                    // DeviceCategoryMap lookups are all keyed by deviceType.
                    Device device = new Device("HaierDevice", "", DeviceCategoryMap.commandBufferSizes.get(deviceType), 1, deviceType,
                            DeviceCategoryMap.commandResponseMap.get(deviceType), DeviceCategoryMap.commandResponseTypeMap.get(deviceType));
                    device.setMac(mac);
                    DeviceUtil.saveDevice(device);
                    HaierDevice haierDevice = new HaierDevice();
                    haierDevice.setDevice(device);
                    haierDevice.setMac(mac);
                    haierDevice.setType(deviceType);
                    // Message 20770 goes to workHandler only when a new HaierDevice row is
                    // written; the Device above is saved either way.
                    if (!hasSaved) {
                        haierDevice.save();
                        fragment.workHandler.sendEmptyMessage(20770);
                    }
                    NewHomeCard newHomeCard = new NewHomeCard();
                    newHomeCard.setDeviceMac(mac);
                    newHomeCard.setDeviceType(haierDevice.getType());
                    // The card's category comes from the same commandBufferSizes entry that was
                    // used for the Device above.
                    newHomeCard.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(haierDevice.getType()));
                    fragment.addFoundCard(newHomeCard);
                    fragment.uiHandler.sendEmptyMessage(768);
                }
            }
        }
    }
}
