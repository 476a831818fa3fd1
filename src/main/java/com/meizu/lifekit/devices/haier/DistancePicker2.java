/*
 * Offers three distance choices, shows the chosen label, and saves its numeric part on the
 * device's position row. getDistance recovers that number from the displayed label, and the switch
 * listeners also use it when they save their status.
 */
package com.meizu.lifekit.devices.haier;

import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

class DistancePicker2 extends ListPickerBase {
    final AirConditionerSettingActivity activity;

    public DistancePicker2(AirConditionerSettingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public List<String> loadItems() {
        List<String> items = new ArrayList<>();
        String suffix = activity.getString(R.string.kilometre);
        // Each label starts with its number followed by the localized kilometre suffix, which lets
        // getDistance recover the value by prefix.
        items.add("0.5" + suffix);
        items.add("1" + suffix);
        items.add("1.5" + suffix);
        return items;
    }

    @Override
    public void run() {
        picker.setTitle(R.string.distance_from_home);
        picker.show();
    }

    @Override
    public void onSelect(String item) {
        List<HaierDevicePosition> airConditionList = DataSupport.where("mac=?",
                activity.deviceMac).find(HaierDevicePosition.class);
        // The label is set before saving because getDistance reads the value back from this text
        // view.
        activity.distanceText.setText(item);
        // If there is no position row for this MAC, only the label changes and nothing is stored.
        if (!airConditionList.isEmpty()) {
            Log.d(AirConditionerSettingActivity.TAG, "distance airConditionList.size=" + airConditionList.size());
            HaierDevicePosition home = airConditionList.get(0);
            home.setDistance(getDistance());
            home.updateAll("mac=?", activity.deviceMac);
        }
    }

    /**
     * Returns null when the label matches none of the three prefixes, for example before any
     * choice has been shown.
     */
    public String getDistance(){
        String itemText = activity.distanceText.getText().toString();
        String distance = null;
        // "1.5" must be checked before "1", which is its prefix
        if (itemText.startsWith("0.5")) {
            // For example, "1.5" plus the suffix yields "1.5", while "1" plus the suffix falls
            // through to the last branch and yields "1".
            distance = "0.5";
        } else if (itemText.startsWith("1.5")) {
            distance = "1.5";
        } else if (itemText.startsWith("1")) {
            distance = "1";
        }
        return distance;
    }
}
