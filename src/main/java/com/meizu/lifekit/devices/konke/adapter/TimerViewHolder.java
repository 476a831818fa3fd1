/*
 * Holds the time, repeat, choose-icon and power-switch views of one timer row. It attaches a
 * TimerSwitchListener once, when the holder is created, so a recycled row keeps a single listener.
 */
package com.meizu.lifekit.devices.konke.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.Switch;

final class TimerViewHolder
{
    final TimerListAdapter adapter;
    ImageView chooseIcon;
    TextView endTimeView;
    Switch powerSwitch;
    TextView repeatView;
    TextView startTimeView;

    public TimerViewHolder(TimerListAdapter adapter, View view)
    {
        this.adapter = adapter;
        startTimeView = (TextView)view.findViewById(R.id.tv_start_time);
        endTimeView = (TextView)view.findViewById(R.id.tv_end_time);
        repeatView = (TextView)view.findViewById(R.id.tv_week_repeat);
        chooseIcon = (ImageView)view.findViewById(R.id.iv_choose);
        powerSwitch = (Switch)view.findViewById(R.id.sw_power);
        // The listener reads this holder's chooseIcon tag when the event fires, so it acts on
        // whichever row the view is showing at that moment.
        powerSwitch.setOnCheckedChangeListener(new TimerSwitchListener(this, adapter));
    }
}
