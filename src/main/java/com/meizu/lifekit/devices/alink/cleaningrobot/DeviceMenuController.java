/*
 * Runs the overflow menu of the robot screen: builds its item list, sets the connection status
 * text, and shows the rename and remove dialogs. The constructor fills the list through
 * setConnected(false) and hands that same list object to the activity; later setConnected calls
 * clear and refill it in place. Removal needs both a stored home card and a stored robot record
 * for the uuid. Only then are the records deleted, the controller instance dropped and the screen
 * closed.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotController;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

class DeviceMenuController {
    final CleaningRobotActivity activity;
    /**
     * The same instance is passed to the activity in the constructor, and setConnected only clears
     * and refills it.
     */
    List<String> menuItems;
    private AdapterView.OnItemClickListener menuItemClickListener;

    private boolean connected;

    public DeviceMenuController(CleaningRobotActivity activity) {
        this.activity = activity;
        menuItems = new ArrayList<String>();
        menuItemClickListener = new CleaningRobotMenuItemClickListener(this);
        // Runs before setMenuItems, so the list already holds the disconnected items when the
        // activity receives it.
        setConnected(false);
        activity.setMenuItems(menuItems, menuItemClickListener);
    }

    final void showRemoveDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMessage(R.string.confirm_remove_device);
        confirmDialog.setOnConfirmListener(new CleaningRobotDeviceClickListener(this));
        confirmDialog.show();
    }

    final void showRenameDialog() {
        RenameDialog renameDialog = new RenameDialog(activity, new CleaningRobotNameInputListener(this));
        // The dialog is pre-filled with the title currently shown.
        renameDialog.setName(activity.tvTitle.getText().toString());
        renameDialog.setTitle(R.string.rename);
        renameDialog.show();
    }

    final void onRemoveConfirmed() {
        removeDevice();
    }

    private void removeDevice() {

        // Home cards are matched by their devicemac column against the robot's uuid.
        List<NewHomeCard> list = DataSupport.where("devicemac=?", activity.uuid).find(NewHomeCard.class);
        List<CleaningRobotDevice> cleaningRobotDevice = DataSupport.where("uuid=?", activity.uuid).find(CleaningRobotDevice.class);
        // If either query finds nothing, no record is deleted and only a toast is shown.
        if (cleaningRobotDevice.isEmpty() || list.isEmpty()) {
            ToastUtil.show(activity, R.string.failed_to_remove_device);
        } else {
            activity.robotDevice.delete();
            // Only the first matching home card is deleted, even if several share this uuid.
            list.get(0).delete();
            CleaningRobotController.removeInstance(activity.uuid);
            activity.deviceInfo.delete();
            // Leaves the screen only after the local records and the cached controller instance
            // are gone.
            activity.onBackPressed();
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        // The connected list has five items and the disconnected list four; refresh is the only
        // item left out while offline. Positions after settings therefore shift by one between the
        // two states, which matters to any click handling that goes by position.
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
