package com.meizu.lifekit.utils.widget;

import android.os.Handler;
import android.os.Message;

class NewPickerFlingHandler extends Handler {
    final NewPickerView picker;

    NewPickerFlingHandler(NewPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {

        if (Math.abs(picker.velocity) < 2) {
            picker.velocity = 0;
            if (picker.flingTask != null) {
                picker.flingTask.cancel();
                picker.flingTask = null;
                picker.onFlingEnd();
            }
        } else {
            picker.velocity = picker.velocity - (picker.velocity / Math.abs(picker.velocity) * 2);
        }

        picker.invalidate();
    }
}
