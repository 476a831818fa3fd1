/*
 * When the connect timer expires, clears the stored timer id and, if the channel is still
 * CONNECTING, forces it to DISCONNECTED.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.transport.Channel;

class ConnectTimeoutTask implements Runnable {
    final SessionManager manager;

    ConnectTimeoutTask(SessionManager manager) {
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
