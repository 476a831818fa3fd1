/*
 * Dispatches the Ryfit screen's menu list by position. Setting, reconnect, rename, remove and
 * guide map to positions 0 to 4, and other positions do nothing. Rename and remove open dialogs
 * whose callbacks, DeviceRenameCallback and RemoveDeviceClickListener, receive this listener and
 * reach the activity through it. Reconnect calls the activity's connection directly.
 */
package com.meizu.lifekit.devices.ryfit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.InfoSettingActivity;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class RyfitMenuItemClickListener implements AdapterView.OnItemClickListener
{

    final RyfitActivity activity;

    RyfitMenuItemClickListener(RyfitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (position)
        {
            case 0: // device setting
                Intent intentSetting = new Intent(activity, InfoSettingActivity.class);
                activity.startActivity(intentSetting);
                break;
            case 1: // reconnect
                ToastUtil.showMessageRes(activity, R.string.ryfit_connecting);
                // Unlike RyfitConnectRunnable, this call does not check for null, so
                // ryfitConnection must exist when the menu is used.
                activity.ryfitConnection.connect(activity.device);
                break;
            case 2:// rename
                final RenameDialog renameDialog = new RenameDialog(activity,
                        new DeviceRenameCallback(this));
                // The dialog starts with the current title, which is the stored nickname or the
                // default name.
                renameDialog.setEditText(activity.titleText.getText().toString());
                renameDialog.setTitle(R.string.rename);
                renameDialog.show();
                break;

            case 3: // remove device
                ConfirmDialog removeDialog = new ConfirmDialog(activity);
                removeDialog.setMessage(R.string.confirm_remove_device);
                // Removal runs only from the confirm button. Dismissing the dialog leaves
                // everything in place.
                removeDialog.setOnConfirmListener(new RemoveDeviceClickListener(this));
                removeDialog.show();
                break;
            case 4: // learn more
                Intent intentGuide = new Intent(activity, UserGuideActivity.class);
                // The guide screen is given this path as its "address" extra.
                intentGuide.putExtra("address", "/24/guide");
                activity.startActivity(intentGuide);
                break;
        }
    }
}
