/*
 * Starts and stops the magic box (TV box) scan of the device manager for the home screen.
 */
package com.meizu.lifekit.connection.magicbox;

import com.yunos.lib.tvhelperengine.devmgr.DevMgr;

public class MagicBoxHelper {

    public void start() {
        DevMgr.AdvancedDevMgrInterface devMgr = DevMgr.getAdvancedDevMgrInterface();
        devMgr.setScanStatus(true);
        devMgr.scanTVDevice();
    }

    public void stop() {
        DevMgr.getAdvancedDevMgrInterface().setScanStatus(false);
    }
}
