/*
 * Keeps one lazily created device manager that wraps a DeviceManage for UPnP discovery, an
 * IpTraverser for probing addresses and the IDC connection used for remote control, and hands it
 * out through both the basic and the advanced interface. Status changes from DeviceManage and from
 * the IDC listener go through mScanTVStatusChangeObserver, which updates mCurConnectStatus,
 * informs the single UI observer and fans events out to the two listener sets. Scanning and
 * reconnect retries are scheduled on the main-thread handler by two runnables that hold the
 * manager weakly. init must run first: most DeviceManage-backed calls return null, -1 or false
 * until it has.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import static com.yunos.lib.tvhelperengine.devmgr.DevMgr.DeviceMgrStatus.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.yunos.lib.tvhelperengine.idc.IDC;
import com.yunos.lib.tvhelperengine.idc.IdcCommon;
import com.yunos.lib.tvhelperengine.usertack.UserTracker;
import com.yunos.lib.tvhelperengine.util.GLB;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginResp;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import org.teleal.cling.android.AndroidUpnpService;

/**
 * Device Manager. Handle all of device, including discover and connect
 *
 */
class DevMgrImpl extends DevMgr implements DevMgr.AdvancedDevMgrInterface, DevMgr.BasicDevMgrInterface {

	private static String TAG = "tvhelper";
	private static DevMgrImpl _devMgrImpl = null;
	/**
	 * Reconnect backoff bounds in milliseconds; the delay starts at the minimum, doubles after
	 * each scheduled retry, stops at the maximum, and returns to the minimum on a successful
	 * login.
	 */
	private final int MIN_RECONNECT_DELAY_TIME = 2 * 1000;
	private final int MAX_RECONNECT_DELAY_TIME = 32 * 1000;

	DeviceManage _deviceManager = null;
	/**
	 * Starts as a connection error, so a listener registered before any connection attempt is told
	 * onConnectResult(false).
	 */
	DeviceMgrStatus mCurConnectStatus = STATUS_RC_CONNECTERR; // connection status
	private Context mContext;
	private Handler mHandler = GLB.mMainThreadHandler;
	/**
	 * One shared object refilled by getCurrentDev and setStartConnectingState, so a reference
	 * returned earlier reflects later overwrites.
	 */
	private DevInfo curDevInfo = new DevInfo();  // current connected dev.
	DevMgrImpl.FindDeviceRunnable mFindDeviceRunnable = new DevMgrImpl.FindDeviceRunnable(this);
	private DevMgrImpl.TryReConnectRunnable mTryReConnectRunnable = new DevMgrImpl.TryReConnectRunnable(this);
	int mReConnectDelayTime = MIN_RECONNECT_DELAY_TIME;

	SharedPreferences mSharedPref;
	/**
	 * HashSets let registerListener and registerAdvancedListener detect a duplicate from add
	 * returning false.
	 */
	private Set<BasicDevMgrListener> _registerHandlers = new HashSet<BasicDevMgrListener>();
	private Set<AdvancedDevMgrListener> _advancedRegisterHandlers = new HashSet<AdvancedDevMgrListener>();

	private DevMgrStatusObserver mObserverForUI;

	/**
	 * Creates the instance on first use; the static interface getters, init and destroy all work
	 * on this same object.
	 */
	static private DevMgrImpl getInstance() {
		if (_devMgrImpl == null) {
			_devMgrImpl = new DevMgrImpl();
		}

		return _devMgrImpl;
	}

	public static DevMgr.AdvancedDevMgrInterface getAdvancedDevMgrInterface() {
		return getInstance();
	}

	public static DevMgr.BasicDevMgrInterface getBasicDevMgrInterface() {
		return getInstance();
	}

	public static void init(Context context) {
		getInstance().innerInit(context);
	}

	/**
	 * Only acts if the instance exists; the instance itself is kept, so a later init sets it up
	 * again.
	 */
	public static void destroy() {
		if (null != _devMgrImpl) {
			_devMgrImpl.innerDestroy();
		}
	}

	private void innerDestroy() {
		// mContext doubles as the initialized flag. Closing IDC here sends onConnectionError to
		// basic listeners before the DeviceManage is torn down.
		if (null != mContext) {
			mCurConnectStatus = STATUS_RC_CONNECTERR;
			closeIdcConnection();
			unRegisterObserver(mScanTVStatusChangeObserver);
			if (null != _deviceManager) {
				_deviceManager.destroy();
				_deviceManager = null;
			}
			IpTraverser.freeInstIf();
			mContext = null;
			mSharedPref = null;
		}
	}

	private void innerInit(Context inContext) {
		// Repeated init calls are ignored until destroy. DeviceManage must exist before
		// registerObserver, because registerObserver only forwards to it and does nothing while it
		// is null.
		if (null == mContext) {
			mContext = inContext;

			IpTraverser.createInst(inContext);
			_deviceManager = new DeviceManage();
			_deviceManager.init(mContext);

			mSharedPref = inContext
					.getSharedPreferences("tvdevice", Context.MODE_PRIVATE);
			registerObserver(mScanTVStatusChangeObserver);

			// last dev info manager
			LastDevMgr.getInst().init(inContext);
		}
	}

	/**
	 * notify current status for new observer
	 */
	private void notifyCurrentStatus(BasicDevMgrListener handler) {
		// Replays the current state to a new listener: CONNECTING gives onStartConnecting,
		// CONNECTED gives onStartConnecting then onConnectResult(true), and any other status gives
		// onConnectResult(false). getCurrentDev can pass null here when no remote control device
		// is set.
		if (mCurConnectStatus == STATUS_RC_CONNECTING) {
			handler.onStartConnecting(getCurrentDev());
		} else if (mCurConnectStatus == STATUS_RC_CONNECTED) {
			handler.onStartConnecting(getCurrentDev());
			handler.onConnectResult(true);
		} else {
			handler.onConnectResult(false);
		}
	}

	final void closeIdcConnection() {
		// Basic listeners get onConnectionError on every call, even when no connection was open.
		setConnectionError();
		IDC.freeInstIf();
	}

	private void openIdcConnection(String ip) {
		LogEx.i(tag(), "hit, server ip: " + ip);

		IDC.createInst(mContext);
		IDC.getInst().connect(ip, mIdcCommListener);
	}

	private void openIdcConnectionWrapper(String ip) {
		// Releases any previous IDC instance before a new one is created and connected.
		closeIdcConnection();
		openIdcConnection(ip);
	}

	@Override
	public void setObserverForUI(DevMgrStatusObserver uiObserver) {
		// The asserts expect a non-null observer and no observer already set, so
		// clearObserverForUIIf must come before a replacement; the new observer immediately
		// receives the current status.
		AssertEx.logic(null != uiObserver);
		AssertEx.logic(mObserverForUI == null);
		mObserverForUI = uiObserver;

		notifyStatusForUI();
	}

	@Override
	public void clearObserverForUIIf() {
		mObserverForUI = null;
	}

	final void notifyStatusForUI() {
		if (null != mObserverForUI) {
			mObserverForUI.notify(mCurConnectStatus, null);
		}
	}

	@Override
	public AndroidUpnpService getUpnpService() {
		return _deviceManager != null ? _deviceManager.getUpnpService() : null;
	}

	@Override
	public DeviceItem getRemoteControlDevice() {
		return _deviceManager != null ? _deviceManager
				.getRemoteControlDevice() : null;
	}

	@Override
	public boolean setRemoteControlDevice(DeviceItem deviceItem) {
		boolean result = false;
		if (_deviceManager != null) {
			// A non-null item fires onStartConnecting to basic listeners before DeviceManage
			// records it; null clears it with no notification. Returns false when not initialized.
			if (deviceItem != null)
				this.setStartConnectingState(deviceItem);
			result = _deviceManager.setRemoteControlDevice(deviceItem);
		}

		return result;
	}

	@Override
	public DeviceItem getProjectionDevice() {
		return _deviceManager.getProjectionDevice();
	}

	@Override
	public boolean setProjectionDevice(DeviceItem deviceItem) {
		return _deviceManager != null ? _deviceManager
				.setProjectionDevice(deviceItem) : false;
	}

	@Override
	public void setScanStatus(boolean start) {
		if(_deviceManager != null){
			_deviceManager.setScanStatus(start);
		}
	}

	@Override
	public boolean startUpnpService() {
		return _deviceManager != null ? _deviceManager.startUpnpService()
				: false;
	}

	@Override
	public int getPosition(String devicename, String devicemac) {
		return _deviceManager != null ? _deviceManager.getPosition(devicename,
				devicemac) : -1;
	}

	@Override
	public int getPostionByIP(String devicename) {
		return _deviceManager != null ? _deviceManager
				.getPostionByIP(devicename) : -1;
	}

	@Override
	public void registerAdvancedListener(
			DevMgr.AdvancedDevMgrListener listener) {
		// add returns false for a listener already present, so registering the same object twice
		// throws.
		if (!_advancedRegisterHandlers.add(listener)) {
			throw new RuntimeException("duplicated register listener");
		}
	}

	@Override
	public void unregisterAdvancedListener(
			DevMgr.AdvancedDevMgrListener listener) {
		_advancedRegisterHandlers.remove(listener);
	}

	@Override
	public void registerListener(DevMgr.BasicDevMgrListener handler) {
		if (!_registerHandlers.add(handler)) {
			throw new RuntimeException("duplicated register listener");
		}

		// The listener is already added, so if it throws while the state is replayed it stays
		// registered.
		try {
			notifyCurrentStatus(handler);
		} catch (Exception e) {
			Log.e(TAG, "[wifiMgr] registerHandler in exception:"
					+ e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void unregisterListener(DevMgr.BasicDevMgrListener handler) {
		_registerHandlers.remove(handler);
	}

	@Override
	public void registerObserver(DevMgrStatusObserver observer) {
		if (_deviceManager != null) {
			_deviceManager.registerObserver(observer);
		}
	}

	@Override
	public void unRegisterObserver(DevMgrStatusObserver observer) {
		if (_deviceManager != null) {
			_deviceManager.unRegisterObserver(observer);
		}
	}

	@Override
	public void scanTVDevice() {
		// A scan runs three steps: DeviceManage discovery, a reconnect to the device stored for
		// the current SSID, and IP probing, which only starts while the device list is empty.
		LogEx.i(tag(), "hit");

		if (null != _deviceManager) {
			_deviceManager.scanTVDevice();
		}

		tryConnectLastDev();

		// detect remote host by ip
		startIpTraverse();
	}

	@Override
	public void connectTV(int position) {
		connectionTVDevice(position);
	}

	@Override
	public int getCount() {
		int cnt = 0;

		if (null != _deviceManager) {
			cnt = _deviceManager.getCount();
		}

		return cnt;
	}

	@Override
	public DeviceItem getItem(int position) {
		return _deviceManager != null ? _deviceManager.getItem(position) : null;
	}

	@Override
	public String getMediaServerHostAndPort() {
		return _deviceManager != null ? _deviceManager
				.getMediaServerHostAndPort() : null;
	}

	@Override
	public DevInfo getCurrentDev() {
		if (null != _deviceManager) {
			// Builds the result from the remote control device each call; the source is DLNA when
			// the item carries a UPnP device, otherwise IpDetect.
			DeviceItem item = _deviceManager.getRemoteControlDevice();
			if (item != null) {
				curDevInfo.mDevName = item.toString();
				curDevInfo.setIp(item.getIP());
				curDevInfo.mSource = item.getDLNADevice() != null ? DevInfo.DevSource.DLNA
						: DevInfo.DevSource.IpDetect;
				return curDevInfo;
			}
		}
		return null;
	}

	public String getDeviceIP(int position) {
		String deviceIp = null;
		// Returns null when not initialized, when the position has no item, or when the item's IP
		// is not a valid string.
		if (_deviceManager != null) {
			DeviceItem item = _deviceManager.getItem(position);
			if (item == null) {
				Log.e(TAG, "[checkDevicePairTask] getItem is null:" + position);
			} else {
				String ip = item.getIP();
				if (!StrUtil.isValidStr(ip)) {
					LogEx.e(tag(), "null ip");
				} else {
					deviceIp = ip;
				}
			}
		}
		return deviceIp;
	}

	final void onRemoveDeviceItem(DeviceItem deviceItem) {
		// Iterating a copy lets a listener unregister inside its callback without a
		// ConcurrentModificationException.
		Object[] listeners = _advancedRegisterHandlers.toArray();
		for (Object listener : listeners) {
			((AdvancedDevMgrListener) listener).onRemoveDev(deviceItem);
		}
	}

	public void onAddDeviceItem(DeviceItem deviceItem) {
		Object[] listeners = _advancedRegisterHandlers.toArray();
		for (Object listener : listeners) {
			((AdvancedDevMgrListener) listener).onAddDev(deviceItem);
		}
	}

	void processNoDeviceFinded() {
		// The status is set to NOTFINDTV and shown to the UI before the remote control device is
		// cleared.
		mCurConnectStatus = STATUS_NOTFINDTV;
		notifyStatusForUI();
		setRemoteControlDevice(null);
	}

	private void tryConnectLastDev() {
		connectLastTVDeviceByIP();
	}

	/*
	 * get Device IP. set connected status and notify observer
	 */
	final void connectionTVDevice(int position) {
		// A missing item is only logged; an item with an invalid IP is reported as CONNECTERR
		// through the observer, which clears the remote control device and stops scanning.
		DeviceItem item = getItem(position);

		if (item == null) {
			Log.e(TAG, "[checkDevicePairTask] getItem is null:" + position);
		} else {

			final String ip = item.getIP();
			if (!StrUtil.isValidStr(ip)) {
				LogEx.e(tag(), "null ip");
				mScanTVStatusChangeObserver.notify(STATUS_RC_CONNECTERR, null);
			} else {
				closeIdcConnection();
				// Set inner connect status to "start connecting"
				mScanTVStatusChangeObserver.notify(STATUS_RC_CONNECTING, null);

				openIdcConnectionWrapper(ip);

				// Set high level connect status to "start connecting"
				setRemoteControlDevice(item);
			}
		}
	}

	final void saveLastConnectDevInfo(DeviceItem deviceItem) {
		LastDevMgr.getInst().saveDevInfo(deviceItem);
	}

	final void postFindDeviceMessage(long delayMillis) {
		// Removing any pending run first keeps one find run queued, so a burst of FINDTV or ADD_TV
		// events collapses into one.
		if (mHandler != null) {
			mHandler.removeCallbacks(mFindDeviceRunnable);
			mHandler.postDelayed(mFindDeviceRunnable, delayMillis);
		}
	}

	final void postTryReConnectMessage() {
		// Posts at the current delay, then doubles it for next time. Example: successive retries
		// wait 2000, 4000, 8000, 16000, then 32000 ms; after 16000 is posted the value doubles to
		// 32000, which meets the cap and stays there.
		if (mHandler != null) {
			mHandler.removeCallbacks(mTryReConnectRunnable);
			mHandler.postDelayed(mTryReConnectRunnable, mReConnectDelayTime);
			mReConnectDelayTime *= 2;
			if (mReConnectDelayTime >= MAX_RECONNECT_DELAY_TIME) {
				mReConnectDelayTime = MAX_RECONNECT_DELAY_TIME;
			}
		}
	}

	/**
	 * Central handler for status changes from DeviceManage and from this class.
	 */
	DevMgrStatusObserver mScanTVStatusChangeObserver = new DevMgrStatusObserver() {
		@Override
		public void notify(DeviceMgrStatus status, Object arg) {
			switch (status) {
			case STATUS_FINDTV:
			case STATUS_NOTFINDTV:
				postFindDeviceMessage(0);
				break;
			case STATUS_REMOVE_TV:
				DeviceItem item = (DeviceItem) arg;
				onRemoveDeviceItem(item);
				break;
			case STATUS_ADD_TV:
				onAddDeviceItem((DeviceItem) arg);
				postFindDeviceMessage(0);
				break;
			case STATUS_SCANINGTV:
				// Resets the find counter so any scan burst in progress ends at its next run.
				mFindDeviceRunnable.resetWaitCount();
				mCurConnectStatus = status;
				notifyStatusForUI();
				break;
			case STATUS_RC_CONNECTING:
				mCurConnectStatus = status;
				notifyStatusForUI();
				break;
			case STATUS_NOWIFI:
				mCurConnectStatus = status;
				notifyStatusForUI();
				// Goes through the static interface, which returns this same instance.
				DevMgr.getAdvancedDevMgrInterface().setRemoteControlDevice(null);
				break;
			case STATUS_RC_CONNECTED:
				mFindDeviceRunnable.resetWaitCount();
				mCurConnectStatus = status;
				// CONNECTED only sticks when a remote control device is set: listeners get true,
				// the UI is told, scanning stops and the device is saved for the SSID. Otherwise
				// the handler re-enters itself with CONNECTERR and closes IDC.
				DeviceItem saveItem = getRemoteControlDevice();
				if (saveItem != null) {
					setConnectResult(true);
					notifyStatusForUI();
					setScanStatus(false);
					saveLastConnectDevInfo(saveItem);
				} else {
					notify(STATUS_RC_CONNECTERR, null);
					closeIdcConnection();
				}
				break;
			case STATUS_RC_CONNECTERR:
				mFindDeviceRunnable.resetWaitCount();
				mCurConnectStatus = status;
				// Clears the remote control device and stops scanning. With an empty device list
				// the status becomes NOTFINDTV through processNoDeviceFinded, so the UI sees
				// NOTFINDTV rather than CONNECTERR.
				setRemoteControlDevice(null);
				setScanStatus(false);
				if (DevMgr.getAdvancedDevMgrInterface().getCount() == 0) {
					processNoDeviceFinded();
				} else {
					notifyStatusForUI();
				}
				//default set to null
				DevMgr.getAdvancedDevMgrInterface().setProjectionDevice(null);
				break;
			case STATUS_ADD_TV_STATUS_CHANGE:
				// A status change on the current device saves it again, so the stored entry
				// follows it.
				DeviceItem remoteControlDevice = getRemoteControlDevice();
				if (remoteControlDevice != null) {
					saveLastConnectDevInfo(remoteControlDevice);
				}
				break;
			case STATUS_RC_DISCONNECTED:
				mFindDeviceRunnable.resetWaitCount();
				// Closing IDC first sends onConnectionError to basic listeners before the status
				// becomes DISCONNECTED.
				closeIdcConnection();

				mCurConnectStatus = status;
				notifyStatusForUI();
				//default set to null
				DevMgr.getAdvancedDevMgrInterface().setProjectionDevice(null);
				break;
			}
		}
	};

	public void setConnectResult(boolean result) {
		// Copies the set before iterating, so listeners may unregister during the callback.
		Object[] listeners = _registerHandlers.toArray();
		for (Object listener : listeners) {
			((BasicDevMgrListener) listener).onConnectResult(result);
		}
	}

	public void setConnectionError() {
		Object[] listeners = _registerHandlers.toArray();
		for (Object listener : listeners) {
			((BasicDevMgrListener) listener).onConnectionError();
		}
	}

	/**
	 * Update the current device info from the selected item and notify the
	 * listeners that connecting has started.
	 */
	private void setStartConnectingState(DeviceItem curSelectDev) {
		if (curSelectDev != null) {
			// Fills the shared curDevInfo the same way getCurrentDev does, then notifies every
			// basic listener.
			curDevInfo.mDevName = curSelectDev.toString();
			curDevInfo.setIp(curSelectDev.getIP());
			curDevInfo.mSource = curSelectDev.getDLNADevice() != null ? DevInfo.DevSource.DLNA
					: DevInfo.DevSource.IpDetect;
			Object[] listeners = _registerHandlers.toArray();
			for (Object listener : listeners) {
				((BasicDevMgrListener) listener)
						.onStartConnecting(curDevInfo);
			}

		}
	}

	private void startIpTraverse() {
		// Probing is skipped below API level 15, when not initialized, or when DeviceManage
		// already lists devices.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			LogEx.i(tag(), "didn't detect ip on android " + Build.VERSION.SDK_INT);
		} else if (null == this._deviceManager) {
		} else if (_deviceManager.getCount() > 0) {
		} else {
			IpTraverser.getInst().traverse(mIpTraverseListener);
		}
	}

	/**
	 * 1. get the last connected tv device ip 2. use idc to establish connection
	 * 3. login and authenticate
	 *
	 * Where to save the last connected tv device ip ---> SSID
	 */
	private void connectLastTVDeviceByIP() {
		// Does nothing when the current SSID has no stored device or its IP is not a valid string.
		final DevInfo lastDevInfo = LastDevMgr.getInst().getCurrenSSIDDevInfo();
		if (null != lastDevInfo && StrUtil.isValidStr(lastDevInfo.getIp())) {
			openIdcConnectionWrapper(lastDevInfo.getIp());
		}
	}

	final String tag() {
		return LogEx.tag(this);
	}

	private IdcCommon.IIdcCommListener mIdcCommListener = new IdcCommon.IIdcCommListener() {
		@Override
		public void onLoginSucc(String ip, IdcPacket_LoginResp respPkt) {

			// Builds DevInfo from the login response for the address that answered.
			final DevInfo devInfo = new DevInfo(ip, respPkt);
			LogEx.i(tag(), "dev info: " + devInfo);

			// A device with a projection port is added to the list; if it is not the current
			// remote control device the method returns without changing status or resetting the
			// backoff. A device without a projection port goes straight to CONNECTED.
			if (devInfo.mProjectionPort > 0) {
				DeviceItem dev = new DeviceItem(devInfo);
				_deviceManager.add(dev);
				if(!dev.equals(_deviceManager.getRemoteControlDevice())){
					LogEx.i(tag(), "skip it: " + devInfo.getIp());
					return;
				}
				// For statistic
				UserTracker.getInst().notify_connected(devInfo);
			}

			// Resets the backoff so the next failure starts again at the minimum delay.
			mReConnectDelayTime = MIN_RECONNECT_DELAY_TIME;
			mScanTVStatusChangeObserver.notify(
					DevMgr.DeviceMgrStatus.STATUS_RC_CONNECTED, null);

		}

		@Override
		public void onError(IdcCommon.IdcErr error) {
			// CONNECTERR is handled first; then connectFailed also reports false to listeners, and
			// connectionErr closes IDC. A retry is scheduled for every error, so retries continue
			// until a login succeeds.
			mScanTVStatusChangeObserver.notify(STATUS_RC_CONNECTERR, null);

			if (error == IdcCommon.IdcErr.connectFailed) {
				setConnectResult(false);
			} else if (error == IdcCommon.IdcErr.connectionErr) {
				closeIdcConnection();
			}

			//make sure keep trying into connect tv all the time.
			postTryReConnectMessage();
		}
	};

	private IpTraverser.IIpTraverseListener mIpTraverseListener = new IpTraverser.IIpTraverseListener() {
		@Override
		public void onDevDetected(final DevInfo info) {
			LogEx.i(tag(), "hit");
			final String serverIp = info.getIp();

			{
				// While the device list is still empty, the stored device is tried first, then the
				// detected address is opened directly.
				if (_deviceManager.getCount() > 0) {
					LogEx.i(tag(), "skip, ip: " + serverIp);
				} else {
					tryConnectLastDev();
					openIdcConnection(serverIp);
				}
			}
		}
	};

	/**
	 * reconnect with latest device
	 */
	private static class TryReConnectRunnable implements Runnable {
		/**
		 * Weak references keep handler-queued runnables from holding the manager alive; a
		 * collected manager makes run return early.
		 */
		private WeakReference<DevMgrImpl> mDevMgrImplRef;

		public TryReConnectRunnable(DevMgrImpl devMgrImpl) {
			mDevMgrImplRef = new WeakReference<DevMgrImpl>(devMgrImpl);
		}

		@Override
		public void run() {

			final DevMgrImpl device = mDevMgrImplRef.get();
			if (device == null)
				return;

			LogEx.i(device.tag(), device.mCurConnectStatus
					+ ", wifi: " + NetworkTypeInterface.isWifiConntected(device.mContext));
			// Retries only when not connected and Wi-Fi is up, and defers the connect 50 ms on the
			// main handler. This run does not reschedule itself; the next retry comes from the
			// next onError.
			if (device.mCurConnectStatus != STATUS_RC_CONNECTED
					&& NetworkTypeInterface.isWifiConntected(device.mContext)) {
				GLB.mMainThreadHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						device.tryConnectLastDev();

					}
				}, 50);
			}
		}
	}

	private static class FindDeviceRunnable implements Runnable {
		private WeakReference<DevMgrImpl> mDevMgrImplRef;
		// Variable : split auto find device to several time
		private int default_wait_Counter = 5;
		private int default_interval = 2 * 1000;
		private int mfind_device_wait_counter = 0;

		public FindDeviceRunnable(DevMgrImpl devMgrImpl) {
			mDevMgrImplRef = new WeakReference<DevMgrImpl>(devMgrImpl);
			mfind_device_wait_counter = default_wait_Counter;
		}

		@Override
		public void run() {
			DevMgrImpl device = mDevMgrImplRef.get();
			if (device == null)
				return;
			// Below the cap each run scans and reposts itself after default_interval. At the cap
			// the burst ends: scanning stops, and NOTFINDTV is reported if no remote control
			// device is set.
			if (mfind_device_wait_counter < default_wait_Counter) {
				mfind_device_wait_counter++;
				device.setScanStatus(true);
				device.scanTVDevice();
				device.mHandler.postDelayed(this, default_interval);
			} else {
				// Enter wait,update scan status
				device.setScanStatus(false);
				if (device.getRemoteControlDevice() == null) {
					device.mCurConnectStatus = STATUS_NOTFINDTV;
					device.notifyStatusForUI();
				}
			}

		}

		public void resetWaitCount() {
			// Setting the counter to the cap ends any running burst at its next run.
			mfind_device_wait_counter = default_wait_Counter;
		}

	}

}
