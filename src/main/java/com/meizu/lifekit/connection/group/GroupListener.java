/*
 * Device listener that wraps every added device in a fresh GroupItem for each of the manager's two
 * default groups. The groups therefore hold separate item objects for the same device.
 */
package com.meizu.lifekit.connection.group;

import com.meizu.lifekit.connection.device.Device2;
import com.meizu.lifekit.connection.device.DeviceListener;

class GroupListener extends DeviceListener {

    final GroupManager manager;

    GroupListener(GroupManager manager){
        this.manager = manager;
    }

    @Override
    public void onDeviceAdded(Device2 device) {
        manager.groups.get(1).addItem(new GroupItem(device));
        manager.groups.get(0).addItem(new GroupItem(device));
    }
}
