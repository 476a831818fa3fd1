/*
 * Builds the settings menu for the air cube screen and opens its rename and remove dialogs. The
 * menu list is handed to the activity and read by the click listener, which matches taps by item
 * text. For that reason updateMenu rewrites this same list rather than replacing it. The
 * constructor starts with the disconnected layout before passing the list to the activity.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

class AirCubeMenu {
    final AirCubeActivity activity;

    /**
     * Passed to setSettingItems in the constructor and read by AirCubeMenuClickListener, so it is
     * cleared and refilled in place.
     */
    List<String> menuItems;

    private AdapterView.OnItemClickListener itemClickListener;

    private boolean connected;

    public AirCubeMenu(AirCubeActivity activity) {
        this.activity = activity;
        this.menuItems = new ArrayList<>();
        this.itemClickListener = new AirCubeMenuClickListener(this);
        // Starts disconnected, so the first list has no Refresh entry until updateMenu(true) is
        // called.
        updateMenu(false);
        this.activity.setSettingItems(this.menuItems, this.itemClickListener);
    }


    final void showRemoveDeviceDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this.activity);
        dialog.setMessage(R.string.confirm_remove_device);
        // Confirming only posts a request to the activity's control handler; the removal itself
        // happens there.
        dialog.setOnConfirmListener(new RemoveDeviceConfirmListener(this));
        dialog.show();
    }

    final void showRenameDialog() {
        RenameDialog dialog = new RenameDialog(this.activity, new RenameDeviceCallback(this));
        // The dialog is prefilled with the current title, so the user edits the name already
        // shown.
        dialog.setInputText(this.activity.tvTitle.getText().toString());
        dialog.setTitle(R.string.rename);
        dialog.show();
    }

    /**
     * Connected gives five items with Refresh second; disconnected gives four. Positions shift
     * between the two, which is why the listener compares texts rather than indexes.
     */
    public void updateMenu(boolean connected) {
        this.connected = connected;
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
