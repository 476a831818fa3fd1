/*
 * Runs AlarmMediaManager.downloadVideos on a TaskExecutor thread. Overlapping tasks wait on the
 * manager's lock, because that method is synchronized.
 */
package com.meizu.lifekit.devices.mehome;

class VideoDownloadTask implements Runnable {
    final String ssid;
    final AlarmMediaManager manager;

    VideoDownloadTask(AlarmMediaManager alarmDataManager, final String deviceSsid) {
        this.manager = alarmDataManager;
        this.ssid = deviceSsid;
    }

    @Override
    public void run() {
        manager.downloadVideos(ssid);
    }
}
