/*
 * Handles taps on the air cube menu by reading the tapped item's text and comparing it with each
 * menu string resource in turn. Settings and Help open other screens with an extra. Refresh asks
 * the activity to reload only when the device reports ready. Rename and Remove hand off to the
 * dialogs owned by AirCubeMenu.
 */
package com.meizu.lifekit.devices.haier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.statsapp.UsageStatsProxy;

class AirCubeMenuClickListener implements AdapterView.OnItemClickListener {
    final AirCubeMenu menu;

    AirCubeMenuClickListener(AirCubeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the live menu list, so the text comes from the same list the
        // adapter shows.
        String item = menu.menuItems.get(position);
        if (item.equals(menu.activity.getString(R.string.action_settings))) {
            UsageStatsProxy.getInstance(this.menu.activity, true).onEvent("openAirCubeSettingPage", AirCubeActivity.TAG, "");
            Intent intent = new Intent(this.menu.activity, AirCubeSettingActivity.class);
            // The settings screen finds its device by this MAC extra.
            intent.putExtra("deviceMac", this.menu.activity.deviceMac);
            this.menu.activity.startActivity(intent);
        } else {
            if (item.equals(this.menu.activity.getString(R.string.refresh))) {
                // A null device, or any status other than ready, counts as a failed refresh and
                // sends no request.
                if ((this.menu.activity.device != null) && (this.menu.activity.device.getStatus() == uSDKDeviceStatusConst.STATUS_READY)) {
                    // A reload is requested before the screen is redrawn from the current values.
                    this.menu.activity.refreshSoon();
                    this.menu.activity.updateDisplay();
                    Toast.makeText(this.menu.activity, R.string.refresh_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.menu.activity, R.string.refresh_failed, Toast.LENGTH_SHORT).show();
                }

                return;
            }
            if (item.equals(this.menu.activity.getString(R.string.rename))) {
                this.menu.showRenameDialog();
                return;
            }
            if (item.equals(this.menu.activity.getString(R.string.remove_device))) {
                this.menu.showRemoveDeviceDialog();
                return;
            }
            // An item that matches none of the strings does nothing.
            if (item.equals(this.menu.activity.getString(R.string.help))) {
                UsageStatsProxy.getInstance(this.menu.activity, true).onEvent("openAirCubeHelpPage", AirCubeActivity.TAG, "");
                Intent intent = new Intent(this.menu.activity, UserGuideActivity.class);
                intent.putExtra("address", "/28/guide");
                this.menu.activity.startActivity(intent);
            }
        }
    }
}
