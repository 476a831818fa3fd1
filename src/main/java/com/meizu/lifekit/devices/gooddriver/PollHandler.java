/*
 * Self-rescheduling poll loop: message 1201 refreshes driver data every 30 s, and message 1202
 * calls startConnect every 60 s while the manager's connectFlag is false.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 定时更新驾驶数据，未连接时定时重新连接
 */
class PollHandler extends Handler {

    final GoodDriverDeviceManager manager;

    PollHandler(GoodDriverDeviceManager manager, Looper looper){
        super(looper);
        this.manager=manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1201:
                manager.updateDriverData();
                // Each message reposts itself through manager.handler, so one initial send starts
                // an endless chain, and sending it twice runs two chains; removeMessages is what
                // stops it.
                manager.handler.sendEmptyMessageDelayed(1201,30000);
                break;
            case 1202:
                if(!manager.connectFlag) manager.startConnect();
                manager.handler.sendEmptyMessageDelayed(1202,60000);
                break;
        }
    }
}
