/*
 * Fan-speed picker built on ListPickerBase. loadItems fills it with five localized labels, run
 * gives it a title and shows it, and onSelect turns the chosen label into a command string that it
 * sends through the activity's sendCommand.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 风速选择
 */

class FanSpeedMenu extends ListPickerBase {
    public FanSpeedMenu(AirCube2Activity activity) {
        super(activity);
        this.activity = activity;
    }
    /**
     * Set only after super(activity) returns, so it is still null while the base constructor runs.
     */
    final AirCube2Activity activity;
    @Override
    public void onSelect(String value) {
        // Every choice sends what = 0x2500 with false as the second argument; only obj differs.
        Message m = Message.obtain();
        m.what = 0x2500;
        // A label that matches none of the five string resources sends nothing.
        if (value.equals(activity.getString(R.string.high_fan_speed))) {
            m.obj = "321000";
            activity.sendCommand(m,false);
        } else if (value.equals(activity.getString(R.string.middle_fan_speed))) {
            m.obj = "321001";
            activity.sendCommand(m,false);
        } else if (value.equals(activity.getString(R.string.low_fan_speed))) {
            m.obj = "321002";
            activity.sendCommand(m,false);
        } else if (value.equals(activity.getString(R.string.mute_fan_speed))) {
            m.obj = "321003";
            activity.sendCommand(m,false);
        } else if (value.equals(activity.getString(R.string.auto_fan_speed))) {
            m.obj = "321004";
            activity.sendCommand(m,false);
        }
    }

    @Override
    public List<String> loadItems() {
        List<String> fanSpeeds = new ArrayList<>();
        // The picker shows auto first and high last, the reverse of the code order in onSelect,
        // where high is 321000 and auto is 321004.
        fanSpeeds.add(activity.getString(R.string.auto_fan_speed));
        fanSpeeds.add(activity.getString(R.string.mute_fan_speed));
        fanSpeeds.add(activity.getString(R.string.low_fan_speed));
        fanSpeeds.add(activity.getString(R.string.middle_fan_speed));
        fanSpeeds.add(activity.getString(R.string.high_fan_speed));
        return fanSpeeds;
    }

    @Override
    public void run() {
        picker.setTitle(R.string.air_conditioning_fan_speed);
        picker.show();
    }
}
