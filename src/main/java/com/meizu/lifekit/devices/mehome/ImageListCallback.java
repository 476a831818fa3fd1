/*
 * Receives the alarm image list response and hands it to syncImageList in mode 1, which prunes
 * stored images and then fetches the video list. Errors are ignored.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.utils.timing.ResponseCallback;

class ImageListCallback implements ResponseCallback {
    final String ssid;
    final AlarmMediaManager manager;

    ImageListCallback(AlarmMediaManager alarmDataManager, String deviceSsid) {
        this.manager = alarmDataManager;
        this.ssid = deviceSsid;
    }

    @Override
    public void onSuccess(String response) {
        manager.syncImageList(response, ssid, 1);

    }

    @Override
    public void onError(String errorInfo) {

    }
}
