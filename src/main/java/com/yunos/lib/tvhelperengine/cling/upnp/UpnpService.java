package com.yunos.lib.tvhelperengine.cling.upnp;

import org.teleal.cling.android.AndroidUpnpServiceImpl;

/** The UPnP service DeviceManage binds to look for TV boxes. */
public class UpnpService extends AndroidUpnpServiceImpl {
}
