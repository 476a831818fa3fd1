/*
 * Reacts to the auto-turn-on switch in the air cube settings by saving the choice into the
 * device's stored position record. It reads the records for this MAC first, then needs both a
 * network connection and a ready device; without them the switch is forced off and dimmed. Turning
 * on also needs location services and an existing position record, while turning off only clears
 * the stored flag. The distance picker's current value is saved alongside in both cases.
 */
package com.meizu.lifekit.devices.haier;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.device.location.LocationServiceHelper;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

import org.litepal.crud.DataSupport;

class AutoTurnOnCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final AirCubeSettingActivity activity;

  AutoTurnOnCheckListener(AirCubeSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Queried up front, even for a change that will be rejected; an empty list means no saved
    // position for this device.
    List positions = DataSupport.where(new String[] { "mac=?", this.activity.deviceMac }).find(HaierDevicePosition.class);
    if ((NetworkUtil.isNetworkAvailable(this.activity.context)) && (this.activity.deviceWrapper.isReady()))
    {
      UsageStatsProxy.getInstance(this.activity, true).onEvent("onAirCubeAutoTurnOnModeChanged", AirCubeSettingActivity.TAG, String.valueOf(isChecked));
      if (isChecked)
      {
        // If location is off, the system prompt is requested and the switch is reset, so the user
        // must toggle again after enabling it.
        if (!LocationServiceHelper.getInstance(this.activity.getApplicationContext()).isEnabled())
        {
          LocationServiceHelper.getInstance(this.activity.getApplicationContext()).requestEnable(this.activity);
          // Calling setChecked from inside the listener fires this listener again with false,
          // which takes the turn-off path.
          this.activity.autoTurnOnSwitch.setChecked(false);
          this.activity.autoTurnOnSwitch.setAlpha(0.5F);
          return;
        }
        
        if (!positions.isEmpty())
        {
          Log.d(AirCubeSettingActivity.TAG, "Checked airCubeList.size=" + positions.size());
          // Alpha 0.8 marks an active switch and 0.5 an inactive one, here and in the other
          // settings listeners.
          this.activity.autoTurnOnSwitch.setChecked(true);
          this.activity.autoTurnOnSwitch.setAlpha(0.8F);
          // Only the first record is edited, but updateAll writes its values to every row with
          // this MAC.
          HaierDevicePosition position = (HaierDevicePosition)positions.get(0);
          position.setStartStatus("true");
          // The distance comes from the picker's label; a label starting with "1.5" gives "1.5".
          position.setDistance(this.activity.distanceTask.getSelectedDistance());
          position.updateAll(new String[] { "mac=?", this.activity.deviceMac });
          return;
        }
        
        this.activity.autoTurnOnSwitch.setChecked(false);
        this.activity.autoTurnOnSwitch.setAlpha(0.5F);
        // Without a saved position the remote feature cannot work, so the switch stays off.
        Toast.makeText(this.activity, R.string.remote_function_can_not_be_used, Toast.LENGTH_SHORT).show();
        return;
      }
      // Turning off with no record does nothing else.
      if (!positions.isEmpty())
      {
        Log.d(AirCubeSettingActivity.TAG, "Unchecked airCubeList.size=" + positions.size());
        HaierDevicePosition position = (HaierDevicePosition)positions.get(0);
        position.setStartStatus("false");
        position.setDistance(this.activity.distanceTask.getSelectedDistance());
        position.updateAll(new String[] { "mac=?", this.activity.deviceMac });
        return;
      }
    }
    else
    {
      // A network or readiness failure lands here for both on and off.
      this.activity.autoTurnOnSwitch.setChecked(false);
      this.activity.autoTurnOnSwitch.setAlpha(0.5F);
      Toast.makeText(this.activity.context, R.string.operate_failed, Toast.LENGTH_SHORT).show();
    }
  }
}
