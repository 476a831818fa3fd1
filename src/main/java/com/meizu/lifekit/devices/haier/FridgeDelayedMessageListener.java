/*
 * Picker callback that forwards the chosen value to the fridge's command handler after a 2000 ms
 * delay. The message is tagged 24581 when isRefrigerator is set and 24582 otherwise.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;

import com.meizu.lifekit.utils.widget.PickerValueListener;

class FridgeDelayedMessageListener implements PickerValueListener {
    final FridgeActivity fridgeActivity;
    final boolean isRefrigerator;

    FridgeDelayedMessageListener(FridgeActivity fridgeActivity, boolean isRefrigerator) {
        this.fridgeActivity = fridgeActivity;
        this.isRefrigerator = isRefrigerator;
    }

    @Override
    public void onValueChanged(String value) {
        Message msg = fridgeActivity.commandHandler.obtainMessage();
        msg.obj = value;
        if (isRefrigerator) {
            msg.what = 24581;
        } else {
            msg.what = 24582;
        }
        // Every value change queues its own delayed message, and nothing here cancels earlier
        // ones. Several quick changes therefore deliver several messages.
        fridgeActivity.commandHandler.sendMessageDelayed(msg, 2000L);
    }
}
