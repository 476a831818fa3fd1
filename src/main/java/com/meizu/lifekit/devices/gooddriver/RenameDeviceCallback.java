/*
 * Checks a new device name from the input dialog. If it passes, the name is shown in the
 * activity's title and saved as the nickname of the Device row whose mac equals the activity's
 * markCode.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.utils.device2.StringByteUtils;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

import java.util.List;

import org.litepal.crud.DataSupport;

class RenameDeviceCallback implements InputDialogListener {

    final GoodDriverActivity activity;

    RenameDeviceCallback(GoodDriverActivity goodDriverActivity) {
        activity = goodDriverActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm(String text) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Length is measured by StringByteUtils.getDisplayWidth rather than by character count;
        // anything wider than 20 is rejected with a toast and nothing is saved.
        if (StringByteUtils.getDisplayWidth(text) > 20) {
            ToastUtil.show(activity, R.string.name_too_long);
            return;
        }

       activity.titleView.setText(text);

        // If no row matches markCode, only the on-screen title changes.
        List<Device> deviceList = DataSupport.where("mac=?", activity.markCode).find(Device.class);

        if (deviceList.size() != 0) {
            Device device = deviceList.get(0);
            device.setNickname(text);
            // updateAll writes the nickname to every row with that mac, not just the first one
            // found.
            device.updateAll("mac=?", activity.markCode);
        }
    }
}
