/*
 * List picker for the robot's ground color that offers the dark and light labels. A choice is
 * stored on the settings activity's shared data as the label text and reported through the
 * activity's listener. run sets the title and shows the dialog when it is posted to the main
 * handler.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class GroundColorPicker extends ListPickerBase {

    final CleaningRobotSettingActivity activity;

    public GroundColorPicker(CleaningRobotSettingActivity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    public void onSelect(String selected) {
        // The localized label itself is stored, and refreshView later puts that same text back
        // into the row.
        activity.data.setGroundColor(selected);
        activity.cleaningRobotListener.onDataChanged();
    }

    @Override
    public List<String> loadItems() {
        List<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.cleaning_robot_color_dark));
        list.add(activity.getString(R.string.cleaning_robot_color_light));
        return list;
    }

    @Override
    public void run() {
        picker.setTitle(R.string.cleaning_robot_ground_color);
        picker.show();
    }
}
