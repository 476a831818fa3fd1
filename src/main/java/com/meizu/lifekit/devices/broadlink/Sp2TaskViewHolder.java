/*
 * Holds the cached enable switch and four text views of one task row, reused by
 * Sp2PeriodTaskAdapter and restyled by UpdateSp2TaskEnableTask.
 */
package com.meizu.lifekit.devices.broadlink;

import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

class Sp2TaskViewHolder {
    final Sp2PeriodTaskAdapter adapter;
    Switch enableSwitch;
    TextView startTimeView, separatorView, endTimeView, periodView;

    Sp2TaskViewHolder(Sp2PeriodTaskAdapter adapter) {
        this.adapter = adapter;
    }
}
