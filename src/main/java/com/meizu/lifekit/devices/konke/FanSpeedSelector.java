/*
 * Fan speed picker for the air conditioner screen. Codes 0 to 3 map to the auto, low, middle and
 * high labels. loadItems lists the labels in code order. onSelect matches the picked label back to
 * its code, writes the code into the activity's controlCommand and sends that command. run sets
 * the title and shows the picker.
 */
package com.meizu.lifekit.devices.konke;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class FanSpeedSelector extends ListPickerBase {

    final AirConditionerRemoteActivity activity;

    public FanSpeedSelector(AirConditionerRemoteActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Codes outside 0 to 3 return an empty string.
     */
    public String getSpeedLabel(int status) {
        String fenliangdanwei = "";
        switch (status) {
            case 0://自动
                fenliangdanwei = activity.getString(R.string.auto_fan_speed);
                break;
            case 1://低风
                fenliangdanwei = activity.getString(R.string.low_fan_speed);
                break;
            case 2://中风
                fenliangdanwei = activity.getString(R.string.middle_fan_speed);
                break;
            case 3://高风
                fenliangdanwei = activity.getString(R.string.high_fan_speed);
                break;
        }
        return fenliangdanwei;
    }

    @Override
    public void onSelect(String item) {
        // The label is compared with the same string resources loadItems uses, so a label that
        // matches none sends the command with its fan speed unchanged.
        if (item.equals(activity.getString(R.string.high_fan_speed))) {
            activity.controlCommand.setWindspeed(3);
        } else if (item.equals(activity.getString(R.string.middle_fan_speed))) {
            activity.controlCommand.setWindspeed(2);
        } else if (item.equals(activity.getString(R.string.low_fan_speed))) {
            activity.controlCommand.setWindspeed(1);
        } else if (item.equals(activity.getString(R.string.auto_fan_speed))) {
            activity.controlCommand.setWindspeed(0);
        }
        // The rest of controlCommand is sent as it was left by earlier commands, so only the fan
        // speed changes here.
        activity.sendCommand(activity.controlCommand);
    }

    @Override
    public List<String> loadItems() {
        // Index i of this list holds the label for code i, for example index 2 is middle.
        List<String> fanSpeedList = new ArrayList<>();
        fanSpeedList.add(activity.getString(R.string.auto_fan_speed));
        fanSpeedList.add(activity.getString(R.string.low_fan_speed));
        fanSpeedList.add(activity.getString(R.string.middle_fan_speed));
        fanSpeedList.add(activity.getString(R.string.high_fan_speed));
        return fanSpeedList;
    }

    @Override
    public void run() {
        picker.setTitle(R.string.air_conditioning_fan_speed);
        picker.show();
    }
}
