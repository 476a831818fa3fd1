/*
 * Keeps the settings menu labels for the air conditioner screen, rebuilds them when the connection
 * state changes, and opens the rename and remove dialogs. The constructor hands the label list to
 * the activity once. updateMenu then clears and refills that same list. MenuItemClickListener2
 * calls the dialog methods. Confirming a dialog goes through DeviceRenameListener or
 * RemoveDeviceClickListener, which post work to the activity's controlHandler.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

class DeviceMenu2 {
    final AirConditionerActivity activity;
    /**
     * This is the instance passed to setSettingItems, which is why updateMenu refills it in place
     * rather than assigning a new list.
     */
    List<String> menuItems;
    private AdapterView.OnItemClickListener itemClickListener;
    private boolean connected;

    public DeviceMenu2(AirConditionerActivity activity) {
        this.activity = activity;
        menuItems = new ArrayList<>();
        itemClickListener = new MenuItemClickListener2(this);
        // The list starts in its disconnected form before it is registered with the activity.
        updateMenu(false);
        activity.setSettingItems(menuItems, itemClickListener);
    }

    final void showRemoveConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(R.string.confirm_remove_device);
        dialog.setConfirmListener(new RemoveDeviceClickListener(this));
        dialog.show();
    }

    final void showRenameDialog() {
        RenameDialog renameDialog = new RenameDialog(activity, new DeviceRenameListener(this));
        // The dialog is prefilled with the title currently shown on screen.
        renameDialog.setName(activity.tvTitle.getText().toString());
        renameDialog.setTitle(R.string.rename);
        renameDialog.show();
    }

    public void updateMenu(boolean connected) {
        this.connected = connected;
        // The connected list has five labels and includes refresh; the disconnected list has four.
        // Positions therefore shift, and the click listener matches by label text.
        if (connected) {
            activity.setStatusText(R.string.connected_status);
            menuItems.clear();
            menuItems.add(activity.getString(R.string.action_settings));
            menuItems.add(activity.getString(R.string.refresh));
            menuItems.add(activity.getString(R.string.rename));
            menuItems.add(activity.getString(R.string.remove_device));
            menuItems.add(activity.getString(R.string.help));
        } else {
            activity.setStatusText(R.string.disconnected_status);
            menuItems.clear();
            menuItems.add(activity.getString(R.string.action_settings));
            menuItems.add(activity.getString(R.string.rename));
            menuItems.add(activity.getString(R.string.remove_device));
            menuItems.add(activity.getString(R.string.help));
        }
    }
}
