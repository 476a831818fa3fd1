/*
 * In any state except NONE or DISCONNECTED, sets channel interest to 5 so queued data can be
 * written. Otherwise it fails every queued buffer through onDataSend(false) and creates a channel
 * only if the network reports available.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.transport.Channel;
import com.meizu.nebula.util.Logger;

class SendRequestTask implements Runnable {
    final SessionManager manager;

    SendRequestTask(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.state == Channel.State.NONE || manager.state == Channel.State.DISCONNECTED) {
            Logger.d("TransaxManager", "[sendRequest] channel not connected !!! ready to create it");
            SendBuffer sendBuffer;
            // size() is read without the lock, so the poll can still return null if another thread
            // has emptied the queue.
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
