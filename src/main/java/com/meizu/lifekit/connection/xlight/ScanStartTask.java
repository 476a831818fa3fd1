/*
 * Each run asks the dispatcher to start a scan, passing the fixed value 600 held in
 * scanDurationSec. XlightEnabler schedules it periodically from startScanning and cancels it in
 * stopScanning.
 */
package com.meizu.lifekit.connection.xlight;

import android.util.Log;

import com.meizu.lifekit.connection.task.CoreDataManager;

class ScanStartTask implements Runnable {
        final XlightEnabler enabler ;
        private int scanDurationSec ;
        ScanStartTask(XlightEnabler enabler) {
            this.enabler = enabler;
            this.scanDurationSec = 600;
        }

        @Override
        public void run() {
            Log.i("XlightEnabler","scan CoreData.core().connServer.startScan(dur) ");
            CoreDataManager.getInstance().dispatcher.setProfile(scanDurationSec);
        }
    }
