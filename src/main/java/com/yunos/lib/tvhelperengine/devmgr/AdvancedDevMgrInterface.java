package com.yunos.lib.tvhelperengine.devmgr;

import org.teleal.cling.android.AndroidUpnpService;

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
