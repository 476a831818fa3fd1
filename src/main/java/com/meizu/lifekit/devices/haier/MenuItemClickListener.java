/*
 * Handles clicks in the device's "more" menu. It reads the clicked label from DeviceMenu's shared
 * list and compares it with localized strings, so the same handler works for both the four-item
 * and the five-item menu. Settings opens AirCubeSettingActivity with the device mac. Refresh
 * requests fresh data only when the device is ready. Rename and remove open DeviceMenu's dialogs,
 * and help opens the user guide.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;

/**
 * 更多菜单点击事件监听器
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final DeviceMenu parent;

    MenuItemClickListener(DeviceMenu deviceMenu) {
        this.parent=deviceMenu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matching by label rather than by position lets the connected and disconnected lists
        // differ in order and length.
        String choice = this.parent.menuItems.get(position);
        if (choice.equals(this.parent.activity.getString(R.string.action_settings))) {
            Intent intent = new Intent(this.parent.activity, AirCubeSettingActivity.class);
            intent.putExtra("deviceMac", this.parent.activity.deviceMac);
            this.parent.activity.startActivity(intent);
        } else if (choice.equals(this.parent.activity.getString(R.string.refresh))) {
            if (this.parent.activity.device != null && this.parent.activity.device.getStatus() == uSDKDeviceStatusConst.STATUS_READY) {
                // The success toast is shown as soon as the refresh is requested, not when the
                // data arrives.
                this.parent.activity.requestRefresh();
                Toast.makeText(this.parent.activity, R.string.refresh_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.parent.activity, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
            }

        } else if (choice.equals(this.parent.activity.getString(R.string.rename))) {
            this.parent.showRenameDialog();

        } else if (choice.equals(this.parent.activity.getString(R.string.remove_device))) {
            this.parent.showRemoveDialog();
        } else if (choice.equals(this.parent.activity.getString(R.string.help))) {
            Intent intent = new Intent(this.parent.activity, UserGuideActivity.class);
            // The guide screen receives the path of the page it should open in the "address"
            // extra.
            intent.putExtra("address", "/28/guide");
            this.parent.activity.startActivity(intent);

        }

    }
}
