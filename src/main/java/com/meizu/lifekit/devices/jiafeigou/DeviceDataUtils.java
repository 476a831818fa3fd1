/*
 * Static helpers for the camera screens. They build folder paths under the app directory and fill
 * hour and minute pickers with two-digit strings. They also convert between a repeat bitmask and a
 * per-weekday array, and read or upsert LitePal rows by device id or mac. Repeat arrays follow one
 * convention: slot i holds i+1 when weekday i is chosen and 0 otherwise. fillSelectedDays writes
 * that convention and describeRepeatDays reads it. Each lookup method returns the first matching
 * row, or null when none match.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.content.Context;

import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.entity.JfgDevice;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.meizu.lifekit.entity.jiafeigou.KjwSdcardData;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DeviceDataUtils {
	public static final String kanjiawangDir = AppConfig.LIFEKIT_DIR + "/Kanjiawang";
	public static final String pictureDir =  kanjiawangDir + "/Picture" ;
	public static final String alarmDir =  kanjiawangDir + "/Alarm" ;
	/**
	 * Index 0 is Monday and index 6 is Sunday, the same slot order a repeat array uses.
	 */
	public static final int[] weekdayNames = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday,
			R.string.saturday, R.string.sunday};

	/**
	 * Fills the hour picker with "00" to "23" and the minute picker with "00" to "59", then
	 * preselects the given strings on each picker.
	 */
	public static void setupTimePickers(PickerView pvHour, PickerView pvMinute, String hour, String minute) {
		List<String> timeHours = new ArrayList<>();
		List<String> timeMinutes = new ArrayList<>();

		int hourCount = 0;
		// minutes below 24 are added together with the hours
		int halfMinutes = 24;
		while (hourCount < 24) {
			// Values below ten get a leading zero, so 7 becomes "07" and 12 stays "12".
			if (hourCount < 10) {
				timeHours.add("0" + hourCount);
				timeMinutes.add("0" + hourCount);
			} else {
				timeHours.add("" + hourCount);
				timeMinutes.add("" + hourCount);
			}
			hourCount++;
		}
		// Continues the minute list alone from 24 to 59, giving 60 minute entries in all.
		while (halfMinutes < 60) {
			timeMinutes.add("" + halfMinutes);
			halfMinutes++;
		}
		pvHour.setItems(timeHours, "");
		pvHour.setColor(0x339af1);
		pvHour.setSelectedItem(hour, "23", "00");
		pvHour.setTextMargin(2.5f);

		pvMinute.setItems(timeMinutes, "");
		pvMinute.setColor(0x339af1);
		pvMinute.setSelectedItem(minute, "59", "00");
		pvMinute.setTextMargin(2.5f);
	}

	/**
	 * Joins the names of chosen days, each followed by a space; for example {1,0,3,0,0,0,0} gives
	 * "Monday Wednesday " and all zeros give "". The array must have at most seven slots because
	 * it indexes weekdayNames.
	 */
	public static String describeRepeatDays(int[] repeatCycle, Context context) {
		String repeatDays = "";
		for (int i = 0; i < repeatCycle.length; i++) {
			if (repeatCycle[i] == (i + 1)) {
				repeatDays += context.getString(weekdayNames[i]) + " ";
			}
		}
		return repeatDays;
	}

	/**
	 * Zeroes the given array in place and returns that same array.
	 */
	public static int[] clearDays(int[] repeatCycle) {
		for (int i = 0; i < repeatCycle.length; i++) {
			repeatCycle[i] = 0;
		}
		return repeatCycle;
	}

	/**
	 * A mask of 0 clears every slot; otherwise each day the mask selects gets i+1, and slots for
	 * unselected days keep their previous value.
	 */
	public static int[] fillSelectedDays(int repeat, int[] repeatCycle) {
		if (repeat == 0) {
			repeatCycle = clearDays(repeatCycle);
		} else {
			for (int i = 0; i < repeatCycle.length; i++) {
				if (AlarmInfo.isSelectedDay(repeat, i)) {
					repeatCycle[i] = i + 1;
				}
			}
		}
		return repeatCycle;
	}


	/**
	 * Tries an update of every row with this mac first and inserts only when no row was affected;
	 * a null device is ignored.
	 */
	public static void saveOrUpdateDevice(Device device) {
		if (device != null) {
			if (device.updateAll("mac=?", device.getMac()) < 1) {
				device.save();
			}
		}
	}

	/**
	 * Returns true as soon as the count of strings longer than five characters is above zero; an
	 * empty list gives false.
	 */
	public static boolean hasLongEntry(List<String> vol) {
		int len = 0;
		for (int i = 0; i < vol.size(); i++)
			if (vol.get(i).length() > 5)
				len++;
		if (len > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when the device's sdcard value, read as a long, is greater than zero.
	 */
	public static boolean hasSdcard(JfgDevice jfgDevice) {
		return Long.valueOf(jfgDevice.sdcard) > 0;
	}

	public static boolean isNonZero(int value) {
		return value != 0;
	}


	/**
	 * Matches the devicecid column against the given value and keeps only the first row found.
	 */
	public static KanJiaWangData findKanJiaWangData(String deviceMac) {
		List<KanJiaWangData> kanJiaWangDataList = DataSupport.where("devicecid=?", deviceMac).find
				(KanJiaWangData.class);
		if (!kanJiaWangDataList.isEmpty()) {
			return kanJiaWangDataList.get(0);
		} else {
			return null;
		}
	}


	public static KjwSdcardData findSdcardData(String devicemac) {
		List<KjwSdcardData> kjwSdcardDatas = DataSupport.where("devicecid=?", devicemac).find
				(KjwSdcardData.class);
		if (!kjwSdcardDatas.isEmpty()) {
			return kjwSdcardDatas.get(0);
		} else {
			return null;
		}
	}

	/**
	 * The same first-row-or-null lookup, against the mac column of Device.
	 */
	public static Device findDeviceByMac(String deviceMac) {
		List<Device> devices = DataSupport.where("mac=?", deviceMac).find(Device.class);
		if(!devices.isEmpty()){
			return devices.get(0);
		}
		return null;
	}
}
