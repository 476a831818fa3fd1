/*
 * Turns the second booking switch into background commands: checking sends 28694, unchecking sends
 * 28695, and the state is saved under "water_heater_book_two_open". In life-water mode, booking is
 * refused with a toast and the switch is forced off.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.CompoundButton;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

class WaterHeaterBookTwoListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Screen that supplies the handler, the preference editor and the second switch.
     */
    final WaterHeaterActivity activity;

    WaterHeaterBookTwoListener(WaterHeaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The mode test reads modeText's current text, the same check the first booking listener
        // makes.
        if (!(activity.modeText.getText().toString().equals(activity
                .getString(R.string.water_heater_life_water)))) {
            if (isChecked) {

                activity.handler.sendEmptyMessage(28694);
                // The preference is written after the command is queued; apply() saves
                // asynchronously.
                activity.prefsEditor.putBoolean("water_heater_book_two_open", true);
                activity.prefsEditor.apply();
            } else {
                activity.handler.sendEmptyMessage(28695);
                activity.prefsEditor.putBoolean("water_heater_book_two_open", false);
                activity.prefsEditor.apply();
            }
        } else {
            ToastUtil.show(activity.context, R.string.not_support_book_mode);
            activity.bookTwoSwitch.setChecked(false);
        }
    }
}
