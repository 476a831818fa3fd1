/*
 * Drives the washing-mode picker: loadItems supplies nine mode labels from string resources, run
 * sets the title and shows the picker, and onSelect maps the chosen label back to a mode id on the
 * washing data and shows the label. Labels are matched by text, so the resources listed in
 * loadItems and those tested in onSelect must stay the same set.
 */
package com.meizu.lifekit.devices.haier;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class ModeSelectorListener extends ListPickerBase {
    final PulsatorWashingActivity activity;

    public ModeSelectorListener(PulsatorWashingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSelect(String label) {
        //洗衣模式，模式id
        if (label.equals(activity.getString(R.string.mode_common))) {
            activity.washingData.setModeId("30g100");
        } else if (label.equals(activity.getString(R.string.mode_save_water))) {
            activity.washingData.setModeId("30g101");
        } else if (label.equals(activity.getString(R.string.mode_fast))) {
            activity.washingData.setModeId("30g102");
        } else if (label.equals(activity.getString(R.string.mode_textiles))) {
            activity.washingData.setModeId("30g103");
        } else if (label.equals(activity.getString(R.string.mode_strong))) {
            activity.washingData.setModeId("30g104");
        } else if (label.equals(activity.getString(R.string.mode_standard))) {
            activity.washingData.setModeId("30g105");
        } else if (label.equals(activity.getString(R.string.mode_wool))) {
            activity.washingData.setModeId("30g106");
        } else if (label.equals(activity.getString(R.string.mode_iron))) {
            activity.washingData.setModeId("30g107");
        } else if (label.equals(activity.getString(R.string.mode_foams))) {
            activity.washingData.setModeId("30g108");
        }
        // The label is shown even when no branch matched, and washingData is not saved in this
        // method.
        activity.modelText.setText(label);
    }

    @Override
    public List<String> loadItems() {
        List<String> data = new ArrayList<>();
        data.add(activity.getString(R.string.mode_common));
        data.add(activity.getString(R.string.mode_save_water));
        data.add(activity.getString(R.string.mode_fast));
        data.add(activity.getString(R.string.mode_textiles));
        data.add(activity.getString(R.string.mode_strong));
        data.add(activity.getString(R.string.mode_standard));
        data.add(activity.getString(R.string.mode_wool));
        data.add(activity.getString(R.string.mode_iron));
        data.add(activity.getString(R.string.mode_foams));

        return data;
    }

    @Override
    public void run() {
        // picker is inherited from ListPickerBase, and its title uses the oven_model string.
        picker.setTitle(R.string.oven_model);
        picker.show();
    }

}
