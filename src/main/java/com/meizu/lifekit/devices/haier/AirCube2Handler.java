/*
 * Carries out air cube device commands and local database edits on the looper passed to the
 * constructor. The activity is held weakly, and messages that arrive after it is gone are ignored.
 * Each command case stores the controller's boolean result in operateSuccess. The rename and
 * removal cases look up LitePal Device rows by MAC address. They report the outcome by posting
 * 4608/4864 or 12288/12544 to the activity's uiHandler, the same codes AirConditionerHandler2
 * reacts to.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.device.DeviceHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

class AirCube2Handler extends Handler {
    private Activity currentActivity;
    private WeakReference<Activity> activityRef;

    /**
     * The looper chosen here decides which thread runs the controller calls and the database
     * queries.
     */
    public AirCube2Handler(Looper looper, Activity activity) {
        super(looper);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        currentActivity = activityRef.get();
        if (currentActivity == null) {
            return;
        }
        switch (msg.what) {
            // Each command overwrites operateSuccess, so only the outcome of the most recent
            // command is kept.
            case 8704:
                ((AirCube2Activity) currentActivity).operateSuccess = ((AirCube2Activity) currentActivity).deviceController.requestState221001();
                break;
            case 8960:
                ((AirCube2Activity) currentActivity).operateSuccess = ((AirCube2Activity) currentActivity).deviceController.requestState221002();
                break;
            // Cases 9216 and 9472 cast msg.obj to String. ModelIconController builds 9216 messages
            // with a String value such as "302001".
            case 9216:
                ((AirCube2Activity) currentActivity).operateSuccess = ((AirCube2Activity) currentActivity).deviceController.setWindSpeed((String) msg.obj);
                break;
            case 9472:
                ((AirCube2Activity) currentActivity).operateSuccess = ((AirCube2Activity) currentActivity).deviceController.setFanSpeed((String) msg.obj);
                break;
            // Removal archives the matching rows under the air cube name, deletes the home cards
            // for that MAC, then reports 12288. If no row matches, nothing is deleted and 12544 is
            // posted.
            case 8448:
                List<Device> devicesList = DataSupport.where("mac=?", ((AirCube2Activity) currentActivity).deviceMac).find(Device.class);
                if (!devicesList.isEmpty()) {
                    DeviceHelper.archiveRemovedDevice(devicesList, currentActivity.getString(R.string.air_cube_2_name));
                    DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", ((AirCube2Activity) currentActivity).deviceMac);
                    ((AirCube2Activity) currentActivity).uiHandler.sendEmptyMessage(12288);
                } else {
                    ((AirCube2Activity) currentActivity).uiHandler.sendEmptyMessage(12544);
                }
                break;
            case 8192:
                // Rename looks the row up by the MAC reported by the device object, not by the
                // deviceMac field used for removal.
                List<Device> devicesToRename = DataSupport.where("mac=?", ((AirCube2Activity) currentActivity).device.getDeviceMac()).find(Device.class);
                if (!devicesToRename.isEmpty()) {
                    Device device = devicesToRename.get(0);
                    // A null or empty title counts as a failure (4864) and leaves the row
                    // untouched, the same result as when no row is found.
                    if ((((AirCube2Activity) currentActivity).title == null) || (((AirCube2Activity) currentActivity).title.equals(""))) {
                        ((AirCube2Activity) currentActivity).uiHandler.sendEmptyMessage(4864);
                    } else {
                        device.setNickname(((AirCube2Activity) currentActivity).title);
                        // updateAll writes the nickname to every row with this MAC, not only the
                        // first row returned by the query.
                        device.updateAll("mac=?", ((AirCube2Activity) currentActivity).device.getDeviceMac());
                        ((AirCube2Activity) currentActivity).uiHandler.sendEmptyMessage(4608);
                    }
                } else {
                    ((AirCube2Activity) currentActivity).uiHandler.sendEmptyMessage(4864);
                }
                break;
            default:
                break;
        }
    }
}
