/*
 * Runs on its own thread to turn the UPnP router's network use on or off. It reads the manager's
 * service again when it starts, so a service disconnected after the thread was launched is
 * skipped. It acts only when the router supports network switching.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import android.util.Log;

import org.teleal.cling.android.AndroidNetworkSwitchableRouter;
import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.transport.Router;
import org.teleal.cling.transport.SwitchableRouterImpl.RouterLockAcquisitionException;

public class SwitchUpnpServerThead implements Runnable {

    final DeviceManage outer;

    private final boolean enable;

    public SwitchUpnpServerThead(DeviceManage deviceManage, boolean enable) {
        outer = deviceManage;
        this.enable = enable;
    }

    @Override
    public void run() {
        AndroidUpnpService service = this.outer.mUpnpService;
        if (service != null) {
            Router router = service.get().getRouter();
            // Other router types have no enable or disable switch here, so nothing happens for
            // them.
            if (router instanceof AndroidNetworkSwitchableRouter) {
                AndroidNetworkSwitchableRouter switcher = (AndroidNetworkSwitchableRouter) router;
                if (this.enable) {
                    try {
                        switcher.enable();
                    } catch (RouterLockAcquisitionException re) {
                        Log.e(DeviceManage.TAG, "[wifiMgr] RouterLockAcquisitionException(enable) failed:" + re.toString());
                    }
                } else {
                    try {
                        switcher.disable();
                    } catch (RouterLockAcquisitionException re) {
                        Log.e(DeviceManage.TAG, "[wifiMgr] RouterLockAcquisitionException(disable) failed:" + re.toString());
                    }
                }

            }
        }
    }

}
