/*
 * Keeps the list of discovered TV devices and the device-manager status, and reports each status
 * change to registered observers. startUpnpService creates the MediaServer and binds the UPnP
 * service, and the connection callback installs the registry listener and starts a scan. Registry
 * events become add and remove runnables posted to mHandler, so list changes run on the handler's
 * thread in arrival order under mListChangeLock. destroy unwinds all of this.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;

import com.yunos.lib.tvhelperengine.cling.mediaserver.MediaServer;
import com.yunos.lib.tvhelperengine.cling.upnp.UpnpService;
import com.yunos.lib.tvhelperengine.devmgr.DevInfo.DevSource;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DevMgrStatusObserver;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DeviceMgrStatus;
import com.yunos.lib.tvhelperengine.util.profile;
import com.yunos.lib.tvhelperengine.util.wifiMgr.wifiIPChangeObserver;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.message.header.UDADeviceTypeHeader;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.DeviceType;

class DeviceManage {

    // model name that discovered MediaRenderer devices are matched against.
    public static final String             TV_MODEL_NAME                            = "YunTVPlayer";

    DeviceManage() {
        init();
    }

    /**
     * The same connection object is passed to both bindService and unbindService, which Android
     * needs for the unbind to match the bind.
     */
    private ServiceConnection mServiceConnection = new UpnpServiceConnection(this);

    static String                                TAG                                        = "tvhelper";

    Context                                      mContext                                   = null;

    AndroidUpnpService                           mUpnpService                               = null;
    /**
     * Records the result of bindService so destroy unbinds even if the service never connected and
     * mUpnpService is still null.
     */
    private boolean                              mUpnpServiceBound                          = false;
    DeviceItem                                   mLocalDevice                               = null;
    DeviceItem                                   mCurProjectionDevice                       = null;
    DeviceItem                                   mRemoteControlDevice                       = null;
    DeviceListRegistryListener                   mDeviceListRegistryListener                = null;

    public AndroidUpnpService getUpnpService() {
        return mUpnpService;
    }

    public void setUpnpService(AndroidUpnpService upnpService) {
        mUpnpService = upnpService;
    }

    private void init() {
        mDeviceListRegistryListener = new DeviceListRegistryListener(this);
    }

    /**
     * Guards mRemoteDeviceList for add, set, remove, clear and the lookup methods.
     */
    private Object                               mListChangeLock                            = new Object();
    List<DeviceItem>                             mRemoteDeviceList                          = new ArrayList<DeviceItem>();
    /**
     * Created with no Looper argument, so it posts to the thread that constructed this manager;
     * the device add and remove tasks and the 15 second scan timeout all run there.
     */
    Handler                                      mHandler                                   = new Handler();
    /**
     * Set once startUpnpService passes the Wi-Fi check; reset when media server creation fails or
     * on destroy.
     */
    boolean                                      mInitTVHelperMediaService                  = false;
    MediaServer                                  mMediaServer                               = null;
    // init start
    DeviceMgrStatus                              mStatus                                    = DeviceMgrStatus.STATUS_NOTSTARTSCAN;

    Set<DevMgrStatusObserver>                    registerHandlers_                          = new HashSet<DevMgrStatusObserver>();

    final String tag() {
        return LogEx.tag(this);
    }

    final void setCurrentStatus(DeviceMgrStatus status) {
        setCurrentStatus(status, null);
    }

    /**
     * The status is stored before notifying, so an observer that calls getDeviceMgrStatus already
     * sees it. The catch wraps the whole loop, so an exception from one observer skips every
     * observer after it.
     */
    private void setCurrentStatus(DeviceMgrStatus status, Object deviceItem) {
        this.mStatus = status;

        try {
            for (Iterator<DevMgrStatusObserver> iterator = registerHandlers_.iterator(); iterator.hasNext(); ) {
                iterator.next().notify(status, deviceItem);
            }
        } catch (Exception re) {
            Log.e(TAG, "[ReceiverMgr] notifyRegisterHandler in exception:" + re.toString());
            re.printStackTrace();
        }
    }

    /**
     * Does nothing before the UPnP service is connected; otherwise the router switch runs on a new
     * thread named SwitchNetwork, so the caller does not wait for it.
     */
    public void SwitchUpnpServer(final boolean bEnable) {
        LogEx.i(tag(), "hit, enable: " + bEnable);
        if (mUpnpService != null)
            new Thread(new SwitchUpnpServerThead(this, bEnable), "SwitchNetwork").start();
    }

    /**
     * Reached from AddDeviceTask. An equal listed item is updated with updateDeviceItem and
     * reported as a status change; an unknown item is appended and reported as STATUS_ADD_TV.
     * Observers are notified while the list lock is held.
     */
    public void add(DeviceItem deviceItem) {
        synchronized (mListChangeLock) {
            // Runs before the membership check, so a debug entry can go into an empty list ahead
            // of the first real device.
            addDebugDevice();
            if (mRemoteDeviceList.contains(deviceItem)) {
                int index = mRemoteDeviceList.indexOf(deviceItem);
                mRemoteDeviceList.get(index).updateDeviceItem(deviceItem);

                // notice device status changed.
                setCurrentStatus(DeviceMgrStatus.STATUS_ADD_TV_STATUS_CHANGE, deviceItem);

            } else {
                mRemoteDeviceList.add(deviceItem);

                // notice device status changed.
                setCurrentStatus(DeviceMgrStatus.STATUS_ADD_TV, deviceItem);
            }
        }
    }

    /**
     * Inserts a fixed debug device with an IpDetect source, but only when StrUtil accepts the ip
     * string set here and the list is still empty.
     */
    public void addDebugDevice() {
        // a debug device is only added when a debug ip is set here.
        String ip = "";
        boolean b = StrUtil.isValidStr(ip);
        if (!b)
            return;

        synchronized (mListChangeLock) {
            if (mRemoteDeviceList.isEmpty()) {
                LogEx.i(tag(), "do add debug device for " );

                DevInfo di = new DevInfo();
                di.mDevName = "Debug_";
                di.mDevUUID = "12345678901234567890123456789012";
                di.mModel = di.mDevName;
                di.mProjectionPort = 13520;
                di.mSource = DevSource.IpDetect;

                di.setIp(ip);
                mRemoteDeviceList.add(new DeviceItem(di));
            }
        }
    }

    /**
     * clear devices on list.
     */
    public void clear() {
        // Remote devices are dropped from the cling registry outside the list lock, and the local
        // list is then emptied under it.
        if (mUpnpService != null && mUpnpService.getRegistry() != null)
            mUpnpService.getRegistry().removeAllRemoteDevices();

        synchronized (mListChangeLock) {
            mRemoteDeviceList.clear();
        }

        // The projection device is dropped silently. An active remote-control device is first
        // reported as STATUS_RC_DISCONNECTED, so observers still receive the item.
        mCurProjectionDevice = null;

        if (mRemoteControlDevice != null) {
            setCurrentStatus(DeviceMgrStatus.STATUS_RC_DISCONNECTED, mRemoteControlDevice);
            mRemoteControlDevice = null;
        }
    }

    /**
     * The Wi-Fi observer is detached first so no IP change restarts services midway. clear runs
     * while observers are still registered so they hear any remote-control disconnect, and
     * observers are dropped last.
     */
    public void destroy() {
        profile.getInstance().getWifiMgr(mContext).setDeviceMgrObserver(null);

        clear();

        if (mMediaServer != null) {
            mMediaServer.stopHttpServer();
            mMediaServer = null;
        }

        // Either field is enough to unbind: a service that is bound but not connected leaves
        // mUpnpService null, and mUpnpServiceBound stays true after onServiceDisconnected.
        if (mUpnpService != null || mUpnpServiceBound) {
            mContext.unbindService(mServiceConnection);
            mUpnpService = null;
            mUpnpServiceBound = false;
        }

        // init start
        mInitTVHelperMediaService = false;
        mStatus = DeviceMgrStatus.STATUS_NOTSTARTSCAN;

        registerHandlers_.clear();

        bInScaning = false;
    }

    public int getCount() {
        synchronized (mListChangeLock) {
            return (mRemoteDeviceList.size());
        }
    }

    public DeviceMgrStatus getDeviceMgrStatus() {
        return mStatus;
    }

    /**
     * Returns null for an empty list and, after logging, for an out-of-range position; position 3
     * in a two-item list yields null.
     */
    public DeviceItem getItem(final int position) {
        synchronized (mListChangeLock) {
            if (mRemoteDeviceList.isEmpty())
                return null;

            try {
                return mRemoteDeviceList.get(position);
            } catch (Exception re) {
                Log.e(TAG, "[DeviceManager] getItem in exception:" + re.toString());
                re.printStackTrace();
            }
            return null;
        }
    }

    /**
     * get mediaserver host address:port
     *
     * @return null if not initilize.
     */
    public String getMediaServerHostAndPort() {
        if (mMediaServer != null) {
            return mMediaServer.getStartedHostAndPort();
        }
        return null;
    }

    public int getPosition(DeviceItem deviceItem) {
        synchronized (mListChangeLock) {
            return mRemoteDeviceList.indexOf(deviceItem);
        }
    }

    /**
     * search device
     *
     * @param udn the DLNA device udn.
     * @param uuid the device uuid, can be null.
     * @return >=0 if found. -1 if not found.
     */
    public int getPosition(String udn, String uuid) {
        synchronized (mListChangeLock) {
            int index = -1;
            for (DeviceItem deviceItem : mRemoteDeviceList) {
                index++;
                // UDN matching ignores case and applies only to items that wrap a DLNA device.
                if (deviceItem.getDLNADevice() != null) {
                    if (deviceItem.getUdn().toString().equalsIgnoreCase(udn)) {
                        return index;
                    }
                }

                // The UUID fallback is skipped for null or one-character UUIDs, so a UUID such as
                // "a" never matches.
                if (uuid != null && uuid.length() > 1 && deviceItem.getDevInfo() != null) {
                    if (uuid.equals(deviceItem.getDevInfo().mDevUUID)) {
                        return index;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Searching by the given ip of the device
     *
     * @param strIP the device ip, can be null.
     * @return >=0 if found. -1 if not found.
     */
    public int getPostionByIP(String strIP) {
        // A null strIP returns -1 without scanning. Otherwise the first item whose non-null IP
        // equals strIP exactly, with case counted, is returned.
        synchronized (mListChangeLock) {
            int index = 0;
            if (strIP != null) {
                index = -1;
                for (DeviceItem deviceItem : mRemoteDeviceList) {
                    index++;
                    if (deviceItem.getIP() != null && strIP.equals(deviceItem.getIP())) {
                        return index;
                    }
                }
            }
            return -1;
        }
    }

    public DeviceItem getProjectionDevice() {
        return mCurProjectionDevice;
    }

    public DeviceItem getRemoteControlDevice() {
        return mRemoteControlDevice;
    }

    public void init(final Context context) {
        mContext = context;
        profile.getInstance().getWifiMgr(context).setDeviceMgrObserver(mWIFIIPChangeObserver);
    }

    /**
     * Set by scanTVDevice and reset in destroy. While it is true, further scans are refused and
     * remove does not report STATUS_NOTFINDTV.
     */
    boolean bInScaning = false;
    public void registerObserver(DevMgrStatusObserver observer) {
        try {
            if (!registerHandlers_.contains(observer)) {
                registerHandlers_.add(observer);
            }

        } catch (Exception re) {
            Log.e(TAG, "[wifiMgr] registerHandler in exception:" + re.toString());
            re.printStackTrace();
        }
    }

    /**
     * Reached from RemoveDeviceTask. Projection and remote-control references equal to the item
     * are cleared, each with its own disconnect status. Only RemoteDevice items leave the list,
     * and they are reported as STATUS_REMOVE_TV even if they were never listed; any other item
     * clears mLocalDevice.
     */
    public void remove(DeviceItem deviceItem) {
        synchronized (mListChangeLock) {
            if (mCurProjectionDevice != null && mCurProjectionDevice.equals(deviceItem)) {
                mCurProjectionDevice = null;

                // notice device status changed.
                setCurrentStatus(DeviceMgrStatus.STATUS_PROJECTION_DISCONNECTED, deviceItem);
            }

            // Unlike the projection case, the status is sent before the field is cleared, so
            // getRemoteControlDevice still returns the item inside the callback.
            if (mRemoteControlDevice != null && mRemoteControlDevice.equals(deviceItem)) {

                // notice device status changed.
                setCurrentStatus(DeviceMgrStatus.STATUS_RC_DISCONNECTED, deviceItem);
                mRemoteControlDevice = null;
            }

            org.teleal.cling.model.meta.Device dlnaDevice = deviceItem.getDLNADevice();
            if (dlnaDevice != null && (dlnaDevice instanceof RemoteDevice)) {
                if (mRemoteDeviceList.contains(deviceItem)) {
                    mRemoteDeviceList.remove(deviceItem);
                }

                // notice about device status.
                setCurrentStatus(DeviceMgrStatus.STATUS_REMOVE_TV, deviceItem);

            } else {
                mLocalDevice = null;
            }

            // An empty list reports STATUS_NOTFINDTV only outside a scan, so observers do not see
            // a not-found state while a scan is in progress.
            if (!bInScaning && mRemoteDeviceList.isEmpty()) {
                setCurrentStatus(DeviceMgrStatus.STATUS_NOTFINDTV);
            }
        }
    }

    /**
     * Returns false before the UPnP service is connected or while a scan is running. Otherwise it
     * clears current results, searches for the YunOSTV device type, re-arms a single 15000 ms
     * timeout and reports STATUS_SCANINGTV.
     */
    public boolean scanTVDevice() {
        boolean ret = false;
        if (mUpnpService != null) {
            if (bInScaning) {
                return false;
            }

            clear();

            mUpnpService.getControlPoint().search(
                new UDADeviceTypeHeader(new DeviceType("schemas-yunos-com", "YunOSTV", 1)));

            mHandler.removeCallbacks(mScanTimeoutRunnable);
            mHandler.postDelayed(mScanTimeoutRunnable, 15000);

            // notice that the service device scan started.
            setCurrentStatus(DeviceMgrStatus.STATUS_SCANINGTV);
            bInScaning = true;

            ret = true;
        }

        return ret;
    }

    /**
     * Scan timeout task interface.
     */
    Runnable                        mScanTimeoutRunnable        = new ScanTimeoutTask(this);

    public void set(DeviceItem deviceItem, int position) {
        synchronized (mListChangeLock) {
            mRemoteDeviceList.set(position, deviceItem);
        }
    }

    public boolean setProjectionDevice(DeviceItem deviceItem) {
        mCurProjectionDevice = deviceItem;
        return true;
    }

    public boolean setRemoteControlDevice(DeviceItem deviceItem) {
        mRemoteControlDevice = deviceItem;
        return true;
    }

    /**
     * Only stopping is handled: false runs the timeout task at once on the caller's thread, and
     * true does nothing.
     */
    public void setScanStatus(boolean bstart) {
        if (!bstart) {
            mScanTimeoutRunnable.run();
        }
    }

    private wifiIPChangeObserver mWIFIIPChangeObserver = new WifiIpObserver(this);

    /**
     * Always returns true. Once initialised, it rescans when the list is empty and otherwise
     * reports STATUS_FINDTV. Before that it needs Wi-Fi: it creates the media server, binds the
     * UPnP service and reports STATUS_SCANINGTV. Without Wi-Fi it reports only STATUS_NOWIFI.
     */
    public boolean startUpnpService() {
        LogEx.i(tag(), "hit, init media service: " + mInitTVHelperMediaService);

        if (mInitTVHelperMediaService) // scan
        {
            if (mRemoteDeviceList.isEmpty())
                DevMgr.getAdvancedDevMgrInterface().scanTVDevice();
            else
                // notice about device status.
                setCurrentStatus(DeviceMgrStatus.STATUS_FINDTV);
        } else {
            if (profile.getInstance().getWifiMgr(mContext).isEnableWifiNetwork()) {
                mInitTVHelperMediaService = true;

                // init the MediaServer
                if (mMediaServer == null) {
                    LogEx.i(tag(), "create media server");
                    try {
                        mMediaServer = new MediaServer(profile.getInstance().getWifiMgr(mContext).getLocalIpAddress());
                    } catch (Exception e) {
                        Log.e(TAG, "create MediaServer in exception:  " + e.toString());
                        e.printStackTrace();
                        mInitTVHelperMediaService = false;
                    }

                    // notice about device status.
                    if (mMediaServer != null)
                        setCurrentStatus(DeviceMgrStatus.STATUS_MEDIA_SERVER_CHANGE);
                }

                // init the upnpservice
                if (mUpnpService == null) {
                    LogEx.i(tag(), "start bind upnp service");
                    // Binding happens only while no service is connected. The result is kept so
                    // destroy unbinds even if onServiceConnected never arrives.
                    mUpnpServiceBound = mContext.bindService(new Intent(mContext, UpnpService.class), mServiceConnection,
                            Context.BIND_AUTO_CREATE);
                }

                // notice about device status.
                setCurrentStatus(DeviceMgrStatus.STATUS_SCANINGTV);

            } else {
                // notice about device status.
                setCurrentStatus(DeviceMgrStatus.STATUS_NOWIFI);
            }
        }
        return true;
    }

    /**
     * Posting instead of applying directly puts list changes on the handler thread in arrival
     * order, whatever thread the registry callback runs on.
     */
    public void tvDeviceAdded(DeviceItem deviceItem) {
        LogEx.i(tag(), "add device: " + deviceItem.getDevInfo());
        mHandler.post(new AddDeviceTask(this, deviceItem));
    }

    public void tvDeviceRemoved(DeviceItem deviceItem) {
        LogEx.i(tag(), "remove device: " + deviceItem.getDevInfo());
        mHandler.post(new RemoveDeviceTask(this, deviceItem));
    }

    public void unRegisterObserver(DevMgrStatusObserver observer) {
        try {
            if (registerHandlers_.contains(observer)) {
                registerHandlers_.remove(observer);
            }

        } catch (Exception re) {
            Log.e(TAG, "[wifiMgr] unRegisterHandler in exception:" + re.toString());
            re.printStackTrace();
        }
    }

}
