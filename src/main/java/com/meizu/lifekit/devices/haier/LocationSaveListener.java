/*
 * One-shot location callback that saves a newly configured device's position. It looks up stored
 * positions by MAC. On a valid fix it inserts a new row if none exists, otherwise it updates every
 * row with that MAC, using the same default flags in both cases. After either write it turns on
 * location monitoring if it is not active yet. It then unregisters itself and stops the activity's
 * location client, so later fixes are not delivered to it. Nothing happens if the activity has
 * already been collected.
 */
package com.meizu.lifekit.devices.haier;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.utils.device.HaierLocationManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LocationSaveListener implements BDLocationListener {
    private WeakReference<HaierConfigProgressActivity> activityRef;
    private String deviceMac;

    public LocationSaveListener(HaierConfigProgressActivity activity, String mac) {
        activityRef = new WeakReference<>(activity);
        deviceMac = mac;

    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        HaierConfigProgressActivity activity = activityRef.get();
        if (activity != null) {
            final List<HaierDevicePosition> positions = DataSupport.
                    where("mac=?", deviceMac)
                    .find(HaierDevicePosition.class);
            // A null location gets type 0, which matches no accepted type, so neither save branch
            // runs.
            int locType = location == null ? 0 : location.getLocType();
            // Only GPS, network, offline and cached fixes count as located; any other result skips
            // saving but still reaches the cleanup.
            boolean located = locType == BDLocation.TypeGpsLocation
                    || locType == BDLocation.TypeNetWorkLocation
                    || locType == BDLocation.TypeOffLineLocation
                    || locType == BDLocation.TypeCacheLocation;
            // The first fix for this MAC inserts a fresh row with the coordinates, paired "true"
            // and distance "0.5".
            if (located && positions.isEmpty()) {
                HaierDevicePosition devicePosition = new HaierDevicePosition();
                devicePosition.setMac(deviceMac);
                Log.d(HaierConfigProgressActivity.logTag, "saved deviceMac firstly " + deviceMac);
                devicePosition.setLongitude(location.getLongitude());
                devicePosition.setLatitude(location.getLatitude());
                devicePosition.setPaired("true");
                devicePosition.setStartStatus("false");
                devicePosition.setIntelligentStatus("false");
                devicePosition.setDistance("0.5");
                devicePosition.setCloseFlag(false);
                devicePosition.setUse(false);
                devicePosition.save();
                // Monitoring is switched on only when the manager is inactive. activity.service is
                // used directly here, so the service must already be bound.
                if (!HaierLocationManager.getInstance().isActive()) {
                    HaierLocationManager.getInstance().setActive(true);
                    activity.service.setLocationMonitorEnabled(true);
                }
            } else if (located) {
                // The update builds a template object, and updateAll copies its fields onto the
                // matching rows.
                HaierDevicePosition devicePosition = new HaierDevicePosition();
                Log.d(HaierConfigProgressActivity.logTag, "update information " + deviceMac);
                devicePosition.setLongitude(location.getLongitude());
                devicePosition.setLatitude(location.getLatitude());
                devicePosition.setPaired("true");
                devicePosition.setStartStatus("false");
                devicePosition.setIntelligentStatus("false");
                devicePosition.setDistance("0.5");
                devicePosition.setCloseFlag(false);
                devicePosition.setUse(false);
                // With LitePal, updateAll skips fields left at their Java default value. Without
                // these calls, false for closeFlag and use would not be written.
                devicePosition.setToDefault("closeFlag");
                devicePosition.setToDefault("use");
                // The template has no MAC set, so the stored MAC of each matched row stays as it
                // is.
                devicePosition.updateAll("mac=?", deviceMac);
                if (!HaierLocationManager.getInstance().isActive()) {
                    HaierLocationManager.getInstance().setActive(true);
                    activity.service.setLocationMonitorEnabled(true);
                }
            }

            // Cleanup runs whether or not a fix was saved.
            activity.locationClient.unRegisterLocationListener(this);
            activity.locationClient.stop();
        }
    }
}
