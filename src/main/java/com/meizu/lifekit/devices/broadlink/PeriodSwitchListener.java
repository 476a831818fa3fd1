/*
 * Reacts to a period row's switch by setting that period's enable flag to 1 or 0. It then starts a
 * PeriodSaveTask that sends the task list to the device.
 */
package com.meizu.lifekit.devices.broadlink;

import android.widget.CompoundButton;

import com.meizu.lifekit.entity.broadlink.sp.SpPeriodT;

class PeriodSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SpPeriodTaskAdapter owner;
    final SpPeriodT period;
    final PeriodViewHolder viewHolder;


    PeriodSwitchListener(SpPeriodTaskAdapter adapter, SpPeriodT t, PeriodViewHolder holder) {
        this.owner = adapter;
        this.period = t;
        this.viewHolder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false when the switch is changed from code, so only user presses get
        // through. Presses are also ignored until the activity's listReady is true.
        if (!buttonView.isPressed() || !this.owner.activity.listReady) {
            return;
        }
        if (isChecked) {
            this.period.setEnable(1);
            new PeriodSaveTask(this.owner, this.owner.activity, this.viewHolder, true).execute(new Void[0]);
            return;
        }
        this.period.setEnable(0);
        new PeriodSaveTask(this.owner, this.owner.activity, this.viewHolder, false).execute(new Void[0]);
    }
}
