/*
 * Tracks the device's Wi-Fi IPv4 address and tells listeners when connectivity changes. Setting a
 * Context registers this object as a receiver for connectivity broadcasts. onReceive then reads
 * the Wi-Fi state, compares the new dotted address with the cached mCurWifiAddress, updates the
 * cache, and calls the single device-manager observer before each registered observer. The query
 * methods reach the Wi-Fi and connectivity system services through mContext, so they need a
 * non-null Context, which destroy clears.
 */
package com.yunos.lib.tvhelperengine.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class wifiMgr extends BroadcastReceiver {
    private static String TAG = "tvhelper";

    Context mContext = null;
    /**
     * A HashSet, so the same observer object is notified at most once per event and the order of
     * notification is unspecified.
     */
    Set<wifiMgr.wifiIPChangeObserver> registerHandlers_ = new HashSet<wifiMgr.wifiIPChangeObserver>();

    /**
     * Cached dotted Wi-Fi address; null means unknown or disconnected. getWifiIP fills it on
     * demand, and onReceive overwrites it on each broadcast.
     */
    String mCurWifiAddress = null;
    /**
     * A separate single observer, notified before the set in onReceive; setDeviceMgrObserver
     * replaces it rather than adding another.
     */
    wifiMgr.wifiIPChangeObserver deviceMgrhandler = null;

    public wifiMgr(Context context) {
        this.setContext(context);
    }

    private void notifyRegisterObserver(boolean isChanged) {
        // One try wraps the whole loop, so an exception from any observer stops the remaining ones
        // from being notified for this event.
        try {
            for (wifiMgr.wifiIPChangeObserver handler : registerHandlers_) {
                handler.notify(mCurWifiAddress, isChanged);
            }
        } catch (Exception e) {
            Log.e(TAG, "[ReceiverMgr] notifyRegisterHandler " + "in exception:" + e.toString());
            e.printStackTrace();
        }
    }

    public void destroy() {
        setContext(null);
        registerHandlers_.clear();
        deviceMgrhandler = null;
    }

    /**
     * Prefers the Wi-Fi address. If there is none, returns the first non-loopback address in
     * interface enumeration order, which may be IPv6 or belong to another network, and returns
     * null when nothing qualifies.
     */
    public InetAddress getLocalIpAddress() throws SocketException, UnknownHostException {
        InetAddress ias = getWifiAddress();
        if (ias == null) {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                for (Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    ias = enumIpAddr.nextElement();
                    if (!ias.isLoopbackAddress()) {
                        return ias;
                    }
                }
            }
            // Reached only when every address examined was loopback, so the last loopback address
            // must not be returned.
            ias = null;
        }
        return ias;
    }

    public String getSSID() {
        // Returns whatever WifiInfo reports; null only when the connection info could not be read.
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = null;
        try {
            wi = wm.getConnectionInfo();
        } catch (Exception e) {
            Log.e(TAG, "getSSID  Exception");
        }

        if (wi != null) {
            return wi.getSSID();
        } else {
            return null;
        }
    }

    public InetAddress getWifiAddress() throws UnknownHostException {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = null;
        try {
            wi = wm.getConnectionInfo();
        } catch (Exception e) {
            Log.e(TAG, "getWifiAddress  Exception: " + e);
        }

        if (wi == null) {
            return null;
        } else {
            // Zero means no address is assigned and maps to null instead of 0.0.0.0.
            int ipAddr = wi.getIpAddress();
            if (ipAddr == 0) {
                return null;
            }
            // getIpAddress packs the first octet into the low byte, so bytes are taken lowest
            // first: 0x0101A8C0 becomes 192.168.1.1.
            int p1 = ipAddr & 0xFF;
            int p2 = ipAddr >> 8 & 0xFF;
            int p3 = ipAddr >> 16 & 0xFF;
            int p4 = ipAddr >> 24 & 0xFF;

            String addr = String.format(Locale.US, "%d.%d.%d.%d", p1, p2, p3, p4);
            // A numeric literal is parsed directly by getByName, with no DNS lookup.
            return InetAddress.getByName(addr);
        }
    }

    /**
     * Returns the cached address whenever one exists, so it can be stale until the next broadcast.
     * A null result leaves the cache null, so the next call queries again.
     */
    public String getWifiIP() {
        if (mCurWifiAddress != null) {
            return mCurWifiAddress;
        }

        mCurWifiAddress = getWifiIPAddress();
        return (mCurWifiAddress);
    }

    /**
     * Same decoding as getWifiAddress, but returns the dotted string and neither reads nor writes
     * the cache.
     */
    public String getWifiIPAddress() {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = null;
        try {
            wi = wm.getConnectionInfo();
        } catch (Exception e) {
            Log.e(TAG, "getConnectionInfo Exception");
        }

        if (wi == null) {
            return null;
        } else {
            int ipAddr = wi.getIpAddress();
            if (ipAddr == 0) {
                return null;
            }
            int p1 = ipAddr & 0xFF;
            int p2 = ipAddr >> 8 & 0xFF;
            int p3 = ipAddr >> 16 & 0xFF;
            int p4 = ipAddr >> 24 & 0xFF;

            String addr = String.format(Locale.US, "%d.%d.%d.%d", p1, p2, p3, p4);

            return (addr);
        }
    }

    /**
     * This and the two checks below return false when the service call throws or yields no
     * NetworkInfo; otherwise they return its connected state.
     */
    public boolean isEnableMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        try {
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } catch (Exception e) {
            Log.e(TAG, "isEnableMobileNetwork Exception");
        }

        if (ni == null) {
            return false;
        } else {
            return ni.isConnected();
        }

    }

    /**
     * Checks whichever network is active, of any type, unlike the two type-specific checks.
     */
    public boolean isEnableNetwork() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        try {
            ni = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            Log.e(TAG, "isEnableNetwork Exception");
        }
        if (ni == null) {
            return false;
        } else {
            return ni.isConnected();
        }
    }

    public boolean isEnableWifiNetwork() {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        try {
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
            Log.e(TAG, "isEnableWifiNetwork Exception: " + e);
        }
        if (ni == null) {
            return false;
        } else {
            return ni.isConnected();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "[wifiMgr] onReceive");
        boolean isAddressChanged = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        try {
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
            // If the Wi-Fi info cannot be read, the event is dropped: no observer is called and
            // the cache is unchanged.
            return;
        }
        boolean isConnected = false;
        if (ni != null) {
            isConnected = ni.isConnected();
        }
        if (isConnected) {
            try {
                String addr = getWifiIPAddress();
                if (mCurWifiAddress == null || addr == null
                        || !mCurWifiAddress.equalsIgnoreCase(addr)) {
                    isAddressChanged = true;
                }
                mCurWifiAddress = addr;
                if (deviceMgrhandler != null) {
                    deviceMgrhandler.notify(mCurWifiAddress, isAddressChanged);
                }
                notifyRegisterObserver(isAddressChanged);
            } catch (Exception e) {
                Log.e(TAG, "BroadcastReceiverObserver nework " + "in exception:" + e.toString());
                e.printStackTrace();
            }
        } else {
            // On disconnect the flag is true only if an address was known, so a second disconnect
            // broadcast reports false.
            isAddressChanged = mCurWifiAddress != null;
            mCurWifiAddress = null;
            if (deviceMgrhandler != null) {
                deviceMgrhandler.notify(mCurWifiAddress, isAddressChanged);
            }
            notifyRegisterObserver(isAddressChanged);
        }
    }

    public void registerObserver(wifiMgr.wifiIPChangeObserver handler) {
        try {
            if (!registerHandlers_.contains(handler))
                registerHandlers_.add(handler);
        } catch (Exception e) {
            Log.e(TAG, "[wifiMgr] registerHandler in " + "exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from the previous Context before switching, so at most one registration is held;
     * the IllegalArgumentException thrown when it was not registered there is only logged. Passing
     * null leaves it unregistered, which is how destroy detaches it.
     */
    public void setContext(Context con) {
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "unregister exception:" + e);
            }
        }
        mContext = con;
        if (mContext != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mContext.registerReceiver(this, intentFilter);
        }
    }

    public void setDeviceMgrObserver(wifiMgr.wifiIPChangeObserver handler) {
        deviceMgrhandler = handler;
    }

    public void unRegisterObserver(wifiMgr.wifiIPChangeObserver handler) {
        try {
            if (registerHandlers_.contains(handler))
                registerHandlers_.remove(handler);
        } catch (Exception e) {
            Log.e(TAG, "[wifiMgr] unRegisterHandler in exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Receives the current dotted Wi-Fi address (null when disconnected or unreadable) and whether
     * it differs from the previously cached one.
     */
    public interface wifiIPChangeObserver {
        public void notify(String address, boolean isDeviceAddressChanged);
    }

}
