/*
 * Adds one buffer to the send queue under its lock and, only when it was added, sets channel
 * interest to 5.
 */
package com.meizu.nebula.transax;

class EnqueueTask implements Runnable {
    final SessionManager manager;
    public SendBuffer buffer;

    public EnqueueTask(SessionManager manager, SendBuffer buffer) {
        this.manager = manager;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        synchronized (manager.sendQueue) {
            // A buffer already queued is ignored. Otherwise it restarts from offset 0 and loses
            // its listener.
            if (!manager.sendQueue.contains(buffer)) {
                buffer.offset = 0;
                buffer.listener = null;
                if (manager.sendQueue.add(buffer)) {
                    manager.channel.interestOpts(5);
                }
            }
        }
    }
}
