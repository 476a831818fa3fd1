/*
 * Tracks which remote modules are available over one IDC connection and hands each one to the
 * listener that asked for it. The process-wide instance is made with createInst, then connect
 * starts the communicator, and after login the connection's packets drive modules online and
 * offline through handlePacket_moduleAvailability and handlePacket_vConnFin. mAvailableModules
 * records every module the server reported online, while its mModule is set only once a per-module
 * listener has been told onModuleOnline. Listeners register per module with tryOpenModule or per
 * category with tryOpenCategory, and must all be removed before freeInstIf, which asserts this and
 * then tears the connection down.
 */
package com.yunos.lib.tvhelperengine.idc;

import android.content.Context;

import com.yunos.lib.tvhelperengine.idc.IdcCommon.IIdcCommListener;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcConnectionListener;
import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginResp;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_ModuleAvailability;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_VConnFin;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.util.HashMap;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class IDC {

	/**
	 * Callbacks for one module: onModuleOnline comes when the module is opened for the listener,
	 * and onModuleOffline comes only after a matching onModuleOnline.
	 */
	public interface IIdcModuleAvailabilityListener {
		void onModuleOnline(IdcModuleKey key, int moduleVer);

		void onModuleOffline(IdcModuleKey key, IdcModuleOfflineReason reason);
	}

	/**
	 * Each reason says whether the module should also be dropped from the available set: only
	 * CloseByUser keeps it, so a later tryOpenModule can reopen it without a new online packet.
	 */
	public static enum IdcModuleOfflineReason {
		CloseByUser(false),
		RemoteModuleSendFin(true),
		RemoteModuleOffline(true),
		IdcConnectionErr(true)
		;
		public boolean isOfflineForErr() {
			return mOfflineForErr;
		}
		private IdcModuleOfflineReason(boolean offlineForErr) {
			mOfflineForErr = offlineForErr;
		}
		boolean mOfflineForErr = false;
	}
	
	
	/**
	 * Per-module data copied from the online packet; mModule stays null until a listener opens the
	 * module and goes back to null when it is closed.
	 */
	private static class AvailableModuleInfo {
		private AvailableModuleInfo(IDC idc, int moduleVer, int moduleID, String moduleExtProp) {
			mIDC = idc;
			mModuleVer = moduleVer;
			mModuleID = moduleID;
			mModuleExtProp = moduleExtProp;
		}
		IDC mIDC = null;
		IdcRemoteModule mModule = null;
		int mModuleVer = -1;
		int mModuleID = -1;
		String mModuleExtProp = null;
	}
	
	
	/*********************************************************************************************
	 * properties start
	 *********************************************************************************************/
	private static IDC mInst = null;
	
	private Context mCtx  = null;
	private String mSrvIp = null;
	
	/**
	 * Keys registered through tryOpenModule or opened on behalf of a category; the listener stays
	 * here across offline and online cycles until closeModuleIf removes it.
	 */
	private HashMap<IdcModuleKey, IIdcModuleAvailabilityListener> mPerModuleAvailListeners = new HashMap<IdcModuleKey, IIdcModuleAvailabilityListener>();
	/**
	 * A key's presence here is what isModuleOnline tests; entries are removed only for offline
	 * reasons whose isOfflineForErr is true.
	 */
	private HashMap<IdcModuleKey, AvailableModuleInfo>  mAvailableModules = new HashMap<IdcModuleKey, IDC.AvailableModuleInfo>();
	/**
	 * At most one listener per category name, enforced by the assert in tryOpenCategory.
	 */
	private HashMap<String, IIdcModuleAvailabilityListener> mPerCategoryAvailListener = new HashMap<String, IIdcModuleAvailabilityListener>();
	
	/**
	 * Set by connect and cleared by closeAll or before the error callback, so each connect gets at
	 * most one onError.
	 */
	IIdcCommListener mExternalIdcCommListener = null;
	private IIdcCommListener mInnerIdcCommListener = new IIdcCommListener() {
		@Override
		public void onError(IdcCommon.IdcErr err) {
			LogEx.i(tag(), "begin IDC error, err: " + err);
			
			offlineAllModule(IdcModuleOfflineReason.IdcConnectionErr);
			
			LogEx.i(tag(), "external comm listener");
			if (null != mExternalIdcCommListener) {
				// The field is cleared before the call so that any closeAll or connect started
				// from inside the callback sees it already released.
				final IIdcCommListener commListener = mExternalIdcCommListener;
				mExternalIdcCommListener = null;
				commListener.onError(err);
			}
			closeAll();
			LogEx.i(tag(), "end IDC error");
		}
		
		@Override
		public void onLoginSucc(String ip, IdcPacket_LoginResp loginResp) {
			LogEx.i(tag(), "IDC login succ, ip: " + ip);
			IdcCommunicator.getInst().getIdcConn().registerConnectionListener(mIdcConnListener);
			IdcCmds.createInst(); // create idc cmds after communicator createed
			AssertEx.logic(null != mExternalIdcCommListener);
			mExternalIdcCommListener.onLoginSucc(ip, loginResp);
		}
	};
	
	IIdcConnectionListener mIdcConnListener = new IIdcConnectionListener() {
		@Override
		public void onRecvPacket(IdcConnection conn, BaseIdcPacket pack) {
			final int packID = pack.getPacketID();
			// Packet ID 20000 is cast to a module-availability packet and 20300 to a
			// virtual-connection fin; other IDs are ignored here.
			if (20000 == packID) {
				// module online or offline notify
				handlePacket_moduleAvailability((IdcPacket_ModuleAvailability)pack);
			} else if (20300 == packID) {
				handlePacket_vConnFin((IdcPacket_VConnFin)pack);
			}
		}
		
		@Override
		public void onError(IdcConnection conn) {
			IdcCommunicator.getInst().getIdcConn().unregisterConnectionListenerIf(this);
		}
	};
	/*********************************************************************************************
	 * properties end
	 *********************************************************************************************/
	
	
	private IDC(Context ctx) {
		AssertEx.logic(null != ctx);
		mCtx = ctx;
		LogEx.i(tag(), "hit");
	}
	
	/**
	 * Returns the object to its pre-connect state, so connect may be called again; module and
	 * listener maps are left as they are.
	 */
	final void closeAll() {
		LogEx.i(tag(), "hit");
		mSrvIp = null;
		mExternalIdcCommListener = null;
		IdcCmds.freeInstIf();
		if (IdcCommunicator.haveInst()) {
			// The listener is unregistered only through a ready communicator; otherwise only an
			// error is logged before the communicator is freed.
			if (IdcCommunicator.getInst().isReady()) {
				IdcCommunicator.getInst().getIdcConn().unregisterConnectionListenerIf(mIdcConnListener);
			} else {
				LogEx.e(tag(), "communicator not ready");
			}
			IdcCommunicator.freeInstIf();
		}
	}
	
	/**
	 * Asserts that every module listener, opened module and category listener has been released,
	 * then closes the connection and drops the context.
	 */
	private void closeObj() {
		LogEx.i(tag(), "hit");
		if (false == mPerModuleAvailListeners.isEmpty()) {
			boolean remain = false;
			for (Entry<IdcModuleKey, IIdcModuleAvailabilityListener> mod : mPerModuleAvailListeners.entrySet()) {
				LogEx.e(tag(), "remain module: " + mod.getKey());
				remain = true;
			}
			AssertEx.logic("should unregister all module availability listener", false == remain);
		}
		if (false == mAvailableModules.isEmpty()) {
			boolean remain = false;
			for (Entry<IdcModuleKey, AvailableModuleInfo> entry : mAvailableModules.entrySet()) {
				if (null != entry.getValue().mModule) {
					LogEx.e(tag(), "remain module: " + entry.getKey());
					remain = true;
				}
			}
			AssertEx.logic("should close all available module", false == remain);
		}
		if (false == mPerCategoryAvailListener.isEmpty()) {
			boolean remain = false;
			for (Entry<String, IIdcModuleAvailabilityListener> entry : mPerCategoryAvailListener.entrySet()) {
				if (null != entry.getValue()) {
					LogEx.e(tag(), "remain category: " + entry.getKey());
					remain = true;
				}
			}
			AssertEx.logic("should close all category listener", false == remain);
		}
		closeAll();
		mCtx = null;
	}
	
	
	public static void createInst(Context ctx) {
		AssertEx.logic(null == mInst);
		mInst = new IDC(ctx);
	}
	
	/**
	 * mInst is cleared before closeObj runs, so getInst asserts if called during teardown, and a
	 * second call does nothing.
	 */
	public static void freeInstIf() {
		if (null != mInst) {
			final IDC inst = mInst;
			mInst = null;
			inst.closeObj();
		}
	}
	
	/**
	 * Valid only between onModuleOnline and onModuleOffline: the key must be available and its
	 * module opened, or an assert fires.
	 */
	private AvailableModuleInfo getAvailableModuleInfo(IdcModuleKey key) {
		AssertEx.logic(null != key);
		AssertEx.logic("module not online", isModuleOnline(key));
		final AvailableModuleInfo modInfo = mAvailableModules.get(key);
		AssertEx.logic(null != modInfo);
		AssertEx.logic("please get module info after onModuleOnline and before onModuleOffline", null != modInfo.mModule);
		return modInfo;
	}
	
	public static IDC getInst() {
		AssertEx.logic(null != mInst);
		return mInst;
	}
	
	/**
	 * Linear scan over opened modules only; modules that are available but not opened never match
	 * an ID.
	 */
	private IdcRemoteModule getModuleByIDIf(int moduleID) {
		for (Entry<IdcModuleKey, AvailableModuleInfo> entry : mAvailableModules.entrySet()) {
			final AvailableModuleInfo modInfo = entry.getValue();
			if (null == modInfo) {
				break;
			}
			if (null != modInfo.mModule && modInfo.mModule.getModuleID() == moduleID) {
				return modInfo.mModule;
			}
		}
		return null;
	}
	
	final void handlePacket_moduleAvailability(IdcPacket_ModuleAvailability moduleAvail) {
		AssertEx.logic(null != moduleAvail);
		LogEx.i(tag(), "hit");
		// The packet's name may be a JSON object or a plain string; see
		// parseModuleKeyFromFullName.
		final IdcModuleKey key = parseModuleKeyFromFullName(moduleAvail.mModuleName);
		final boolean isOnline = isModuleOnline(key);
		// Repeated online or offline reports for the same state are logged and dropped, so each
		// module is online at most once at a time.
		if (moduleAvail.mIsOnLine) {
			if (isOnline) {
				LogEx.w(tag(), "module " + key + " is already online, discard new online");
			} else {
				onlineOneModule(
						key, 
						moduleAvail.mModuleVer, 
						moduleAvail.mModuleID, 
						moduleAvail.mModuleExtProp);
			}
		} else {
			if (isOnline) {
				offlineOneModule(key, IdcModuleOfflineReason.RemoteModuleOffline);
			} else {
				LogEx.w(tag(), "module " + key + " is already offline, discard new offline");
			}
		}
	}

	/**
	 * A fin addresses a module by numeric ID, so it only reaches opened modules;
	 * RemoteModuleSendFin also removes the module from the available set.
	 */
	final void handlePacket_vConnFin(IdcPacket_VConnFin vconnFin) {
		AssertEx.logic(null != vconnFin);
		final IdcRemoteModule targetMoudle = getModuleByIDIf(vconnFin.mModuleID);
		if (null != targetMoudle) {
			LogEx.i(tag(), "fin to module: " + targetMoudle);
			offlineOneModule(targetMoudle.getModuleKey(), IdcModuleOfflineReason.RemoteModuleSendFin);
		} else {
			LogEx.w(tag(), "fin target module id " + vconnFin.mModuleID + " not found");
		}
	}
	
	public static boolean haveInst() {
		return null != mInst;
	}
	
	private boolean isModuleOnline(IdcModuleKey key) {
		AssertEx.logic(null != key);
		return mAvailableModules.containsKey(key);
	}
	
	/**
	 * Called only after an opened module has been closed, so each onModuleOffline follows a
	 * matching onModuleOnline.
	 */
	private void notifyModuleOffline(IdcModuleKey key, IdcModuleOfflineReason reason) {
		LogEx.i(tag(), "offline module: " + key + ", reason: " + reason);
		final IIdcModuleAvailabilityListener availListener = mPerModuleAvailListeners.get(key);
		if (null != availListener) {
			LogEx.i(tag(), "pre user listener");
			availListener.onModuleOffline(key, reason);
			LogEx.i(tag(), "after user listener");
		} else {
			LogEx.i(tag(), "no availibility listener");
		}
	}
	
	/**
	 * notifyModuleOnline should be paired with notifyModuleOffline
	 */
	private void notifyModuleOnline(IdcModuleKey key) {
		// A module with no registered listener stays available but unopened; tryOpenModule later
		// calls this again to open it.
		AssertEx.logic(isModuleOnline(key));
		LogEx.i(tag(), "online module: " + key);
		final AvailableModuleInfo availaModInfo = mAvailableModules.get(key);
		AssertEx.logic(null != availaModInfo);
		final IIdcModuleAvailabilityListener availabilityListener = mPerModuleAvailListeners.get(key);
		if (null == availabilityListener) {
			LogEx.w(tag(), "no availability listener");
		} else {
			// Asserts the module is not already open, which is what makes online and offline
			// notifications pair up.
			AssertEx.logic(null == availaModInfo.mModule);
			availaModInfo.mModule = new IdcRemoteModule(key, availaModInfo.mModuleVer, availaModInfo.mModuleID);
			availabilityListener.onModuleOnline(key, availaModInfo.mModuleVer);
		}
	}
	
	private void notifyModuleOnlineForCategoryIf(String modCategory) {
		final IIdcModuleAvailabilityListener modCategoryListener = mPerCategoryAvailListener.get(modCategory);
		// No category listener means nothing to do.
		if (null == modCategoryListener) {
			// category not opened
		} else {
			LogEx.i(tag(), "category: " + modCategory);
			// Keys are copied to an array because tryOpenModule may re-enter code that changes the
			// maps.
			Object[] modKeys = mAvailableModules.keySet().toArray();
			for (int i = 0; i < modKeys.length; ++i) {
				final IdcModuleKey modKey = (IdcModuleKey)modKeys[i];
				if (modKey.getCategory().equals(modCategory)) {
					AssertEx.logic(isModuleOnline(modKey));
					// Modules already opened through their own listener are skipped; the rest are
					// opened with the category listener as their per-module listener.
					if (false == mPerModuleAvailListeners.containsKey(modKey)) {
						// this module not is the concern list of this category
						tryOpenModule(modKey, modCategoryListener);
					}
				}
			}
		}
	}
	
	/**
	 * Keys are snapshotted first because offlineOneModule removes entries when the reason is an
	 * error.
	 */
	final void offlineAllModule(IdcModuleOfflineReason offReason) {
		LogEx.i(tag(), "hit, available module count: " + mAvailableModules.size() + ", reason: " + offReason);
		
		final Object[] modKeys = mAvailableModules.keySet().toArray();
		for (int i = 0; i < modKeys.length; ++i) {
			offlineOneModule((IdcModuleKey)modKeys[i], offReason);
		}
		
		LogEx.i(tag(), "all module offline");
	}
	
	/**
	 * Three steps: close the module if opened, drop the availability entry if the reason is an
	 * error, then notify only if something was opened. For example, CloseByUser on an opened
	 * module closes it, keeps the entry, and calls onModuleOffline with CloseByUser.
	 */
	private void offlineOneModule(IdcModuleKey key, IdcModuleOfflineReason offReason) {
		AssertEx.logic(isModuleOnline(key));
		LogEx.i(tag(), "module: " + key + ", reason: " + offReason);
		boolean isModuleOpened = false;
		final AvailableModuleInfo modInfo = mAvailableModules.get(key);
		AssertEx.logic(null != modInfo);
		if (null != modInfo.mModule) {
			modInfo.mModule.closeObj();
			modInfo.mModule = null;
			isModuleOpened = true;
		} else {
			LogEx.i(tag(), "module is already null");
		}
		if (offReason.isOfflineForErr()) {
			LogEx.i(tag(), "remove from available modules");
			mAvailableModules.remove(key);
		} else {
			LogEx.i(tag(), "module still available");
		}
		if (isModuleOpened) {
			notifyModuleOffline(key, offReason);
		}
	}
	
	/**
	 * Registers the module as available, then notifies its own listener before the category
	 * listener, so the category path sees the key already registered and does not open it twice.
	 */
	private void onlineOneModule(IdcModuleKey key, int moduleVer, int moduleID, String extProp) {
		AssertEx.logic(false == isModuleOnline(key));
		LogEx.i(tag(), "module: " + key + ", ver: " + moduleVer + ", id: " + moduleID + ", ext prop: " + extProp);
		AssertEx.logic(false == mAvailableModules.containsKey(key));
		mAvailableModules.put(key, new AvailableModuleInfo(this, moduleVer, moduleID, extProp));
		notifyModuleOnline(key);
		notifyModuleOnlineForCategoryIf(key.getCategory());
	}
	
	/**
	 * For input such as {"name":"a","category":"b"} the key is built from both fields; a string
	 * that is not valid JSON, or lacks either field, becomes a key built from the whole string.
	 */
	static IdcModuleKey parseModuleKeyFromFullName(String fullName) {
		AssertEx.logic(StrUtil.isValidStr(fullName));
		IdcModuleKey moduleKey = null;
		try {
			JSONObject json = new JSONObject(fullName);
			final String moduleName = json.getString("name");
			final String moduleCategory = json.getString("category");
			moduleKey = new IdcModuleKey(moduleName, moduleCategory);
		} catch (JSONException e) {
			LogEx.i("", "parse full name failed");
			moduleKey = new IdcModuleKey(fullName);
		}
		
		return moduleKey;
	}
	
	final String tag() {
		return LogEx.tag(this);
	}
	
	
	
	
	/*********************************************************************************************
	 * public functions start
	 *********************************************************************************************/
	public IdcRemoteModule acquireModule(IdcModuleKey key) {
		final AvailableModuleInfo availableModInfo = getAvailableModuleInfo(key);
		return availableModInfo.mModule;
	}
	
	/**
	 * Gives direct access to the communicator's connection; asserts if no communicator exists,
	 * that is, before connect or after closeAll.
	 */
	public IdcConnection acquireRawIdcConnection() {
		AssertEx.logic(IdcCommunicator.haveInst());
		return IdcCommunicator.getInst().getIdcConn();
	}
	
	/**
	 * Returns true only if a listener was registered for the key; an open module is closed with
	 * CloseByUser, which keeps it available, and the listener is then removed.
	 */
	public boolean closeModuleIf(IdcModuleKey key) {
		AssertEx.logic(null != key);
		boolean removed = false;
		LogEx.i(tag(), "hit: " + key);
		removed = mPerModuleAvailListeners.containsKey(key);
		if (removed) {
			if (isModuleOnline(key)) {
				LogEx.i(tag(), key + " is online, notify offline");
				offlineOneModule(key, IdcModuleOfflineReason.CloseByUser);
			} else {
				LogEx.i(tag(), key + " is already offline");
			}
			mPerModuleAvailListeners.remove(key);
		} else {
			LogEx.i(tag(), "didn't contain this moudle");
		}
		return removed;
	}
	
	public boolean closeModuleIf(String fullName) {
		return closeModuleIf(new IdcModuleKey(fullName));
	}
	
	/**
	 * Only one connection at a time: asserts that no server address or external listener is set,
	 * which closeAll resets.
	 */
	public void connect(String srvIp, IIdcCommListener commListener) {
		AssertEx.logic(StrUtil.isValidStr(srvIp));
		AssertEx.logic(null != commListener);
		
		LogEx.i(tag(), "connect: " + srvIp);
		
		AssertEx.logic(null == mSrvIp);
		mSrvIp = srvIp;
		
		AssertEx.logic(null == mExternalIdcCommListener);
		mExternalIdcCommListener = commListener;
		
		IdcCommunicator.createInst(mCtx);
		IdcCommunicator.getInst().connect(mSrvIp, mInnerIdcCommListener);
	}
	
	public int getServerVersion() {
		return IdcCommunicator.getInst().getServerVersion();
	}
	
	/**
	 * Removes the category listener and then closes every registered module in that category,
	 * including ones opened directly through tryOpenModule.
	 */
	public boolean removeCateogryListenerIf(String modCategory) {
		AssertEx.logic(StrUtil.isValidStr(modCategory));
		final boolean isCateogryExist = mPerCategoryAvailListener.containsKey(modCategory);
		LogEx.i(tag(), "category: " + modCategory + ", contain: " + isCateogryExist);
		if (isCateogryExist) {
			mPerCategoryAvailListener.remove(modCategory);
			// The keys are copied first because closeModuleIf removes entries from
			// mPerModuleAvailListeners during the loop.
			Object[] modKeys = mPerModuleAvailListeners.keySet().toArray();
			final int modKeyCount = modKeys.length;
			for (int i = 0; i < modKeyCount; ++i) {
				final IdcModuleKey modKey = (IdcModuleKey)modKeys[i];
				if (modKey.getCategory().equals(modCategory)) {
					getInst().closeModuleIf((modKey));
				}
			}
		}
		return isCateogryExist;
	}

	/**
	 * Registers the category and at once opens every already-available module in it that has no
	 * listener of its own; modules that come online later are opened by onlineOneModule.
	 */
	public void tryOpenCategory(String modCategory, IIdcModuleAvailabilityListener availabilityListener) {
		AssertEx.logic(StrUtil.isValidStr(modCategory));
		AssertEx.logic(null != availabilityListener);
		LogEx.i(tag(), "category: " + modCategory);
		AssertEx.logic("duplicated open category", mPerCategoryAvailListener.containsKey(modCategory) == false);
		mPerCategoryAvailListener.put(modCategory, availabilityListener);
		notifyModuleOnlineForCategoryIf(modCategory);
	}
	
	/**
	 * Registering a key twice asserts; if the module is already available it is opened and
	 * onModuleOnline is called right away, before this method returns.
	 */
	public void tryOpenModule(IdcModuleKey key, IIdcModuleAvailabilityListener modAvailabilityListener) {
		AssertEx.logic(null != key);
		AssertEx.logic(null != modAvailabilityListener);
		
		LogEx.i(tag(), "register for: " + key);
		
		AssertEx.logic("duplicated open module", mPerModuleAvailListeners.containsKey(key) == false);
		mPerModuleAvailListeners.put(key, modAvailabilityListener);
		
		if (isModuleOnline(key)) {
			LogEx.i(tag(), key + " is already online");
			notifyModuleOnline(key);
		} else {
			LogEx.i(tag(), key + " is not online now");
		}
	}
	
	/**
	 * Builds the key from the raw string without JSON parsing.
	 */
	public void tryOpenModule(String fullName, IIdcModuleAvailabilityListener modAvailabilityListener) {
		tryOpenModule(new IdcModuleKey(fullName), modAvailabilityListener);
	}
	/*********************************************************************************************
	 * public functions end
	 *********************************************************************************************/
	
}
