/*
 * Handles the result of the rename dialog for the Ryfit device screen. It removes newlines from
 * the entered text and rejects an empty name or one too long. Otherwise it stores the name as the
 * nickname of the Device rows matching the activity's MAC address and shows it as the screen
 * title. It reaches the activity through the menu listener that opened the dialog.
 */
package com.meizu.lifekit.devices.ryfit;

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

class DeviceRenameCallback implements InputDialogListener
{

    final RyfitMenuItemClickListener menuListener;

    DeviceRenameCallback(RyfitMenuItemClickListener menuListener)
    {
        this.menuListener = menuListener;
    }

    @Override
    public void onConfirm(String msg)
    {
        // Newlines are stripped first, so input made only of line breaks counts as empty in the
        // next check.
        String name = msg.replace("\n", "");

        if (TextUtils.isEmpty(name))
        {
            Toast.makeText(menuListener.activity, R.string.device_name_can_not_be_empty,
                    Toast.LENGTH_SHORT).show();
        } else if (StringByteUtils.getLength(name) > 20)
        {
            ToastUtil.show(menuListener.activity, R.string.name_too_long);
        } else
        {
            // The lookup is by the activity's MAC. When several rows match, the first one supplies
            // the object whose nickname is changed.
            List<Device> devices = DataSupport.where("mac=?", menuListener.activity.mac)
                    .find(Device.class);

            if (!devices.isEmpty())
            {
                Device tmp = devices.get(0);
                tmp.setNickname(name);

                // updateAll writes the new nickname to every row whose mac matches, not just the
                // first one found.
                tmp.updateAll("mac=?", menuListener.activity.mac);
                Log.d(RyfitActivity.TAG, "query device table tmp.setNickname " + name);
            } else
            {
                Log.d(RyfitActivity.TAG, "query device table empty Mac "
                        + menuListener.activity.mac);
            }

            // The title is updated even when no Device row exists, so the screen shows the name
            // although nothing was saved.
            menuListener.activity.titleText.setText(name);
        }
    }

    @Override
    public void onCancel()
    {
    }
}
