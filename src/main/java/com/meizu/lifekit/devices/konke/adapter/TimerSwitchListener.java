/*
 * Reacts when the user flips a timer's power switch outside edit mode. With no network it shows a
 * toast and snaps the switch back. Otherwise it shows a progress dialog and sends the change from
 * a new thread through TimerSwitchRunnable. Changes made while a row is being bound are ignored,
 * because getView clears the icon tag at that point.
 */
package com.meizu.lifekit.devices.konke.adapter;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.entity.konke.KonkeTimer;
import com.meizu.lifekit.utils.common.NetworkUtil;

class TimerSwitchListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final TimerListAdapter adapter;
    final TimerViewHolder holder;

    TimerSwitchListener(TimerViewHolder holder, TimerListAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked)
    {
        // The tag holds the row's position as set by getView, and null means the row is being
        // bound.
        if (!holder.adapter.editMode && holder.chooseIcon.getTag() != null)
        {
            // The position is parsed from the tag's string form, so tag 3 selects timers.get(3).
            int tag = Integer.parseInt(holder.chooseIcon.getTag().toString());
            KonkeTimer timer = holder.adapter.timers.get(tag);
            if (!NetworkUtil.isNetworkConnected(holder.adapter.activity))
            {
                Toast.makeText(holder.adapter.activity, R.string.konke_no_network, Toast.LENGTH_SHORT).show();
                holder.powerSwitch.setChecked(timer.isPowerOn());
                return;
            }
            KonkeDialogUtil.showProgressDialog(holder.adapter.activity);
            // A background thread keeps the cloud call off the UI thread, and the callback path
            // later closes the dialog.
            Thread runnable = new Thread(new TimerSwitchRunnable(this, timer));
            runnable.start();
        }
    }
}
