package com.meizu.lifekit.devices.haier;

import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

class AirCubeMenu {
    final AirCubeActivity activity;

    List<String> menuItems;

    private AdapterView.OnItemClickListener itemClickListener;

    private boolean connected;

    public AirCubeMenu(AirCubeActivity paramAirCubeActivity) {
        this.activity = paramAirCubeActivity;
        this.menuItems = new ArrayList<>();
        this.itemClickListener = new AirCubeMenuClickListener(this);
        updateMenu(false);
        this.activity.setSettingItems(this.menuItems, this.itemClickListener);
    }


    final void showRemoveDeviceDialog() {
        ConfirmDialog localConfirmDialog = new ConfirmDialog(this.activity);
        localConfirmDialog.setMessage(R.string.confirm_remove_device);
        localConfirmDialog.setOnConfirmListener(new RemoveDeviceConfirmListener(this));
        localConfirmDialog.show();
    }

    final void showRenameDialog() {
        RenameDialog localRenameDialog = new RenameDialog(this.activity, new RenameDeviceCallback(this));
        localRenameDialog.setInputText(this.activity.tvTitle.getText().toString());
        localRenameDialog.setTitle(R.string.rename);
        localRenameDialog.show();
    }

    public void updateMenu(boolean paramBoolean) {
        this.connected = paramBoolean;
        if (this.connected) {
            this.activity.setStatusTextAndHideBanner(R.string.connected_status);
            this.menuItems.clear();
            this.menuItems.add(this.activity.getString(R.string.action_settings));
            this.menuItems.add(this.activity.getString(R.string.refresh));
            this.menuItems.add(this.activity.getString(R.string.rename));
            this.menuItems.add(this.activity.getString(R.string.remove_device));
            this.menuItems.add(this.activity.getString(R.string.help));
            return;
        }
        this.activity.setStatusTextAndHideBanner(R.string.disconnected_status);
        this.menuItems.clear();
        this.menuItems.add(this.activity.getString(R.string.action_settings));
        this.menuItems.add(this.activity.getString(R.string.rename));
        this.menuItems.add(this.activity.getString(R.string.remove_device));
        this.menuItems.add(this.activity.getString(R.string.help));
    }
}
