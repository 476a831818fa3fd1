package com.meizu.lifekit.devices.haier;

import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

class DistancePicker extends ListPickerBase
{
    final AirCubeSettingActivity activity;

    public DistancePicker(AirCubeSettingActivity airCubeSettingActivity)
    {
        super(airCubeSettingActivity);
        activity=airCubeSettingActivity;
    }

    public String getSelectedDistance()
    {
        String str = activity.distanceView.getText().toString();
        String distance=null;
        if (str.startsWith("0.5"))
        {
            distance="0.5";
        }
        else if (str.startsWith("1.5"))
        {
            distance="1.5";
        }
        else if (str.startsWith("1"))
        {
            distance="1";
        }
        return distance;
    }

    @Override
    public void onSelect(String paramString)
    {
        List localList = DataSupport.where(new String[] { "mac=?", activity.deviceMac }).find(HaierDevicePosition.class);
        activity.distanceView.setText(paramString);
        if (!localList.isEmpty())
        {
            Log.d(AirCubeSettingActivity.TAG, "distance airConditionList.size=" + localList.size());
            HaierDevicePosition localHaierDevicePosition = (HaierDevicePosition)localList.get(0);
            localHaierDevicePosition.setDistance(getSelectedDistance());
            localHaierDevicePosition.updateAll(new String[] { "mac=?", activity.deviceMac });
        }
    }

    @Override
    public List<String> loadItems()
    {
        ArrayList localArrayList = new ArrayList();
        String str = activity.getString(R.string.kilometre);
        localArrayList.add("0.5" + str);
        localArrayList.add("1" + str);
        localArrayList.add("1.5" + str);
        return localArrayList;
    }

    @Override
    public void run()
    {
        picker.setTitle(R.string.distance_from_home);
        picker.show();
    }
}
