package com.meizu.lifekit.devices.bong.sync;

/**
 * Runnable that builds a heart-rate sync frame from its stored date fields and writes it through
 * the manager when run.
 */
class HourSyncTask implements Runnable {
	final int year, month, day, hour, minute;
	final BongManager2 device;

	HourSyncTask(BongManager2 device, int year, int month, int day, int hour, int minute) {
		this.device = device;
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}

	@Override
	public void run() {

		device.writeCommand(BongCommands.buildSyncHourCommand(year, month, day, hour, 0, minute));
	}
}
