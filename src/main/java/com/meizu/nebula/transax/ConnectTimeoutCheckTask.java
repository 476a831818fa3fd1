/*
 * Works exactly like ConnectTimeoutTask: it forgets the connect timer id, then sets a channel
 * still in CONNECTING to DISCONNECTED.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.transport.Channel;

class ConnectTimeoutCheckTask implements Runnable {
    final SessionManager manager;

    ConnectTimeoutCheckTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.connectTimerId = null;

        if (manager.state == Channel.State.CONNECTING) {
            manager.channel.setState(Channel.State.DISCONNECTED);
        }
    }
}
