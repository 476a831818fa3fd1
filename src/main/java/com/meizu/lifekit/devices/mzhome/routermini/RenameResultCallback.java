/*
 * Applies the reply to a rename. On success it dismisses the progress dialog, writes
 * RouterMiniActivity.routerName to the Device and RouterMiniDevice rows whose mac equals the
 * activity's routerMac, and updates the title. On failure it dismisses the dialog and shows a
 * toast, leaving the stored names and the title as they were.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.utils.timing.ResponseCallback;

import java.util.List;

import org.litepal.crud.DataSupport;

class RenameResultCallback implements ResponseCallback {
    final RouterMiniActivity activity;

    RenameResultCallback(RouterMiniActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // If no Device row has this mac, the nickname step is skipped. updateAll with the same
        // condition writes the nickname to every matching row, not only the first.
        List<Device> device_list = DataSupport.where("mac=?", activity.routerMac).find(Device.class);
        if (!device_list.isEmpty()) {
            Device tmp = device_list.get(0);
            tmp.setNickname(RouterMiniActivity.routerName);
            tmp.updateAll("mac=?", activity.routerMac);
            Log.d(RouterMiniActivity.logTag, "query device table tmp.setNickname " + RouterMiniActivity.routerName);
        }
        activity.titleView.setText(RouterMiniActivity.routerName);
        // Unlike the Device lookup, this one is not checked. A RouterMiniDevice row with routerMac
        // must already exist, because get(0) on an empty result throws.
        RouterMiniDevice routerMiniDevice = DataSupport.where("mac=?", activity.routerMac).find(RouterMiniDevice.class).get(0);
        routerMiniDevice.setName(RouterMiniActivity.routerName);
        routerMiniDevice.updateAll("mac=?", activity.routerMac);
        Toast.makeText(activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, R.string.alter_device_name_failed, Toast.LENGTH_SHORT).show();
    }
}
