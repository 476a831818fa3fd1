/*
 * Handles the washing screen's appointment switch. Switching on while the washer reports power
 * stores a fixed 2-hour appointment, switching off stores 0, and the washing data record is saved
 * after every change.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.CompoundButton;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

class AppointTimeCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final PulsatorWashingActivity activity;

    AppointTimeCheckListener(PulsatorWashingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            if (activity.washingController.isPowerOn()) {
                activity.washingData.setAppointTimeOn(true);
                activity.appointTimeText.setText("2" + activity.getString(R.string.hour_unit));
                activity.washingData.setAppointTime("2");
            } else {
                // When the power is off, setChecked(false) runs this listener again with isChecked
                // false, so the stored appointment is also reset to 0 and saved a second time.
                ToastUtil.show(activity, R.string.operate_failed);
                activity.appointSwitch.setChecked(false);
            }
        } else {
            activity.washingData.setAppointTimeOn(false);
            activity.appointTimeText.setText("0" + activity.getString(R.string.hour_unit));
            activity.washingData.setAppointTime("0");
        }
        activity.washingData.saveThrows();
    }
}
