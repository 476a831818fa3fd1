/*
 * Runs on the activity's background HandlerThread, so each request reaches the command object off
 * the main thread. Message 9 asks for the first page with time 0, and message 18 asks for the page
 * at the Long in msg.obj.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageLoadHandler extends Handler {
    final KjwMessageActivity activity;

    MessageLoadHandler(KjwMessageActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9: //获取图片信息
                activity.requestMessages(0, activity.jfgCommand, activity.mac);
                break;
            case 18: {
                Long time = (Long) msg.obj;
                activity.requestMessages(time, activity.jfgCommand, activity.mac);
            }
            break;
        }
    }
}
