/*
 * The bulb page's title menu: reconnect, rename, remove (its card, device and bulb rows; the
 * connection closes when the page goes) and help.
 */
package com.meizu.lifekit.devices.xlight;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.InputDialogListener;
import com.meizu.lifekit.utils.widget.RenameDialog;

import org.litepal.crud.DataSupport;

class TitleMenuListener implements AdapterView.OnItemClickListener {
    final XlightActivity activity;

    TitleMenuListener(XlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.btHandler.sendEmptyMessage(6200);
                break;
            case 1:
                if (activity.currentDevice == null) {
                    break;
                }
                RenameDialog renameDialog = new RenameDialog(activity, new InputDialogListener() {
                    @Override
                    public void onConfirm(String name) {
                        name = name.trim();
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(activity, R.string.device_name_can_not_be_empty, Toast.LENGTH_SHORT).show();
                        } else {
                            activity.connectionManager.renameXlight(activity.currentDevice, name);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                renameDialog.setTitle(R.string.rename);
                renameDialog.setName(activity.titleTextView.getText().toString());
                renameDialog.show();
                break;
            case 2:
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setMessage(R.string.confirm_remove_device);
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", activity.deviceMac);
                        DataSupport.deleteAll(XlightDevice.class, "devicemac=?", activity.deviceMac);
                        DataSupport.deleteAll(Device.class, "mac=?", activity.deviceMac);
                        activity.closeConnectionOnDestroy = true;
                        activity.finish();
                    }
                });
                confirmDialog.show();
                break;
            case 3:
                activity.startActivity(new Intent(activity, UserGuideActivity.class));
                break;
        }
    }
}
