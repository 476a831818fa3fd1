/*
 * A list picker that offers four fan speeds. Choosing one maps the localized label to a device
 * value and passes a 9472 message to the activity's sendCommand. AirConditionerHandler handles
 * 9472 by passing obj to deviceWrapper.setAttr20200F.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class AirConditionerFanSpeedPicker extends ListPickerBase {

    final AirConditionerActivity activity;

    public AirConditionerFanSpeedPicker(AirConditionerActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSelect(String item) {
        Message message = Message.obtain();
        message.what = 9472;

        // Items are matched by their displayed string, so labels must equal the ones loadItems
        // adds. Any other item sends nothing, and the obtained message goes unused.
        if (item.equals(this.activity.getString(R.string.high_fan_speed))) {
            message.obj = "302001";
            this.activity.sendCommand(message, false);
        } else if (item.equals(this.activity.getString(R.string.middle_fan_speed))) {
            message.obj = "302002";
            this.activity.sendCommand(message, false);
        } else if (item.equals(this.activity.getString(R.string.low_fan_speed))) {
            message.obj = "302003";
            this.activity.sendCommand(message, false);
        } else if (item.equals(this.activity.getString(R.string.auto_fan_speed))) {
            message.obj = "302005";
            this.activity.sendCommand(message, false);
        }

    }

    @Override
    public List<String> loadItems() {
        // The user sees the order auto, low, middle, high, which is the reverse of the order
        // checked in onSelect.
        List<String> items = new ArrayList<>();
        items.add(this.activity.getString(R.string.auto_fan_speed));
        items.add(this.activity.getString(R.string.low_fan_speed));
        items.add(this.activity.getString(R.string.middle_fan_speed));
        items.add(this.activity.getString(R.string.high_fan_speed));
        return items;
    }

    @Override
    public void run() {
        // picker is inherited from ListPickerBase.
        this.picker.setTitle(R.string.air_conditioning_fan_speed);
        this.picker.show();
    }
}
