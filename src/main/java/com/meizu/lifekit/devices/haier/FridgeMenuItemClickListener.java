/*
 * Smart-mode menu click handler. It reads the mode value through the localized label at the
 * clicked position. It picks 24593 when the value is "close", 24595 for the AI label and 24594
 * otherwise. It then dismisses the popup and sends the message with the position in arg1.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;

class FridgeMenuItemClickListener implements AdapterView.OnItemClickListener {
    final FridgeActivity fridgeActivity;

    FridgeMenuItemClickListener(FridgeActivity host) {
        fridgeActivity = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message msg = fridgeActivity.commandHandler.obtainMessage();
        // smartModeValues must hold an entry for every label in smartModeTextIds, since the
        // looked-up value is used without a null check.
        String value = fridgeActivity.smartModeValues.get(fridgeActivity.getString(FridgeActivity.smartModeTextIds[position]));
        if (value.equals("close")) {
            msg.what = 24593;
        } else {
            String type = fridgeActivity.getString(FridgeActivity.smartModeTextIds[position]);
            if (type.equals(fridgeActivity.getString(R.string.fridge_ai))) {
                msg.what = 24595;
            } else {
                msg.what = 24594;
            }
        }
        fridgeActivity.dismissPopup(fridgeActivity.smartModePopup);
        msg.arg1 = position;
        fridgeActivity.commandHandler.sendMessage(msg);
    }
}
