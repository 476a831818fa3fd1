package com.meizu.lifekit.connection.device;

import android.util.Log;

import com.meizu.lifekit.connection.core.link.TransferCallback;
import com.meizu.lifekit.connection.core.message.Message;

class SendCallback extends TransferCallback {
    final SendTask task;
    
    SendCallback(SendTask task) {
		this.task = task;
	}

    @Override
    public void onSent(Message packet, int state) {
        if(!this.task.sent.get()) {
            if(this.task.callback != null) {
                this.task.callback.onSent(this.task.src, state);
            }

            this.task.sent.set(true);
            this.task.times.set(-1);
            Log.i(Device2.TAG,"asyncSess send succ!");
        }
  
        if(state == 0) {
            if(this.task.option.awaitReply) {
                if(!this.task.acked.get()) {
                	this.task.acked.set(true);
                   this.task.device.receive(this.task.failed, this.task.failedCallback);
                }
            } else if(this.task.failedCallback != null) {
                this.task.failedCallback.onReceived(this.task.failed, 2);
            }
        }

    }
}
