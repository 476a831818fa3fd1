/*
 * Runs on each fling-timer message: steps the picker's moveOffset toward zero and redraws, and
 * near zero snaps it, stops the scroll task and reports the selection.
 */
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

        if (Math.abs(picker.moveOffset) < 2) {
            picker.moveOffset = 0;
            if (picker.scrollTask != null) {
                picker.scrollTask.cancel();
                picker.scrollTask = null;
                picker.notifySelected();
            }
        } else {
            // Example: an offset of 7 becomes 5 and -7 becomes -5.
            picker.moveOffset = picker.moveOffset - (picker.moveOffset / Math.abs(picker.moveOffset) * 2);
        }

        picker.invalidate();
    }
}
