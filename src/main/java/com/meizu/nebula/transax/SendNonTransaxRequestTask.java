/*
 * Creates a channel when none is up, otherwise sets interest to 5. Unlike SendRequestTask, it
 * neither drains the send queue nor checks network availability first.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.transport.Channel;
import com.meizu.nebula.util.Logger;

class SendNonTransaxRequestTask implements Runnable {
    final SessionManager manager;

    SendNonTransaxRequestTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.state == Channel.State.NONE || manager.state == Channel.State.DISCONNECTED) {
            Logger.d("TransaxManager", "[sendNonTransaxRequest] channel not connected !!! ready to create it");
            manager.createChannel();
        } else {
            manager.channel.interestOpts(5);
        }
    }
}
