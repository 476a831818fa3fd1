/*
 * Copies each location fix into the manager's latitude and longitude, then posts 20485 so the
 * device check runs on the manager's handler thread with those coordinates.
 */
package com.meizu.lifekit.utils.device;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
    final HaierLocationManager manager;

    LocationReceiver(HaierLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        manager.latitude = bdLocation.getLatitude();
        manager.longitude = bdLocation.getLongitude();
        manager.handler.sendEmptyMessage(20485);
    }
}
