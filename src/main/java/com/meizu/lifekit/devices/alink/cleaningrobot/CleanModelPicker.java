/*
 * Lets the user choose the robot's cleaning model from a list and maps between the integer kept in
 * robotData and its localized label. loadItems supplies the three labels, and run titles and shows
 * the picker inherited from ListPickerBase. onSelect turns the chosen label back into 0, 1 or 2
 * and pushes it to the device through the activity's sendControl.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class CleanModelPicker extends ListPickerBase {
    final CleaningRobotActivity activity;

    public CleanModelPicker(CleaningRobotActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Codes 0, 1 and 2 map to standard, strong and carpet. Any other code, for example 5, falls
     * back to the standard label.
     */
    public String getCleanModelName() {
        int pid = 0;
        switch (activity.robotData.getCleanModel()) {
            case 0:
                pid = R.string.cleaning_robot_model_standard;
                break;
            case 1:
                pid = R.string.cleaning_robot_model_strong;
                break;
            case 2:
                pid = R.string.cleaning_robot_model_carpet;
                break;
            default:
                pid = R.string.cleaning_robot_model_standard;
                break;
        }

        return activity.getString(pid);
    }

    @Override
    public void onSelect(String name) {

        if (name.equals(activity.getString(R.string.cleaning_robot_model_standard))) {
            activity.robotData.setCleanModel(0);
        } else if (name.equals(activity.getString(R.string.cleaning_robot_model_strong))) {
            activity.robotData.setCleanModel(1);
        } else if (name.equals(activity.getString(R.string.cleaning_robot_model_carpet))) {
            activity.robotData.setCleanModel(2);
        }
        activity.sendControl();
    }

    @Override
    public List<String> loadItems() {
        // This order sets the on-screen order only; onSelect compares by text, not index.
        List<String> items = new ArrayList<String>();
        items.add(activity.getString(R.string.cleaning_robot_model_standard));
        items.add(activity.getString(R.string.cleaning_robot_model_strong));
        items.add(activity.getString(R.string.cleaning_robot_model_carpet));
        return items;
    }

    @Override
    public void run() {
        // picker is inherited from ListPickerBase.
        picker.setTitle(R.string.cleaning_robot_model);
        picker.show();
    }


}
