/*
 * Periodic entry point for the group refresh. Each tick queues a new GroupRefresher on the
 * TaskScheduler, which reaches the enabler back through this trigger.
 */
package com.meizu.lifekit.connection.xlight;

import com.meizu.lifekit.utils.common.TaskScheduler;

class RefreshGroupTrigger implements Runnable {

        final XlightEnabler enabler ;
        RefreshGroupTrigger(XlightEnabler enabler) {
            this.enabler = enabler;
        }

        @Override
        public void run() {
            TaskScheduler.getInstance().execute(new GroupRefresher(this));
        }
    }
