/*
 * Runs on a TaskExecutor thread. It parses an alarm video list response and saves each parsed
 * record through MeHomeAlarmUtil; a null parse result saves nothing.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.entity.mehome.AlarmVideoInfo;

import java.util.List;

class VideoDeleteTask implements Runnable {
    final AlarmMediaManager manager;
    final String ssid;
    final String text;

    VideoDeleteTask(AlarmMediaManager alarmDataManager, final String response, final String deviceSsid) {
        this.manager = alarmDataManager;
        this.ssid = deviceSsid;
        this.text = response;
    }
    @Override
    public void run() {
        List<AlarmVideoInfo> videos = MeHomeAlarmUtil.parseAlarmVideos(text, ssid);
        if (videos != null) {
            for (AlarmVideoInfo alarmInfo : videos) {
                MeHomeAlarmUtil.saveVideoInfo(alarmInfo);
            }
        }

    }
}
