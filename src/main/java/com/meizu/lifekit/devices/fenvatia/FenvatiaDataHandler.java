/*
 * Runs the database and connection work of the device screen on the looper it is given, and
 * reports each outcome to the activity's uiHandler as a message code. Renaming (4097) and removal
 * (4100) touch only rows keyed by the activity's deviceMac. Message 4103 starts a connection and
 * schedules the 4117 timeout, which the UI handler ignores once the connection state has left
 * connecting.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;
import com.meizu.lifekit.entity.fenvatia.FenvatiaDevice;

import java.util.List;

import org.litepal.crud.DataSupport;

class FenvatiaDataHandler extends Handler {
    final FenvatiaActivity activity;

    public FenvatiaDataHandler(FenvatiaActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // The new name is read from activity.lastSyncTime, where RenameCallback stores it,
                // and written as the nickname of every Device row with this mac. 4098 reports
                // success, and 4099 means no such row exists.
                List<Device> foundDevices = DataSupport.where("mac=?", this.activity.deviceMac).find(Device.class);
                if (!foundDevices.isEmpty()) {
                    Device foundDevice = foundDevices.get(0);
                    foundDevice.setNickname(this.activity.lastSyncTime);
                    foundDevice.updateAll("mac=?", this.activity.deviceMac);
                    this.activity.uiHandler.sendEmptyMessage(4098);
                } else {
                    this.activity.uiHandler.sendEmptyMessage(4099);
                }
                break;
            case 4100:
                List<FenvatiaDevice> ymDevices = DataSupport.where("mac=?", this.activity.deviceMac).find(FenvatiaDevice.class);
                if (!ymDevices.isEmpty()) {
                    // Home cards, the scale record, its measurements and the Device row are all
                    // deleted, then the notification tagged with the mac and id 3329 is cancelled.
                    // 4101 reports success, and 4102 means the scale was not stored.
                    DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", this.activity.deviceMac);
                    DataSupport.deleteAll(FenvatiaDevice.class, "mac=?", this.activity.deviceMac);
                    DataSupport.deleteAll(FenvatiaData.class, "mac=?", this.activity.deviceMac);
                    DataSupport.deleteAll(Device.class, "mac=?", this.activity.deviceMac);
                    ((NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(this.activity.deviceMac, 3329);
                    this.activity.uiHandler.sendEmptyMessage(4101);
                } else {
                    this.activity.uiHandler.sendEmptyMessage(4102);
                }
                break;
            case 4103:
                // connect, and report a timeout after ten seconds
                this.activity.dataManager.onConnect();
                // The delayed 4117 is never removed on success. Instead, FenvatiaUiHandler checks
                // statusFlag, which both connect results clear, before showing the timeout.
                this.activity.dataHandler.sendEmptyMessageDelayed(4117, 10 * 1000);
                break;
            case 4117:
                this.activity.uiHandler.sendEmptyMessage(4116);
                break;
        }

    }
}
