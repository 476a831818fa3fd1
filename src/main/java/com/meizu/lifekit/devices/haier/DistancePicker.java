/*
 * Offers three distances from home in a list dialog and saves the chosen one into the device's
 * stored position record. The picked label is shown in the settings screen's distance view.
 * getSelectedDistance reads that view back to a bare number, and the switch listeners also call it
 * when they save.
 */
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
        // Works from the displayed text, so it reflects the last label set on the view.
        String distanceText = activity.distanceView.getText().toString();
        String distance=null;
        if (distanceText.startsWith("0.5"))
        {
            distance="0.5";
        }
        else if (distanceText.startsWith("1.5"))
        {
            distance="1.5";
        }
        else if (distanceText.startsWith("1"))
        {
            distance="1";
        }
        // Any other text, including an empty view, gives null.
        return distance;
    }

    @Override
    public void onSelect(String item)
    {
        List positions = DataSupport.where(new String[] { "mac=?", activity.deviceMac }).find(HaierDevicePosition.class);
        // The label is shown before saving because getSelectedDistance reads it back from the
        // view.
        activity.distanceView.setText(item);
        if (!positions.isEmpty())
        {
            Log.d(AirCubeSettingActivity.TAG, "distance airConditionList.size=" + positions.size());
            HaierDevicePosition position = (HaierDevicePosition)positions.get(0);
            position.setDistance(getSelectedDistance());
            // Writes the value to every row with this MAC.
            position.updateAll(new String[] { "mac=?", activity.deviceMac });
        }
    }

    @Override
    public List<String> loadItems()
    {
        ArrayList items = new ArrayList();
        String kilometre = activity.getString(R.string.kilometre);
        items.add("0.5" + kilometre);
        items.add("1" + kilometre);
        items.add("1.5" + kilometre);
        return items;
    }

    @Override
    public void run()
    {
        picker.setTitle(R.string.distance_from_home);
        picker.show();
    }
}
