/*
 * Completion handler that SendTask passes to Device2.onRequest on each attempt. The first
 * completion reports to the task's callback and sets the shared counter to -1, so the task's next
 * run cancels it without further reports. On state 0, when the options await a reply, the failed
 * packet goes to onResponse once; otherwise the failed callback gets code 2.
 */
package com.meizu.lifekit.connection.device;

import android.util.Log;

import com.meizu.lifekit.connection.ble.OperationListener;
import com.meizu.lifekit.connection.packet.Packet;

class SendCallback extends OperationListener {
    final SendTask task;
    
    SendCallback(SendTask task) {
		this.task = task;
	}

    @Override
    public void onComplete(Packet packet, int state) {
        if(!this.task.sent.get()) {
            if(this.task.callback != null) {
                this.task.callback.onComplete(this.task.src, state);
            }

            this.task.sent.set(true);
            this.task.times.set(-1);
            Log.i(Device2.TAG,"asyncSess send succ!");
        }
  
        if(state == 0) {
            if(this.task.option.awaitReply) {
                if(!this.task.acked.get()) {
                	this.task.acked.set(true);
                   this.task.device.onResponse(this.task.failed, this.task.failedCallback);
                }
            } else if(this.task.failedCallback != null) {
                this.task.failedCallback.onFailed(this.task.failed, 2);
            }
        }

    }
}
