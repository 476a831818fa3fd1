/*
 * Lets the user pick one of seven air cube modes from a list dialog and sends the matching mode
 * code to the device. loadItems supplies the labels that onSelect later compares against, so both
 * must use the same string resources. run sets the title and shows the picker held by
 * ListPickerBase. Each selection is also recorded as a usage event.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

class AirCubeModeSelector extends ListPickerBase
{
    final AirCubeActivity activity;

    public AirCubeModeSelector(AirCubeActivity airCubeActivity)
    {
        super(airCubeActivity);
       activity=airCubeActivity;
    }

    @Override
    public void onSelect(String mode)
    {
        // Every mode uses this same message code; only obj differs.
        Message msg = Message.obtain();
        msg.what = 21760;
        // Each mode is sent to the device as its mode code
        if (mode.equals(activity.getString(R.string.intelligence_model)))
        {
            // Codes run from 321000 to 321006 in the order loadItems lists the labels; for
            // example, the third label, humidification, sends 321002.
            msg.obj = "321000";
            activity.sendCommand(msg, false);
        }
        else if (mode.equals(activity.getString(R.string.purify_model)))
        {
            msg.obj = "321001";
            activity.sendCommand(msg, false);
        }
        else if (mode.equals(activity.getString(R.string.humidification_model)))
        {
            msg.obj = "321002";
            activity.sendCommand(msg, false);
        }
        else if (mode.equals(activity.getString(R.string.purify_humidification_model)))
        {
            msg.obj = "321003";
            activity.sendCommand(msg, false);
        }
        else if (mode.equals(activity.getString(R.string.dehumidification_model)))
        {
            msg.obj = "321004";
            activity.sendCommand(msg, false);
        }
        else if (mode.equals(activity.getString(R.string.purify_dehumidification_model)))
        {
            msg.obj = "321005";
            activity.sendCommand(msg, false);
        }
        else if (mode.equals(activity.getString(R.string.air_model)))
        {
            msg.obj = "321006";
            activity.sendCommand(msg, false);
        }
        // The event is logged even when the label matched no branch, in which case nothing was
        // sent.
        UsageStatsProxy.getInstance(activity, true).onEvent("onAirCubeModeChanged", AirCubeActivity.TAG, mode);
    }

    @Override
    public List<String> loadItems()
    {
        // This order sets the order shown in the picker; onSelect matches by text, not by
        // position.
        ArrayList modes = new ArrayList();
        modes.add(activity.getString(R.string.intelligence_model));
        modes.add(activity.getString(R.string.purify_model));
        modes.add(activity.getString(R.string.humidification_model));
        modes.add(activity.getString(R.string.purify_humidification_model));
        modes.add(activity.getString(R.string.dehumidification_model));
        modes.add(activity.getString(R.string.purify_dehumidification_model));
        modes.add(activity.getString(R.string.air_model));
        return modes;
    }

    @Override
    public void run()
    {
        // The title is set before show, so the dialog opens with its heading.
        picker.setTitle(R.string.air_conditioning_model);
        picker.show();
    }
}
