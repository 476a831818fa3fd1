/*
 * Decides what to do when a backoff alarm fires: it asks for a redirect once the backoff has
 * reached its ceiling, and otherwise tries to create a new channel.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.module.ModuleEvent;
import com.meizu.nebula.module.ModuleEventType;

class NetworkRedirectTask implements Runnable {
    final NetworkWatcherTask outer;

    NetworkRedirectTask(NetworkWatcherTask networkWatcherTask) {
        this.outer = networkWatcherTask;
    }

    @Override
    public void run() {
        // The backoff ceiling is read here as a signal that repeated channel attempts have not
        // helped.
        if (this.outer.outer.backoffSeconds >= this.outer.outer.maxBackoffSeconds) {
            this.outer.outer.manager.config.client.getModuleManager().postEvent(new ModuleEvent<Object>(ModuleEventType.REQUEST_REDIRECT, null));
        } else {
            this.outer.outer.manager.createChannel();
        }
    }
}
