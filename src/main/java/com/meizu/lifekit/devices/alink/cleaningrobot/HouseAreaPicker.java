/*
 * List picker for house area that offers the 50, 100 and 150 square meter labels. onSelect maps
 * the chosen label back to its number on the shared data and then asks the controller to push
 * changes, where the color pickers go through the activity's listener instead.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class HouseAreaPicker extends ListPickerBase {
    final CleaningRobotSettingActivity activity;

    public HouseAreaPicker(CleaningRobotSettingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSelect(String selected) {
        // Labels are compared with the localized strings, so a choice maps back only when it
        // matches one of the three exactly; any other text leaves the area as it was, yet the
        // controller is still notified.
        if (selected.equals(activity.getString(R.string.cleaning_robot_50_square_meter))) {
            activity.data.setHouseArea(50);
        } else if (selected.equals(activity.getString(R.string.cleaning_robot_100_square_meter))) {
            activity.data.setHouseArea(100);
        } else if (selected.equals(activity.getString(R.string.cleaning_robot_150_square_meter))) {
            activity.data.setHouseArea(150);
        }
        activity.controller.notifyChanges();
    }

    @Override
    public List<String> loadItems() {

        List<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.cleaning_robot_50_square_meter));
        list.add(activity.getString(R.string.cleaning_robot_100_square_meter));
        list.add(activity.getString(R.string.cleaning_robot_150_square_meter));

        return list;
    }

    @Override
    public void run() {
        picker.setTitle(R.string.cleaning_robot_house_area);
        picker.show();
    }
}
