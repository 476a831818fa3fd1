/*
 * A static facade over DevMgrImpl for finding TVs and connecting to them. It declares the status
 * events, the listener and observer callbacks, and the two interfaces that callers fetch. The
 * basic interface covers connection progress and the current device. The advanced interface covers
 * scanning, choosing remote-control and projection devices, list lookups and access to the UPnP
 * service. init sets up DevMgrImpl before it takes the advanced interface from it to start UPnP,
 * and destroy hands teardown back to DevMgrImpl.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import android.content.Context;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import org.teleal.cling.android.AndroidUpnpService;

/**
 * Has no instance members; every operation is a static call forwarded to DevMgrImpl.
 */
public abstract class DevMgr {

    /**
     * A single enum carries scan, TV list, Wi-Fi, media server, remote-control connection and
     * projection events to DevMgrStatusObserver.notify.
     */
    public enum DeviceMgrStatus {
        STATUS_NOTSTARTSCAN, STATUS_SCANINGTV, STATUS_FINDTV, STATUS_NOTFINDTV, STATUS_ADD_TV, STATUS_REMOVE_TV,
        STATUS_ADD_TV_STATUS_CHANGE, STATUS_NOWIFI, STATUS_MEDIA_SERVER_CHANGE, STATUS_RC_CONNECTING,
        STATUS_RC_CONNECTED, STATUS_RC_CONNECTERR, STATUS_RC_DISCONNECTED, STATUS_PROJECTION_DISCONNECTED
    }

    public interface DevMgrStatusObserver {
        void notify(DeviceMgrStatus status, Object arg);
    }

    public interface AdvancedDevMgrListener {
        void onAddDev(DeviceItem item);

        void onRemoveDev(DeviceItem item);
    }

    /**
     * Reports connection progress: the device being connected, a true or false outcome, and a
     * connection error.
     */
    public interface BasicDevMgrListener {
        void onStartConnecting(DevInfo devInfo);

        void onConnectResult(boolean result);

        void onConnectionError();
    }

    public interface BasicDevMgrInterface {
        void registerListener(BasicDevMgrListener listener);

        void unregisterListener(BasicDevMgrListener listener);

        DevInfo getCurrentDev();
    }

    public interface AdvancedDevMgrInterface {
        void registerObserver(DevMgrStatusObserver observer);

        void unRegisterObserver(DevMgrStatusObserver observer);

        void setObserverForUI(DevMgrStatusObserver observer);

        void clearObserverForUIIf();

        void registerAdvancedListener(AdvancedDevMgrListener listener);

        void unregisterAdvancedListener(AdvancedDevMgrListener l);

        DeviceItem getRemoteControlDevice();

        DeviceItem getProjectionDevice();

        boolean setRemoteControlDevice(DeviceItem item);

        boolean setProjectionDevice(DeviceItem item);

        void scanTVDevice();

        void connectTV(int position);

        void setScanStatus(boolean isScan);

        int getPostionByIP(String ip);
    
        int getPosition(String devPlatformID, String ip);

        String getMediaServerHostAndPort();

        int getCount();

        DeviceItem getItem(int pos);

        AndroidUpnpService getUpnpService();

        boolean startUpnpService();
    }

    public static void init(Context ctx) {
        LogEx.i("", "hit");
        DevMgrImpl.init(ctx);
        
        // Runs after DevMgrImpl.init so that it asks the newly set up implementation; the UPnP
        // service is thus started inside init, and its boolean result is ignored.
        getAdvancedDevMgrInterface().startUpnpService();
    }

    public static void destroy() {
        LogEx.i("", "hit");
        DevMgrImpl.destroy();
    }

    public static BasicDevMgrInterface getBasicDevMgrInterface() {
        return DevMgrImpl.getBasicDevMgrInterface();
    }

    public static AdvancedDevMgrInterface getAdvancedDevMgrInterface() {
        return DevMgrImpl.getAdvancedDevMgrInterface();
    }

    /**
     * Scan timeout in milliseconds: 15 * 1000 = 15000, or 15 seconds.
     */
    public final static int SCANTIMEOUT = 15 * 1000;
}
