/*
 * Drives the threshold refresh through a MessageHandler on a TransportChannel rather than a
 * Looper. Each refresh dispatches a new MSG_REFRESH_THRESHOLD message with the argument 3000 *
 * 100. stop removes all pending messages, which ends the self-rescheduling cycle.
 */
package com.meizu.nebula;

import com.meizu.nebula.transport.Message2;
import com.meizu.nebula.transport.MessageHandler;
import com.meizu.nebula.transport.TransportChannel;

public class ReactorSecurityInterface extends AbsSecurityInterface {
    private MessageHandler mHandler;

    public ReactorSecurityInterface(TransportChannel channel) {
        super("ReactorSecurityInterface");
        mHandler = new MessageHandler(channel) {
            @Override
            public void handleMessage(Message2 msg) {
                if (msg.what == MSG_REFRESH_THRESHOLD) {
                    refreshThreshold();
                }
            }
        };
    }

    @Override
    protected void sendRefreshMsg() {
        this.mHandler.newMessage(MSG_REFRESH_THRESHOLD, 3000 * 100, null).dispatch();
    }

    @Override
    public void stop() {
        mHandler.removeAll();
    }
}
