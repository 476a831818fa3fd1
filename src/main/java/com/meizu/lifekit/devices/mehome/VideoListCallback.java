/*
 * Receives the alarm video list response and passes it to deleteVideos, which parses and saves the
 * video records. Errors are ignored.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.utils.timing.ResponseCallback;

class VideoListCallback implements ResponseCallback {
    final AlarmMediaManager manager;
    final String ssid;

    VideoListCallback(AlarmMediaManager alarmDataManager, String deviceSsid) {
        this.manager = alarmDataManager;
        this.ssid = deviceSsid;
    }
    @Override
    public void onSuccess(String response) {
        manager.deleteVideos(response, ssid);

    }


    @Override
    public void onError(String errorInfo) {

    }
}
