/*
 * Offers the fan-speed choices and turns the chosen label into a device command. loadItems
 * supplies five localized labels. onSelect compares the picked label with each localized string
 * and sends message 22272 whose obj is the matching code. run sets the picker's title and shows
 * it.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择风速设定的窗口
 */
class FanSpeedPicker extends ListPickerBase {

    final AirCubeActivity activity;

    public FanSpeedPicker(AirCubeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSelect(String item) {
        Message message = Message.obtain();
        message.what = 22272;
        // The label is matched against the current locale's strings, so the labels must come from
        // the same resources that loadItems uses.
        if (item.equals(activity.getString(R.string.auto_fan_speed))) {
            message.obj = "321000";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.strong_fan_speed))) {
            message.obj = "321001";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.high_fan_speed))) {
            message.obj = "321002";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.middle_fan_speed))) {
            message.obj = "321003";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.low_fan_speed))) {
            message.obj = "321004";
            activity.sendCommand(message, false);
        } else if (item.equals(activity.getString(R.string.mute_fan_speed))) {
            message.obj = "321005";
            activity.sendCommand(message, false);
        }
        // The usage event is logged with the picked label even when no branch matched and nothing
        // was sent.
        UsageStatsProxy.getInstance(activity, true).onEvent("onAirCubeFanSpeedChanged", AirCubeActivity.TAG, item);
    }

    @Override
    public List<String> loadItems() {
        List<String> items = new ArrayList<String>();
        // The order here, from strongest to mute, is the order shown to the user.
        items.add(activity.getString(R.string.strong_fan_speed));
        items.add(activity.getString(R.string.high_fan_speed));
        items.add(activity.getString(R.string.middle_fan_speed));
        items.add(activity.getString(R.string.low_fan_speed));
        items.add(activity.getString(R.string.mute_fan_speed));
        return items;
    }

    @Override
    public void run() {
        picker.setTitle(R.string.air_conditioning_fan_speed);
        picker.show();
    }
}
