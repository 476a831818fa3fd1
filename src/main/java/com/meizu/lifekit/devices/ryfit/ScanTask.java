/*
 * Posted by startScan onto the manager thread; starts scanning with ScanCallback when a scanner
 * exists.
 */
package com.meizu.lifekit.devices.ryfit;

class ScanTask implements Runnable {
	final RyfitManager owner;

	ScanTask(RyfitManager owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.scanner!=null)
			owner.scanner.startScan(owner.scanCallback);
	}
}
