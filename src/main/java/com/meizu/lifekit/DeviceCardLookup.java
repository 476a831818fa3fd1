/*
 * Scans all stored NewHomeCard rows for the first one whose device type is a bong product. If one
 * is found, it posts a BongStartRunnable carrying that card's MAC to the UI thread.
 */
package com.meizu.lifekit;

import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.bong.DeviceInfoMap;

import java.util.List;

import org.litepal.crud.DataSupport;

class DeviceCardLookup implements Runnable {
    final LifeKitActivity activity;

    DeviceCardLookup(LifeKitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isBong = false;
        String deviceMac = "";
        // As a Runnable, this database read can run off the UI thread. The activity start is
        // handed back through runOnUiThread.
        List<NewHomeCard> list = DataSupport.findAll(NewHomeCard.class);
        for (NewHomeCard card : list) {
            int deviceType = card.getDeviceType();
            if (DeviceInfoMap.isBongProduct(deviceType)) {
                isBong = true;
                deviceMac = card.getDeviceMac();
                // Only the first matching card counts; later bong cards are not examined.
                break;
            }
        }
        if (isBong) {
            activity.runOnUiThread(new BongStartRunnable(this, deviceMac));
        }
    }
}
