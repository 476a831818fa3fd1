/*
 * Applies a nickname entered in the rename dialog to the device that has the activity's Konke MAC.
 * It checks the length and then non-emptiness, updates the stored Device row, the activity field
 * and the title, and confirms with a toast. Cancel does nothing.
 */
package com.meizu.lifekit.devices.konke;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.utils.common.StringByteUtils;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.InputDialogListener;

import java.util.List;

import org.litepal.crud.DataSupport;

class DeviceNameListener implements InputDialogListener
{
    final KonKeMiniProActivity activity;

    DeviceNameListener(KonKeMiniProActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onConfirm(String deviceName)
    {
        // Length comes from StringByteUtils.getLength, not from the char count, and anything over
        // 20 is rejected before the empty check.
        if (StringByteUtils.getLength(deviceName) > 20)
        {
            ToastUtil.show(activity.activity, R.string.name_too_long);
            return;
        }
        if (!TextUtils.isEmpty(deviceName))
        {
            // Looks up stored devices by the current Konke's MAC. The nickname is set on the first
            // match, and updateAll writes it to every row with that MAC.
            List devices = DataSupport.where("mac=?", activity.konke.getMac()).find(Device.class);
            if (!devices.isEmpty())
            {
                ((Device)devices.get(0)).setNickname(deviceName);
                ((Device)devices.get(0)).updateAll("mac=?", activity.konke.getMac());
            } else
            {
                Log.e(KonKeMiniProActivity.TAG, " rename devices.isEmpty() error");
            }
            // Even when no stored row was found, the nickname and title still change and success
            // is shown, and only the log records the miss.
            activity.nickname = deviceName;
            activity.setTitleText(deviceName);
            Toast.makeText(activity.activity, R.string.alter_device_name_success, Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            Toast.makeText(activity.activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
