/*
 * Listener that downloadVideos builds for one video, holding its record and its cache file. The
 * one-argument a marks the record downloaded through MeHomeAlarmUtil.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.entity.mehome.AlarmVideoInfo;

import java.io.File;

class VideoDownloadListener implements com.f.a.l {
    final AlarmVideoInfo info;
    final AlarmMediaManager manager;
    final File file;

    VideoDownloadListener(AlarmMediaManager alarmDataManager, AlarmVideoInfo alarmInfo, File videoFile) {
        this.manager = alarmDataManager;
        this.info = alarmInfo;
        this.file = videoFile;
    }

    @Override
    public void a(int id) {
        MeHomeAlarmUtil.markVideoDownloaded(info);
    }

    @Override
    public void a(int id, int errorCode, String errorDesc) {
        // drop the partial file after a failed download
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Progress values are ignored.
     */
    @Override
    public void a(int id, long totalSize, long downloadedSize, int progress) {

    }
}
