/*
 * Dispatches a tap in the device menu by the item's label, comparing it in turn with each
 * localized resource string. Settings opens only when the network is up and the robot reports
 * online, and it passes the device uuid along. Rename and remove open the controller's dialogs,
 * and help opens the user guide page.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

/** 
 * Description: 点击扫地机菜单的监听事件
 */
class CleaningRobotMenuItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceMenuController parent;

    CleaningRobotMenuItemClickListener(DeviceMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the controller's menuItems list, so that list must follow the order
        // the menu shows. The method parameter named parent hides the field, hence this.parent.
        String name = this.parent.menuItems.get(position);
        if (name.equals(this.parent.activity.getString(R.string.action_settings))) {
            // Both checks must pass; otherwise only an operation failed toast is shown.
            if ((NetworkUtil.isNetworkAvailable(this.parent.activity))&&
                    (this.parent.activity.robotData.isOnline())) {
                Intent intent = new Intent(this.parent.activity, CleaningRobotSettingActivity.class);
                intent.putExtra("uuid", this.parent.activity.uuid);
                this.parent.activity.startActivity(intent);
            } else {
                ToastUtil.show(this.parent.activity, R.string.operate_failed);
            }
        } else if (name.equals(this.parent.activity.getString(R.string.refresh))) {
        } else if (name.equals(this.parent.activity.getString(R.string.rename))) {
            this.parent.showRenameDialog();
        } else if (name.equals(this.parent.activity.getString(R.string.remove_device))) {
            this.parent.showRemoveDialog();
        } else if (name.equals(this.parent.activity.getString(R.string.help))) {
            Intent intent = new Intent(this.parent.activity, UserGuideActivity.class);
            intent.putExtra("address", "/54/guide");
            this.parent.activity.startActivity(intent);
        }
    }
}
