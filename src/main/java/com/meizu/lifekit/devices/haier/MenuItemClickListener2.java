/*
 * Routes taps on the settings menu by comparing the tapped label with localized strings. Because
 * of this, the list order set by DeviceMenu2 can change without breaking the dispatch.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;

class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
    final DeviceMenu2 menu;

    MenuItemClickListener2(DeviceMenu2 menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list as it is at tap time, which holds four or five labels
        // depending on the connection state.
        String item = menu.menuItems.get(position);
        if (item.equals(menu.activity.getString(R.string.action_settings))) {
            Intent intent = new Intent(menu.activity, AirConditionerSettingActivity.class);
            // The settings screen receives the device address under the key "deviceMac".
            intent.putExtra("deviceMac", menu.activity.macAddress);
            menu.activity.startActivity(intent);
        } else if (item.equals(menu.activity.getString(R.string.refresh))) {
            // A refresh happens only when the device wrapper is ready. refreshStatus runs before
            // updateStatus, and both run before the success toast.
            if (menu.activity.deviceWrapper.isReady()) {
                menu.activity.refreshStatus();
                menu.activity.updateStatus();
                Toast.makeText(menu.activity, R.string.refresh_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(menu.activity, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (item.equals(menu.activity.getString(R.string.rename))) {
             menu.showRenameDialog();
        } else if (item.equals(menu.activity.getString(R.string.remove_device))) {
                menu.showRemoveConfirm();
        } else if (item.equals(menu.activity.getString(R.string.help))) {
            Intent intent = new Intent(menu.activity, UserGuideActivity.class);
            // The help screen is opened with this guide path as its "address" extra.
            intent.putExtra("address", "/31/guide");
            menu.activity.startActivity(intent);
        }
    }
}
