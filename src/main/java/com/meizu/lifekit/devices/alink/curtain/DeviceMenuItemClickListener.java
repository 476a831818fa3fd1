/*
 * Dispatches overflow menu taps by comparing the tapped item's text with the rename, remove and
 * help strings.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;

class DeviceMenuItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceMenu menu;
	
	DeviceMenuItemClickListener(DeviceMenu menu) { this.menu = menu; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes menuItems, so that list must keep the order shown to the user. The help
		// entry opens UserGuideActivity with an address extra.
		String itemName = menu.menuItems.get(position);

		if (itemName.equals(menu.activity.getString(R.string.rename))) {
			menu.showRenameDialog();
		} else if (itemName.equals(menu.activity.getString(R.string.remove_device))) {
			menu.showRemoveDialog();
		} else if (itemName.equals(menu.activity.getString(R.string.help))) {
			Intent intent = new Intent(menu.activity, UserGuideActivity.class);
			intent.putExtra("address", "/58/guide");
			menu.activity.startActivity(intent);
		}
	}
}
