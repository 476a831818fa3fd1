/*
 * Row model for the history video list. It pairs one VideoInfo, whose thumbnail and time
 * HistoryVideoAdapter reads, with a selection flag.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.entity.mehome.VideoInfo;

public class HistoryVideoItem {

    VideoInfo video;
    boolean selected;

    public HistoryVideoItem() {

    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

}
