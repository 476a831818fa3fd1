/*
 * Handler bound to a looper supplied by the control wrapper; each message is dropped while the
 * wrapper's context is null.
 */
package com.meizu.lifekit.devices.konke.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ControlHandler extends Handler {

    final KonkeControlWrapper owner;
    public ControlHandler(KonkeControlWrapper wrapper,Looper looper) {
        super(looper);
        this.owner = wrapper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(owner.context ==null){
            return;
        }
        int what = msg.what;
    }

}
