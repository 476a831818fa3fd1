/*
 * Handles connection and scan outcome messages for the pick screen on the thread that owns the
 * handler. It holds the activity weakly, so messages that arrive after the activity has been
 * collected are dropped. Code 8224 records a failed add in usage stats and shows a failure. Code
 * 8208 records a successful add and, when the message carries the BluetoothDevice, opens
 * InfoSettingActivity for first-time setup and finishes the screen. Code 8240 reports an existing
 * device and closes. Code 8256 stops scanning and shows results. The casts require the referenced
 * activity to be a PickRyfitActivity.
 */
package com.meizu.lifekit.devices.ryfit;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.InfoSettingActivity;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class PickRyfitHandler extends Handler
{

    /**
     * A weak reference, so pending messages do not keep a finished activity in memory.
     */
    WeakReference<Activity> activityRef;

    PickRyfitHandler(Activity activity)
    {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        Activity activity = activityRef.get();

        // The activity has already been garbage collected, so there is no UI left to update.
        if (activity == null)
        {
            return;
        }

        switch (msg.what)
        {
            // Failure path: usage stats get device type 1024 with isAddSuccess false before the
            // failure result and toast are shown.
            case 8224:

                Map<String, String> map = new HashMap<String, String>();
                map.put("deviceType", String.valueOf(1024));
                map.put("isAddSuccess", String.valueOf(false));
                UsageStatsProxy.getInstance(activity, true).onEvent("addDeviceByUser", PickRyfitActivity.TAG, map);
                ((PickRyfitActivity) activity).showConnectResult(false);
                Toast.makeText(activity, R.string.connect_fail, Toast.LENGTH_SHORT).show();

                break;
            // Success path: the same "addDeviceByUser" event is logged, this time with
            // isAddSuccess true.
            case 8208:

                Map<String, String> successMap = new HashMap<String, String>();
                successMap.put("deviceType", String.valueOf(1024));
                successMap.put("isAddSuccess", String.valueOf(true));
                UsageStatsProxy.getInstance(activity, true).onEvent("addDeviceByUser", PickRyfitActivity.TAG, successMap);

                ((PickRyfitActivity) activity).showConnectResult(true);
                // msg.obj must be the connected BluetoothDevice or null. When it is null, the
                // screen stays open and only the toast below appears.
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                if (device != null)
                {
                    Intent intent = new Intent(activity, InfoSettingActivity.class);
                    // Both InfoType and FirstSetting carry 4608, and the MAC is passed so the
                    // settings screen knows which device to configure.
                    intent.putExtra("InfoType", 4608);
                    intent.putExtra("deviceMac", device.getAddress());
                    intent.putExtra("FirstSetting", 4608);
                    activity.startActivity(intent);
                    activity.finish();
                }
                // This toast is shown whether or not a device was attached to the message.
                Toast.makeText(activity, R.string.ryfit_exist, Toast.LENGTH_SHORT).show();
                break;
            // Unlike 8208, this path finishes the activity without opening the settings screen.
            case 8240:
                ((PickRyfitActivity) activity).showConnectResult(true);
                Toast.makeText(activity, R.string.ryfit_exist, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            case 8256:
                ((PickRyfitActivity) activity).stopScanAndShowResult();
                break;
            default:
                break;
        }
    }
}
