package com.meizu.lifekit.devices.haier;

import android.os.Message;

import com.meizu.lifekit.utils.widget.PickerValueListener;

class FridgeDelayedMessageListener implements PickerValueListener {
    final FridgeActivity fridgeActivity;
    final boolean success;

    FridgeDelayedMessageListener(FridgeActivity fridgeActivity, boolean b) {
        this.fridgeActivity = fridgeActivity;
        success = b;
    }

    @Override
    public void onValueChanged(String value) {
        Message msg = fridgeActivity.commandHandler.obtainMessage();
        msg.obj = value;
        if (success) {
            msg.what = 24581;
        } else {
            msg.what = 24582;
        }
        fridgeActivity.commandHandler.sendMessageDelayed(msg, 2000L);
    }
}
