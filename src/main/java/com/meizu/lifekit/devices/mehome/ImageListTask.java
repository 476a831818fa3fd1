/*
 * Runs on a TaskExecutor thread to store a parsed alarm image list. It then downloads missing
 * images and, in mode 1, prunes old records and goes on to the video list.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.mehome.AlarmImageInfo;

import java.util.List;

class ImageListTask implements Runnable {
    final String ssid;
    final String text;
    final AlarmMediaManager manager;
    final int type;

    ImageListTask(AlarmMediaManager alarmDataManager, final String response, final String deviceSsid,
            int updateActivity) {
        this.manager = alarmDataManager;
        this.ssid = deviceSsid;
        this.text = response;
        this.type = updateActivity;
    }

    @Override
    public void run() {
        // A null result means nothing is done. An empty non-null list marks all of the device's
        // images as deleted.
        List<AlarmImageInfo> alarmImages = MeHomeAlarmUtil.parseAlarmImages(text, ssid);
        if (alarmImages != null && alarmImages.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int size = alarmImages.size();
            int index = 0;
            for (AlarmImageInfo image : alarmImages) {
                MeHomeAlarmUtil.saveAlarmImage(image);
                // Builds a quoted, comma-separated name list. For short names a and b it becomes
                // "a","b", with no comma after the last one.
                if (index < size - 1) {
                    sb.append("\"").append(image.getFileShortName()).append("\"").append(",");
                } else {
                    sb.append("\"").append(image.getFileShortName()).append("\"");
                }
                index++;
            }
            if (type == 1) {
                // The device SSID is taken from the first parsed image rather than from the ssid
                // field.
                MeHomeAlarmUtil.deleteImagesExcept(alarmImages.get(0).getDeviceSsid(), sb.toString());
            }
            // Images are saved before the download check runs, so the saved records exist when
            // MeHomeAlarmUtil checks them.
            manager.downloadImages(alarmImages);
            if (type == 1) {
                manager.fetchAlarmVideoList(LifeKitApplication.getContext(), alarmImages.get(0).getDeviceSsid());
            }

        } else if (alarmImages != null) {
            MeHomeAlarmUtil.markImagesDeleted(ssid);
        }

    }
}
