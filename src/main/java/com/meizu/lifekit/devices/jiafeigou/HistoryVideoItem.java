/*
 * Wraps one recorded history clip together with the list's checked and selected flags and a copy
 * of the clip's start time.
 */
package com.meizu.lifekit.devices.jiafeigou;

import com.talririo.jfglibrary.msgpack.JfgMsgpack.HistoryInfo;

/**
 * 历史录像条目，封装选择状态
 *
 */
public class HistoryVideoItem {

	boolean checked;
	HistoryInfo historyInfo;
	boolean selected;
	/**
	 * Set from historyInfo.beginTime when the worker builds the clip list.
	 */
	long beginTime;

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public HistoryInfo getHistoryInfo() {

		return historyInfo;
	}

	public void setHistoryInfo(HistoryInfo historyInfo) {
		this.historyInfo = historyInfo;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

}
