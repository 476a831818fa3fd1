/*
 * Result handler for the rename sent by XLightDevice.syncName. A result of 0 clears the owner's
 * nameSynced so later syncName calls stop resending.
 */
package com.meizu.lifekit.connection.message;

import android.util.Log;

import com.meizu.lifekit.connection.ble.BaseConnection;

class RenameCallback extends ResultCallback {

    final XLightDevice owner;
    final boolean needsRefresh;
    final BaseConnection device;

    RenameCallback(XLightDevice owner, boolean needsRefresh, BaseConnection device) {
        this.owner = owner;
        this.needsRefresh = needsRefresh;
        this.device = device;
    }

    @Override
    public void onResult(int ret) {
        Log.i(XLightDevice.logTag, "Rename returns: " + ret);
        if( ret == 0 )
            owner.nameSynced = false;
        // Runs for every result, success or not, whenever needsRefresh was true.
        if( needsRefresh )
            device.disconnect();
    }
}
