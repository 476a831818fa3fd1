/*
 * Collects the alarm images taken at one time, gathering the non-empty video file names they carry
 * and marking the group new when any image has isNew equal to 1.
 */
package com.meizu.lifekit.devices.mehome;

import android.text.TextUtils;

import com.meizu.lifekit.entity.mehome.AlarmImageInfo;

import java.util.ArrayList;
import java.util.List;

public class AlarmGroup {
	private long time;
	private List<AlarmImageInfo> images = new ArrayList<>();
	private List<String> videoFileNames = new ArrayList<>();
	private boolean isNew;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void addImage(AlarmImageInfo image) {
		if (images == null) {
			images = new ArrayList<AlarmImageInfo>();
		}
		images.add(image);
		if (!TextUtils.isEmpty(image.getVideoFileName())) {
			videoFileNames.add(image.getVideoFileName());
		}
		// addImage only ever sets the flag and never clears it, so one new image keeps the whole
		// group new.
		if (image.getIsNew() == 1) {
			setNew(true);
		}
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public List<AlarmImageInfo> getImages() {
		return images;
	}
	public List<String> getVideoFileNames() {
		return videoFileNames;
	}

	public boolean isNew() {
		return isNew;
	}

}
