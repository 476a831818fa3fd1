/*
 * On delete confirmation, isSp2 selects either the Sp2 adapter and info object or the Sp ones. The
 * task at position is read, removed from the info's task list, and handed together with this
 * listener to a background delete task.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.DialogInterface;

import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;

class DeleteTaskClickListener implements DialogInterface.OnClickListener {
    final SpTaskSettingActivity activity;
    final int position;

    DeleteTaskClickListener(SpTaskSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.isSp2) {
            Sp2PeriodTask task = activity.sp2TaskAdapter.getTask(position);
            // Must happen before execute, since the background call sends this list to the device.
            activity.sp2Info.getPeriodTaskList().remove(position);
            new DeleteSp2TaskTask(this, task).execute();
        } else {
            SpPeriodTask task = activity.periodTaskAdapter.getTask(position);
            activity.spInfo.getPeriodTaskList().remove(position);
            new DeleteSpPeriodTaskTask(this, task).execute();
        }
    }
}
