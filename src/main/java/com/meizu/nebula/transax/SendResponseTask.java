/*
 * Has the same logic as SendRequestTask. With no channel, every queued buffer is failed and a new
 * channel is created only on an available network; otherwise interest is set to 5.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.transport.Channel;
import com.meizu.nebula.util.Logger;

class SendResponseTask implements Runnable {
    final SessionManager manager;

    SendResponseTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.state == Channel.State.NONE || manager.state == Channel.State.DISCONNECTED) {
            Logger.d("TransaxManager", "[sendResponse] channel not connected !!! ready to create it");
            SendBuffer sendBuffer;
            // The size check is unlocked, which is why a null poll result is tolerated.
            while (manager.sendQueue.size() > 0) {
                synchronized (manager.sendQueue) {
                    sendBuffer = manager.sendQueue.pollFirst();
                }
                if (sendBuffer != null) {
                    manager.onDataSend(sendBuffer, false);
                }
            }

            if (manager.networkState != null && manager.networkState.isAvailable()) {
                manager.createChannel();
            }
        } else {
            manager.channel.interestOpts(5);
        }
    }
}
