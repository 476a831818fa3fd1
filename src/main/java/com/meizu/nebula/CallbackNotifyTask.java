/*
 * Reports a send that could not be queued. It runs the caller's callback with success false and
 * passes back the original signal, the payload as the response, and the message id.
 */
package com.meizu.nebula;

import com.google.protobuf.Message;
import com.meizu.nebula.proto.NebulaHeader;

class CallbackNotifyTask implements Runnable {
    final BusinessManager manager;
    final ResponseCallback callback;
    final NebulaHeader.Signal signal;
    final Message payload;
    final String msgId;

    CallbackNotifyTask(BusinessManager manager, ResponseCallback callback,
                       NebulaHeader.Signal signal, Message payload, String msgId) {
        super();
        this.manager = manager;
        this.callback = callback;
        this.signal = signal;
        this.payload = payload;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        callback.onResult(false, signal, payload, msgId);
    }
}
