/*
 * Resets the dispatcher's connections in state 1 and then in state 2. XlightEnabler.postResumeTask
 * queues one run of it from onResume.
 */
package com.meizu.lifekit.connection.xlight;

import com.meizu.lifekit.connection.task.CoreDataManager;

class ConnResetTask implements Runnable {

        final XlightEnabler enabler;

        ConnResetTask(XlightEnabler enabler) {
            this.enabler = enabler;
        }

        @Override
        public void run() {

            // 1: CONN_STATUS_NOT_INIT, 2: CONN_STATUS_INIT_FAILED
            CoreDataManager.getInstance().dispatcher.removeProfile(1);
            CoreDataManager.getInstance().dispatcher.removeProfile(2);
        }
    }
