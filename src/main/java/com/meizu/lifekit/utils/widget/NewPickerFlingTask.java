/*
 * Timer task that posts an empty message to its handler on each run, so each fling step runs on
 * the handler's thread.
 */
package com.meizu.lifekit.utils.widget;

import android.os.Handler;

import java.util.TimerTask;

class NewPickerFlingTask extends TimerTask {

    final NewPickerView picker;
    Handler handler;

    public NewPickerFlingTask(NewPickerView picker, Handler handler) {
        this.picker = picker;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());

    }
}
