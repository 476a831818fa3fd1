/*
 * Keeps the start and end actions of the edited timing task in step with their power switches.
 * Turning the start switch on selects the active mode params, and turning the end switch on
 * selects the inactive mode params. Turning either switch off selects the idle params. The
 * matching time area's work flag follows the switch.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.widget.CompoundButton;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.TimingModeParams;

/**
 * Description:设置开始时间和结束时间的电源开关的监听
 */
class TimingPowerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CleaningRobotEditTimingTaskActivity activity;

    TimingPowerSwitchListener(CleaningRobotEditTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_start_power:
                if(isChecked) {
                    activity.timingCase.setStartActionParams(TimingModeParams.getActiveModeParams());
                }else{
                    activity.timingCase.setStartActionParams(TimingModeParams.getIdleParams());
                }
                activity.timingCase.getStartTimeArea().setIsTimeWork(isChecked);
                break;
            case R.id.sw_end_power:
                if(isChecked){
                    activity.timingCase.setEndActionParams(TimingModeParams.getInactiveModeParams());
                }else{
                    activity.timingCase.setEndActionParams(TimingModeParams.getIdleParams());
                }
                activity.timingCase.getEndTimeArea().setIsTimeWork(isChecked);
                break;
        }
        // The redraw runs after every change, even for a view id that neither case matches.
        activity.refreshUi();
    }

}
