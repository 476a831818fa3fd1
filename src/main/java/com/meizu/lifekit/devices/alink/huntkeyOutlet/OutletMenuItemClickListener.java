/*
 * Handles taps on the outlet screen's menu list by position: 0 renames the device, 1 asks to
 * confirm removal, and 2 opens the user guide. The rename and removal dialogs are built only when
 * a network is connected; otherwise an operate_failed toast is shown. Each dialog's listener is
 * given this object, so dialog callbacks can reach the activity through it.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

class OutletMenuItemClickListener implements AdapterView.OnItemClickListener {

    final HuntKeyOutletActivity activity;

    OutletMenuItemClickListener(HuntKeyOutletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Renaming needs both a network connection and an online device. The dialog starts
                // prefilled with the title currently shown.
                if (NetworkUtil.isNetworkConnected(activity) && activity.online) {
                    RenameDialog renameDialog = new RenameDialog(activity, new DeviceNameInputListener(this));
                    renameDialog.setInputText(activity.tvTitle.getText().toString());
                    renameDialog.setTitle(R.string.rename);
                    renameDialog.show();
                } else {
                    ToastUtil.showToast(activity, R.string.operate_failed);
                }

                break;

            case 1:
                // Removal checks only the network, not activity.online, so it is offered for an
                // offline device too.
                if (NetworkUtil.isNetworkConnected(activity)) {

                    ConfirmDialog confirmRemove = new ConfirmDialog(activity);
                    confirmRemove.setConfirmMessage(activity.getString(R.string.confirm_remove_device));
                    confirmRemove.setOnConfirmListener(new DeviceNameCancelListener(this));
                    confirmRemove.show();
                } else {
                    ToastUtil.showToast(activity, R.string.operate_failed);
                }

                break;

            case 2:
                Intent helpIntent = new Intent(activity, UserGuideActivity.class);
                // The guide page to open is chosen by the "address" extra.
                helpIntent.putExtra("address", "/55/guide");
                activity.startActivity(helpIntent);
                break;

            default:
                break;
        }
    }
}
