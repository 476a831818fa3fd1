/*
 * Builds the curtain screen's overflow menu (rename, remove device, help) and holds the dialogs
 * and unbind request that those entries trigger.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

class DeviceMenu {
	private boolean connected;
	private AdapterView.OnItemClickListener itemClickListener;
	List<String> menuItems;

	final CurtainActivity activity;

	public DeviceMenu(CurtainActivity activity) {
		this.activity = activity;
		menuItems = new ArrayList<>();
		// The click listener exists before setMenu registers it, and the status text starts as
		// disconnected.
		itemClickListener = new DeviceMenuItemClickListener(this);
		setConnected(false);
		
		menuItems.add(activity.getString(R.string.rename));
		menuItems.add(activity.getString(R.string.remove_device));
		menuItems.add(activity.getString(R.string.help));
		activity.setMenu(menuItems, itemClickListener);
	}

	final void showRemoveDialog() {
		ConfirmDialog removeDialog = new ConfirmDialog(activity);
    	removeDialog.setMessage(R.string.confirm_remove_device);
    	// Confirming calls removeDevice, which unbinds using the curtain's uuid and reports the
    	// result to RemoveDeviceListener.
    	removeDialog.setOnConfirmClickListener(new RemoveConfirmClickListener(this));
    	removeDialog.show();
	}

	final void showRenameDialog() {
		RenameDialog renameDialog = new RenameDialog(activity, new RenameCallback(this));
		// The rename dialog is prefilled with the current title text.
		renameDialog.setInputText(activity.tvTitle.getText().toString());
	    renameDialog.setTitle(R.string.rename);
	    renameDialog.show();
	}
	
	final void removeDevice() {
		DeviceRequestHelper.unbindDeviceByUuid(new RemoveDeviceListener(this), activity.curtainData.getUuid());
	}

	/**
	 * Stores the state and updates the status text to match it.
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
		if (connected) {
			activity.setStatusText(R.string.connected_status);
		} else {
			activity.setStatusText(R.string.disconnected_status);
		}
	}
}
