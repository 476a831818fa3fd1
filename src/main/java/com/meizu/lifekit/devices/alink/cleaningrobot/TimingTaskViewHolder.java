/*
 * Holder for one timing-task row's views, kept in the row's tag. position is rewritten on every
 * bind, so listeners reading the tag find the row's current index.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.utils.widget.Switch;

class TimingTaskViewHolder {
    final TimingTaskAdapter adapter;
    int position;
    View itemView;
    TextView startTimeView;
    TextView endTimeView;
    TextView weekView;
    Switch powerSwitch;
    ImageView chooseView;

    TimingTaskViewHolder(TimingTaskAdapter adapter) {
        this.adapter = adapter;
    }
}
