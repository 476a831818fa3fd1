/*
 * Caches one row's views for TimingTaskAdapter, together with the position the row was last bound
 * to, so recycled rows skip findViewById.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

class TimingTaskViewHolder {

    final TimingTaskAdapter adapter;

    TextView startTimeView;

    TextView endTimeView;

    TextView weekView;

    Switch powerSwitch;

    int position;

    View itemView;

    ImageView chooseView;

    TimingTaskViewHolder(TimingTaskAdapter taskAdapter) {
        this.adapter = taskAdapter;
    }
}
