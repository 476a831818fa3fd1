/*
 * Reacts to Wi-Fi IP reports for the manager. An invalid IP empties the device list, reports
 * STATUS_NOWIFI and disables the router. The first valid IP starts the services. Later valid IPs
 * restart the media server when its address differs, then re-enable the router and rescan.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import android.util.Log;

import com.yunos.lib.tvhelperengine.cling.mediaserver.MediaServer;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DeviceMgrStatus;
import com.yunos.lib.tvhelperengine.util.profile;
import com.yunos.lib.tvhelperengine.util.wifiMgr.wifiIPChangeObserver;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

class WifiIpObserver implements wifiIPChangeObserver {

    final DeviceManage outer;

    WifiIpObserver(DeviceManage deviceManage) {
        outer = deviceManage;
    }

    @Override
    public void notify(final String strNewIP, final boolean bChanged) {
        LogEx.i(this.outer.tag(), "wifi ip: " + strNewIP + ", change: " + bChanged + ", init media service: " + this.outer.mInitTVHelperMediaService);

        boolean bEnable = StrUtil.isValidStr(strNewIP);
        if (!bEnable) {
            this.outer.clear();
            this.outer.setCurrentStatus(DeviceMgrStatus.STATUS_NOWIFI);
            this.outer.SwitchUpnpServer(false);
            return;
        }

        // Before initialisation, startUpnpService does the setup and its connection callback
        // starts the scan, so nothing more is done here.
        if (!this.outer.mInitTVHelperMediaService) {
            this.outer.startUpnpService();
            return;
        }

        // Compares, ignoring case, with the address the media server started on; the same address
        // keeps the running server.
        boolean bDiff = !strNewIP.equalsIgnoreCase(this.outer.mMediaServer.getStartedHostAddress());
        if (bDiff) {
            this.outer.mMediaServer.stopHttpServer();
            try {
                // The new server binds to the Wi-Fi manager's local IP rather than strNewIP. On
                // failure the flag is cleared, so the next valid IP goes through startUpnpService
                // again.
                this.outer.mMediaServer = new MediaServer(profile.getInstance().getWifiMgr(this.outer.mContext).getLocalIpAddress());
            } catch (Exception e) {
                Log.e(DeviceManage.TAG, "create MediaServer in exception:  " + e.toString());
                e.printStackTrace();
                this.outer.mMediaServer = null;
                this.outer.mInitTVHelperMediaService = false;
            }

            // notify observers that the media server changed.
            if (this.outer.mMediaServer != null)
                this.outer.setCurrentStatus(DeviceMgrStatus.STATUS_MEDIA_SERVER_CHANGE);
        }

        this.outer.SwitchUpnpServer(true);
        DevMgr.getAdvancedDevMgrInterface().scanTVDevice();
    }

}
