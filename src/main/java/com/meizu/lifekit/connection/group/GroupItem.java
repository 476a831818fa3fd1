/*
 * Wraps one device by its UniId for use in a DeviceGroup and carries the slotMask the group
 * counts. The UniId is fixed at bind time. The ControlDevice is looked up lazily through
 * CoreDataManager's deviceManager on the first getDevice call and then cached, and send forwards
 * commands to it.
 */
package com.meizu.lifekit.connection.group;

import com.meizu.lifekit.connection.device.Device2;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.message.Command;
import com.meizu.lifekit.connection.message.ControlDevice;
import com.meizu.lifekit.connection.message.ResultCallback;
import com.meizu.lifekit.connection.task.CoreDataManager;

import java.util.LinkedList;

public class GroupItem {

    private static final String logTag = GroupItem.class.getSimpleName();

    private GroupTag callback = null;
    public UniId uid = new UniId(0);
    public long slotMask = 0;

    LinkedList<Command> pendingCommands = new LinkedList<Command>();

    Device2 connection = null;
    private ControlDevice device=null;

    private Object lock = new Object();

    public GroupItem() { }

    public GroupItem(Device2 device) {
        bind(device, null);
    }

    public GroupItem(UniId uid) {
        // If findDevice returns null, bind does nothing and uid keeps the UniId(0) default.
        bind(CoreDataManager.getInstance().deviceManager.findDevice(uid), null);
    }
    public UniId getUid() {
        return uid;
    }

    public void bind(Device2 device, GroupTag callback) {
        // A null device leaves uid, callback and the pending queue untouched.
        if(device != null){
            this.uid = device.getUniId();
            pendingCommands.clear();
            this.callback = callback;
        }

    }

    public void send(Command cmd, ResultCallback cb ){
        // When no ControlDevice is found, the command is dropped and cb is never called.
        if( getDevice() != null ){
            getDevice().sendCommand( cmd, cb );
        }
    }

    //get the correct control device
    public ControlDevice getDevice( ){
        // Double-checked lookup under lock. A lookup that finds nothing is retried on the next
        // call. Once connection is set it is never looked up again, so a device that is not a
        // ControlDevice makes this return null from then on.
        if( connection == null ) {
            synchronized (lock){
                if( connection == null ) {
                    connection = CoreDataManager.getInstance().deviceManager.findDevice(uid);
                    if( connection != null && connection instanceof ControlDevice)
                        device =(ControlDevice)connection;
                }
            }
        }

        return device;
    }
}
