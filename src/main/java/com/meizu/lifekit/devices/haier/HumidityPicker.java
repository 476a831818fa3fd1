/*
 * Offers the humidification choices and turns the chosen label into a device command sent as
 * message 22016. loadItems lists eleven localized labels: auto, continuous, and 40% to 80% in
 * steps of 5. onSelect matches the picked label against the same strings and puts the matching
 * code into msg.obj. run sets the title and shows the picker.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

class HumidityPicker extends ListPickerBase {
    final AirCubeActivity activity;
    public HumidityPicker(AirCubeActivity activity){
        super(activity);
        this.activity=activity;
    }

    @Override
    public void onSelect(String item) {
        Message message = Message.obtain();
        message.what = 22016;
        // The codes follow the order of loadItems, counting up in hexadecimal from "321000" for
        // auto to "32100a" for 80%. Adding a level means keeping both lists in the same order.
        if (item.equals(activity.getString(R.string.auto_humidification))) {
            message.obj = "321000";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.continue_humidification))) {
            message.obj = "321001";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_40))) {

            message.obj = "321002";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_45))) {

            message.obj = "321003";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_50))) {

            message.obj = "321004";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_55))) {
            message.obj = "321005";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_60))) {
            message.obj = "321006";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_65))) {
            message.obj = "321007";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_70))) {
            message.obj = "321008";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_75))) {

            message.obj = "321009";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.humidification_80))) {

            message.obj = "32100a";
            activity.sendCommand(message, false);
        }
        // Logged for every pick, including a label that matched no branch.
        UsageStatsProxy.getInstance(activity, true).onEvent("onAirCubeHumidityChanged", AirCubeActivity.TAG, item);

    }

    @Override
    public List<String> loadItems() {
        List<String> list = new ArrayList<String>();
        // The position in this list has no effect on the code sent; onSelect matches by label
        // text, not by index.
        list.add(activity.getString(R.string.auto_humidification));
        list.add(activity.getString(R.string.continue_humidification));
        list.add(activity.getString(R.string.humidification_40));
        list.add(activity.getString(R.string.humidification_45));
        list.add(activity.getString(R.string.humidification_50));
        list.add(activity.getString(R.string.humidification_55));
        list.add(activity.getString(R.string.humidification_60));
        list.add(activity.getString(R.string.humidification_65));
        list.add(activity.getString(R.string.humidification_70));
        list.add(activity.getString(R.string.humidification_75));
        list.add(activity.getString(R.string.humidification_80));

        return list;
    }

    @Override
    public void run() {
        picker.setTitle(R.string.air_humdification);
        picker.show();
    }
}
