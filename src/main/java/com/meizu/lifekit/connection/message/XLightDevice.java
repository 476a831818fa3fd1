/*
 * ControlDevice subclass that keeps its name in step with the LeConnection found for its address.
 * syncName pushes a locally changed name to the device as a NameCommand. RenameCallback clears
 * nameSynced on success and disconnects when the connection was not in state 4 at the time of the
 * call.
 */
package com.meizu.lifekit.connection.message;

import android.util.Log;

import com.meizu.lifekit.connection.ble.BaseConnection;
import com.meizu.lifekit.connection.ble.DeviceAddress;
import com.meizu.lifekit.connection.ble.LeConnection;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.task.CoreDataManager;

public class XLightDevice extends ControlDevice {

    static final String logTag = XLightDevice.class.getSimpleName();

    @Deprecated
    public XLightDevice() {
        this(new UniId(0));
    }

    public XLightDevice( UniId uid ) {
        this(uid, null);
    }
    public XLightDevice( UniId uid, String name ) {
        // A null name gets a fixed prefix plus a number from 0 to 99; for example, 0.4237 * 100
        // truncates to 42.
        super(uid, name != null ? name : " X-Light " + (int)(Math.random() * 100) );
    }

    @Override
    public void syncName(DeviceAddress addr) {
        Log.i(logTag, "Synchronizing name...");

        BaseConnection c = CoreDataManager.getInstance().dispatcher.getConnection(addr);
        if( c != null && c instanceof LeConnection ) {

            // Captured before the rename is sent, so the later disconnect depends on the state at
            // this moment.
            boolean refresh = c.getState() != 4;
            if( nameSynced && !getName().equals(c.getName()) ) {
                sendAction( new NameCommand(getName()), new RenameCallback(this, refresh, c) );
            }
            // An empty local name is filled in from the connection's name.
            if( getName().equals("") )
                setName(c.getName());
        }
    }
}
