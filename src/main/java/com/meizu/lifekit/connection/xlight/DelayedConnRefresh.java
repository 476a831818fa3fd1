/*
 * The second, delayed refresh of the default store, queued by ConnRefreshTask. It holds a
 * reference to that task but only calls refresh.
 */
package com.meizu.lifekit.connection.xlight;

import com.meizu.lifekit.connection.task.CoreDataManager;

class DelayedConnRefresh implements Runnable {

        final ConnRefreshTask connRefresher;

        DelayedConnRefresh(ConnRefreshTask connRefresher) {
            this.connRefresher = connRefresher;
        }

        @Override
        public void run() {
               CoreDataManager.getDefaultStore().connectAll();
        }
    }
