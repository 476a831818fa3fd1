/*
 * Process-wide registry of DeviceGroup objects keyed by integer index, created lazily by the
 * synchronized getInstance. The constructor builds the two default groups before creating its
 * GroupListener. That order matters because the listener adds every new device to groups 1 and 0
 * and needs them to exist.
 */
package com.meizu.lifekit.connection.group;

import com.meizu.lifekit.connection.device.DeviceListener;
import com.meizu.lifekit.utils.common.ObserverList;

import java.util.HashMap;
import java.util.Map;

public final class GroupManager {
    private static final String logTag = GroupManager.class.getSimpleName();
    private static GroupManager instance = null;

    /**
     * Package-visible so GroupListener can reach the default groups directly. Keys 0 and 1 are
     * filled at construction.
     */
    Map<Integer, DeviceGroup> groups = new HashMap<Integer, DeviceGroup>();
    private ObserverList<Object> observers = new ObserverList<Object>();
    public final DeviceListener listener;   // adds every new device to the default groups

    public GroupManager()
    {
        createDefaultGroups();
        listener = new GroupListener(this);
    }
    public static synchronized GroupManager getInstance()
    {
        if( instance == null ){
            instance = new GroupManager();
        }

        return instance;
    }

    private void createDefaultGroups(){
        groups.put(0, new DeviceGroup(0, "Temporary Group"));
        groups.put(1, new DeviceGroup(1, "All online Group"));
    }

    public DeviceGroup getGroup(int index){
        // Returns null for any index that was never put, such as 2.
        return groups.get(index);
    }
}
