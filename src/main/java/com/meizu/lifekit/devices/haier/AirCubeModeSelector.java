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

    public AirCubeModeSelector(AirCubeActivity paramAirCubeActivity)
    {
        super(paramAirCubeActivity);
       activity=paramAirCubeActivity;
    }

    @Override
    public void onSelect(String paramString)
    {
        Message localMessage = Message.obtain();
        localMessage.what = 21760;
        // Each mode is sent to the device as its mode code
        if (paramString.equals(activity.getString(R.string.intelligence_model)))
        {
            localMessage.obj = "321000";
            activity.sendCommand(localMessage, false);
        }
        else if (paramString.equals(activity.getString(R.string.purify_model)))
        {
            localMessage.obj = "321001";
            activity.sendCommand(localMessage, false);
        }
        else if (paramString.equals(activity.getString(R.string.humidification_model)))
        {
            localMessage.obj = "321002";
            activity.sendCommand(localMessage, false);
        }
        else if (paramString.equals(activity.getString(R.string.purify_humidification_model)))
        {
            localMessage.obj = "321003";
            activity.sendCommand(localMessage, false);
        }
        else if (paramString.equals(activity.getString(R.string.dehumidification_model)))
        {
            localMessage.obj = "321004";
            activity.sendCommand(localMessage, false);
        }
        else if (paramString.equals(activity.getString(R.string.purify_dehumidification_model)))
        {
            localMessage.obj = "321005";
            activity.sendCommand(localMessage, false);
        }
        else if (paramString.equals(activity.getString(R.string.air_model)))
        {
            localMessage.obj = "321006";
            activity.sendCommand(localMessage, false);
        }
        UsageStatsProxy.getInstance(activity, true).onEvent("onAirCubeModeChanged", AirCubeActivity.TAG, paramString);
    }

    @Override
    public List<String> loadItems()
    {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(activity.getString(R.string.intelligence_model));
        localArrayList.add(activity.getString(R.string.purify_model));
        localArrayList.add(activity.getString(R.string.humidification_model));
        localArrayList.add(activity.getString(R.string.purify_humidification_model));
        localArrayList.add(activity.getString(R.string.dehumidification_model));
        localArrayList.add(activity.getString(R.string.purify_dehumidification_model));
        localArrayList.add(activity.getString(R.string.air_model));
        return localArrayList;
    }

    @Override
    public void run()
    {
        picker.setTitle(R.string.air_conditioning_model);
        picker.show();
    }
}
