/*
 * Handles the location manager's messages on its HandlerThread. 20481 builds a battery-saving
 * LocationClient that reports bd09ll coordinates to a LocationReceiver, and starts it. 20485, sent
 * by that receiver, runs HaierLocationManager.checkDevices. 20482 to 20484 show the toast for the
 * device type that checkDevices just switched on. All cases share one thread, so a long
 * checkDevices run delays the toasts and the next check.
 */
package com.meizu.lifekit.utils.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meizu.lifekit.R;

class LocationHandler extends Handler {
    final HaierLocationManager manager;

    LocationHandler(HaierLocationManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20481: // 启动定位
                // Builds a new client each time; switchLocation sends 20481 only when it starts a
                // thread, so there is one client per thread.
                manager.locationClient = new LocationClient(manager.context);
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
                option.setCoorType("bd09ll");
                option.setIsNeedAddress(true);
                option.setNeedDeviceDirect(true);
                // 1000 * 20 = 20000 ms between fixes, and each fix leads to a full device check.
                option.setScanSpan(1000 * 20);
                manager.locationClient.setLocOption(option);
                manager.locationClient.registerLocationListener(new LocationReceiver(manager));
                manager.locationClient.start();
                break;
            case 20482: // 空调已打开
                Toast.makeText(manager.context, R.string.air_condition_opened, Toast.LENGTH_SHORT).show();
                break;
            case 20483: // 空气魔方已打开
                Toast.makeText(manager.context, R.string.air_cube_opened, Toast.LENGTH_SHORT).show();
                break;
            case 20484: // 空气魔方2已打开
                Toast.makeText(manager.context, R.string.air_cube_2_opened, Toast.LENGTH_SHORT).show();
                break;
            case 20485: // 位置已更新
                manager.checkDevices();
                break;
            default:
                break;
        }
    }
}
