/*
 * Reacts to the enable switch of one task row. Only a change the user made with the switch
 * pressed, after the list is ready, writes 1 or 0 into the row's SpPeriodT and starts
 * UpdateSp2TaskEnableTask for that position with the new state.
 */
package com.meizu.lifekit.devices.broadlink;

import android.util.Log;
import android.widget.CompoundButton;

import com.meizu.lifekit.entity.broadlink.sp.SpPeriodT;

class Sp2TaskCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final Sp2PeriodTaskAdapter adapter;
    final Sp2TaskViewHolder holder;
    final SpPeriodT task;

    Sp2TaskCheckedListener(Sp2PeriodTaskAdapter adapter, Sp2TaskViewHolder holder, SpPeriodT spPeriodT, int position) {
        this.adapter = adapter;
        this.holder = holder;
        task = spPeriodT;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls from getView are not pressed, and listReady stays false until the last
        // row is drawn, so such changes are only logged and ignored.
        if (!holder.enableSwitch.isPressed() || !adapter.activity.listReady == true) {
            Log.d(SpTaskSettingActivity.TAG, "Sp Task CheckBox Auto Check");
        } else {
            if (isChecked) {
                task.setEnable(1);
                new UpdateSp2TaskEnableTask(adapter, adapter.activity, holder, position, true).execute();
            } else {
                task.setEnable(0);
                new UpdateSp2TaskEnableTask(adapter, adapter.activity, holder, position, false).execute();
            }
        }
    }
}
