package com.meizu.lifekit.devices.bong.sync;

/**
 * Each run counts one more heart-rate retry and reports progress as count*100/30, so 15 gives 50.
 * It then resends the sync command.
 */
class ProgressTask implements Runnable {
	final BongManager2 device;

	ProgressTask(BongManager2 device) {
		this.device = device;
	}

	@Override
	public void run() {
		device.heartRateRetryCount++;
		device.notifyHeartRateSyncProgress(device.heartRateRetryCount * 100 / 30);
		device.sendSyncCommand();
	}
}
