/*
 * Runnable that makes one send attempt per run. It shares its retry counter and its sent and acked
 * flags with the Device2.sendWithRetry call that built it and with SendCallback. A negative
 * ackTimeout sends through onPacket and reports completion at once; otherwise it sends through
 * onRequest with a SendCallback. Once the counter is below zero, the task cancels itself and, if
 * nothing completed, reports state 3.
 */
package com.meizu.lifekit.connection.device;

import com.meizu.lifekit.connection.ble.OperationListener;
import com.meizu.lifekit.connection.packet.Packet;
import com.meizu.lifekit.utils.common.TaskScheduler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

class SendTask implements Runnable {
    final Device2 device;
    final AtomicBoolean sent;
    final Packet failed;
    final OperationListener failedCallback;
    final SendOptions option;
    final Packet src;
    final AtomicInteger times;
    final AtomicBoolean acked;
    final OperationListener callback;

    SendTask(Device2 device, AtomicInteger times, SendOptions option, Packet src, OperationListener callback, OperationListener failedCallback, Packet failed, AtomicBoolean sent, AtomicBoolean acked) {
        this.device = device;
        this.times = times;
        this.option = option;
        this.src = src;
        this.callback = callback;
        this.failedCallback = failedCallback;
        this.failed = failed;
        this.sent = sent;
        this.acked = acked;
    }

    @Override
    public void run() {
        // Each run consumes one attempt. With retryTimes 2, runs one and two send while the
        // counter goes to 1 and then 0; run three takes it to -1, sends nothing and falls into the
        // cancel below.
        if(this.times.decrementAndGet() >= 0) {
            if(this.option.ackTimeout < 0) {
                // No acknowledgement expected: send and report at once.
                this.device.onPacket(this.src);
                if(this.callback != null) {
                    this.callback.onComplete(this.src, 0);
                }

                if(this.failedCallback != null) {
                    this.failedCallback.onFailed(this.failed, 3);
                }
            } else {
                this.device.onRequest(this.src, new SendCallback(this));
            }
        }

        // Reached on the run after the last attempt, or on the next run after SendCallback has set
        // the counter to -1; acked suppresses the failed report.
        if(this.times.get() < 0) {
            TaskScheduler.getInstance().cancel(this);
            if(!this.sent.get()) {
                if(this.callback != null) {
                    this.callback.onComplete(this.src, 3);
                }
                if(!this.acked.get() && this.failedCallback != null) {
                    this.failedCallback.onFailed(this.failed, 3);
                }
            }
        }

    }
}
