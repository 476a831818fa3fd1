/*
 * Refreshes the default store on each run and queues a DelayedConnRefresh to refresh it again
 * after a delay of 2000. Each tick from startConnRefresh therefore yields two refreshes.
 */
package com.meizu.lifekit.connection.xlight;

import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.utils.common.TaskScheduler;

class ConnRefreshTask implements Runnable {

        final XlightEnabler enabler;

        ConnRefreshTask(XlightEnabler enabler) {
            this.enabler = enabler;
        }

        @Override
        public void run() {
            CoreDataManager.getDefaultStore().connectAll();

            TaskScheduler.getInstance().postDelayed(new DelayedConnRefresh(this), 2000);
        }
    }
