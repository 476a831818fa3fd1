/*
 * Timer task that posts an empty message on each run, so the handler performs each fling step on
 * its own thread.
 */
package com.meizu.lifekit.utils.widget;

import android.os.Handler;

import java.util.TimerTask;

class PickerFlingTask extends TimerTask {

    final PickerView picker;
    Handler handler;

    public PickerFlingTask(PickerView picker, Handler handler) {
        this.picker = picker;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());

    }
}
