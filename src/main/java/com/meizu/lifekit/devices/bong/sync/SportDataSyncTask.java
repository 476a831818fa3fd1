package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.entity.bong.BongSportData;

/**
 * Runnable that requests step data from the stored sport record's last sync hour and minute.
 * Passing -1 as syncDays makes the range end on the record's date at the current hour and minute.
 */
class SportDataSyncTask implements Runnable {
	final BongSportData sportData;
	final BongManager2 device;

	SportDataSyncTask(BongManager2 device, BongSportData sportData) {
		this.device = device;
		this.sportData = sportData;
	}

	@Override
	public void run() {

		device.writeCommand(BongCommands.buildSyncDateCommand(sportData.getYear(), sportData.getMonth(),
				sportData.getDay(), sportData.getSyncHour(), sportData.getSyncMinute(), -1));
	}
}
