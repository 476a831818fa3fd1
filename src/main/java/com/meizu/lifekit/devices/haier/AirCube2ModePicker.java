/*
 * Offers the AirCube2 modes in a list picker and turns the chosen label into a mode code.
 * loadItems supplies the labels, run sets the title and shows the picker, and onSelect matches the
 * chosen text back against the same strings. A match is handed to the activity's
 * sendCommand as a message whose what is 9216 and whose obj is the code, with false as the
 * second argument.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class AirCube2ModePicker extends ListPickerBase {
    final AirCube2Activity airCube2Activity;

    public AirCube2ModePicker(AirCube2Activity airCube2Activity) {
        super(airCube2Activity);
        this.airCube2Activity = airCube2Activity;
    }

    @Override
    public void onSelect(String item) {
        Message mess = Message.obtain();
        mess.what = 9216;
        if (item.equals(airCube2Activity.getString(R.string.manual_model))) {
            mess.obj = "321000";
            airCube2Activity.sendCommand(mess, false);
        } else if (item.equals(airCube2Activity.getString(R.string.intelligence_model))) {
            mess.obj = "321001";
            airCube2Activity.sendCommand(mess, false);
        } else if (item.equals(airCube2Activity.getString(R.string.sleep))) {
            mess.obj = "321002";
            airCube2Activity.sendCommand(mess, false);
        } else if (item.equals(airCube2Activity.getString(R.string.sterilize))) {
            mess.obj = "321003";
            airCube2Activity.sendCommand(mess, false);
        } else if (item.equals(airCube2Activity.getString(R.string.fresh))) {
            mess.obj = "321006";
            airCube2Activity.sendCommand(mess, false);
        } else if (item.equals(airCube2Activity.getString(R.string.purify_model))) {
            mess.obj = "321008";
            airCube2Activity.sendCommand(mess, false);
        } else if (item.equals(airCube2Activity.getString(R.string.fast_purify_model))) {
            mess.obj = "321009";
            airCube2Activity.sendCommand(mess, false);
        }

    }

    @Override
    public List<String> loadItems() {
        List<String> leftItems = new ArrayList<String>();
        leftItems.add(airCube2Activity.getString(R.string.manual_model));
        leftItems.add(airCube2Activity.getString(R.string.intelligence_model));
        leftItems.add(airCube2Activity.getString(R.string.sleep));
        leftItems.add(airCube2Activity.getString(R.string.sterilize));
        leftItems.add(airCube2Activity.getString(R.string.fresh));
        leftItems.add(airCube2Activity.getString(R.string.purify_model));
        leftItems.add(airCube2Activity.getString(R.string.fast_purify_model));
        return leftItems;
    }

    @Override
    public void run() {
        picker.setTitle(R.string.air_conditioning_model);
        picker.show();
    }
}
