/*
 * Picker callback that changes the temperature picker's range to fit the chosen oven mode. All
 * three barbecue modes use temperatureList, thaw uses thawTemperatureList and fermentation uses
 * fermentTemperatureList, each with the same unit label. Any other value leaves the picker as it
 * was.
 */
package com.meizu.lifekit.devices.haier;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.PickerValueListener;

class OvenModelSelectListener implements PickerValueListener {
    final OvenActivity ovenActivity;

    OvenModelSelectListener(OvenActivity host) {
        ovenActivity = host;
    }

    @Override
    public void onValueChanged(String value) {
        // Values are matched against localized resource strings, so the picker must deliver the
        // exact display text of each mode.
        if (value.equals(ovenActivity.getString(R.string.oven_model_barbecue_up))) {
            ovenActivity.temperaturePicker.setData(ovenActivity.temperatureList, ovenActivity.getString(R.string.temperature_unit));
        } else if (value.equals(ovenActivity.getString(R.string.oven_model_barbecue_down))) {
            ovenActivity.temperaturePicker.setData(ovenActivity.temperatureList, ovenActivity.getString(R.string.temperature_unit));
        } else if (value.equals(ovenActivity.getString(R.string.oven_model_barbecue_full))) {
            ovenActivity.temperaturePicker.setData(ovenActivity.temperatureList, ovenActivity.getString(R.string.temperature_unit));
        } else if (value.equals(ovenActivity.getString(R.string.oven_model_thaw))) {
            ovenActivity.temperaturePicker.setData(ovenActivity.thawTemperatureList, ovenActivity.getString(R.string.temperature_unit));
        } else if (value.equals(ovenActivity.getString(R.string.oven_model_fermentation))) {

            ovenActivity.temperaturePicker.setData(ovenActivity.fermentTemperatureList, ovenActivity.getString(R.string.temperature_unit));
        }
    }
}
