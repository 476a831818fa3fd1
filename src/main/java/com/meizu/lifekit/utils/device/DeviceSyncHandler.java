/*
 * Runs on the sync thread's looper and, on message 16, moves every stored HaierDevice row into the
 * Device table. Each HaierDevice is matched to a Device by MAC. A matching Device gets the
 * nickname and product ids remapped through OldDeviceUtil's maps and is saved. With no match, a
 * new Device is created when the old type is mapped. The HaierDevice row is then deleted, except
 * when a matched Device lacks a mapping; then both rows are left as they were.
 */
package com.meizu.lifekit.utils.device;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.OldDeviceUtil;
import com.meizu.lifekit.entity.haier.HaierDevice;

import java.util.List;

import org.litepal.crud.DataSupport;

class DeviceSyncHandler extends Handler {
    final DeviceSyncManager owner;

    DeviceSyncHandler(DeviceSyncManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 16: // 同步旧的海尔设备数据
                List<HaierDevice> haierDeviceList;
                try {
                    // Shares the class monitor with DeviceSyncManager.getInstance; only this first
                    // read is under the lock, and the per-device queries and writes below are not.
                    synchronized (DeviceSyncManager.class) {
                        haierDeviceList = DataSupport.findAll(HaierDevice.class);
                    }
                } catch (SQLiteDatabaseLockedException e) {
                    Log.e(DeviceSyncManager.TAG, e.getMessage());
                    // A locked database drops the whole request and nothing retries it; another
                    // requestSync call has to send 16 again.
                    return;
                }

                for (HaierDevice haierDevice : haierDeviceList) {
                    List<Device> deviceList = DataSupport.where(
                            "mac=?", haierDevice.getMac()).find(Device.class);
                    if (!deviceList.isEmpty()) {
                        int haierType = haierDevice.getType();
                        Device device = deviceList.get(0);
                        int productType = device.getProductType();
                        device.setMac(haierDevice.getMac());
                        device.setNickname(haierDevice.getNickName());

                        Log.e(DeviceSyncManager.TAG, "haierType = " + haierType);
                        // Both lookups must succeed. If, for example, productType has no old
                        // category, the Device is not saved and the HaierDevice row stays for a
                        // later sync.
                        if (OldDeviceUtil.sOldProductIdMap.get(haierType) == null || OldDeviceUtil
                                .sOldCategoryMap.get(productType) == null) {
                            continue;
                        }
                        device.setDetailProductId(OldDeviceUtil.sOldProductIdMap.get(haierType));

                        Log.e(DeviceSyncManager.TAG, "haierProductType = " + productType);
                        device.setProductType(OldDeviceUtil.sOldCategoryMap.get(productType));

                        // If saveThrows throws, the delete below is skipped and the HaierDevice
                        // row remains.
                        device.saveThrows();
                        DataSupport.deleteAll(HaierDevice.class, "mac=?", haierDevice.getMac());
                    } else {
                        if (OldDeviceUtil.sOldProductIdMap.get(haierDevice.getType()) != null) {
                            Device deviceNew = new Device();
                            deviceNew.setMac(haierDevice.getMac());
                            deviceNew.setNickname(haierDevice.getNickName());
                            deviceNew.setDetailProductId(OldDeviceUtil.sOldProductIdMap.get(haierDevice.getType()));
                            DeviceUtil.saveDevice(deviceNew);
                        }
                        // Deleted even when the type had no mapping, so an unmapped old device is
                        // dropped without a Device being created.
                        DataSupport.deleteAll(HaierDevice.class, "mac=?", haierDevice.getMac());
                    }
                }
        }
    }
}
