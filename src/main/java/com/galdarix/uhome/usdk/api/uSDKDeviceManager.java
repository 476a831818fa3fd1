/*
 * Keeps one shared registry of devices keyed by MAC, plus lists of sub-devices keyed by their
 * parent's MAC, and turns SDK calls into packets sent through the shared event firer. Most request
 * methods follow one pattern: check that the firer is started, fire an event, wait on the returned
 * packet's monitor, then read its result. A null result means no reply came in time, so the
 * pending event is deleted by sequence number and a timeout is reported. compareDevList merges
 * pushed device lists into the registry and raises status notifications, with syncDevice copying
 * changed fields. Smart-config v2 uses two atomic flags so that only one configuration runs at a
 * time and stopDeviceConfig can end its polling loop.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.uhome.tcp.packet.OutPacket;
import com.galdarix.uhome.usdk.event.ResponseMessage;
import com.galdarix.uhome.usdk.log.SdkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备管理单例：维护设备列表和复合设备列表，提供设备配置、远程登录等操作
 * */
public class uSDKDeviceManager {
	
	/**
	 * Eager singleton, created when the class loads; the private constructor means
	 * getSingleInstance is the only way in.
	 */
	private static uSDKDeviceManager mInstance = new uSDKDeviceManager();
	
	//由 stopDeviceConfig 设置，在配置等待循环中读取
	private AtomicBoolean isSmartConfigCancelled = new AtomicBoolean(false);
	/**
	 * Set under the instance lock in smartConfigV2Service and cleared on both of its completing
	 * paths; a call that finds it true gets RET_USDK_CONFIG_DEV_BUSY_ERR at once.
	 */
	private AtomicBoolean isSmartConfigInProgress = new AtomicBoolean(false);
	
	/**
	 * Shared firer taken from SdkEventFirer.getInstance(); every outbound packet, pending-event
	 * deletion and status notification in this class goes through it.
	 */
	private SdkEventFirer mTriggerManager;
	
	/** 设备容器 **/
	protected ConcurrentHashMap /*<String,uSDKDevice>*/ mDeviceMap;
	/**
	 * Each value is an ArrayList of uSDKComplexDevice for one parent MAC; compareComplexDevList
	 * appends to an existing list instead of replacing it.
	 */
	protected ConcurrentHashMap /*<String,ArrayList<uSDKComplexDevice> >*/ mComplexDeviceMap;//复合设备
	
	
	
	/**
	 * Runs once, for the static instance; both maps start empty and are later filled by
	 * compareDevList and compareComplexDevList.
	 */
	private uSDKDeviceManager() {
		mTriggerManager = SdkEventFirer.getInstance();
		mDeviceMap = new ConcurrentHashMap/*<String,uSDKDevice>*/();
		mComplexDeviceMap = new ConcurrentHashMap/*<String,ArrayList<uSDKComplexDevice> >*/();
	}
	
	public static uSDKDeviceManager getSingleInstance() {
		return mInstance;
	}
	


	/**
	 * 验证远程登录参数，有字段为空时返回true
	 */
	private boolean checkRemoteParams(List param) {
		// A null or empty list yields false, so remoteUserLogin does not reject it at this step.
		if(param == null || param.size() == 0) {
			return false;
		}
		
		// Each element is cast to uSDKDevice, and the method returns true at the first element
		// with any of the four fields empty.
		for(uSDKDevice qrInfo : (List<uSDKDevice>) param) {
			if(TextUtils.isEmpty(qrInfo.getDeviceMac())//mac地址
					|| TextUtils.isEmpty(qrInfo.getTypeIdentifier())//类型标识符
					|| TextUtils.isEmpty(qrInfo.getSmartLinkSoftwareVersion())//软件版本号或软件协议版本号
					|| TextUtils.isEmpty(qrInfo.getSmartLinkPlatform())) {//平台类型
				SdkLogger.error("device params  is null, mac:" + qrInfo.getDeviceMac() + 
						 		"Platform:" + qrInfo.getSmartLinkPlatform()+
						 		"typeId:" + qrInfo.getTypeIdentifier() +
						 		"SoftwareVersion:"+ qrInfo.getSmartLinkSoftwareVersion());
				return true;
			}
		}
		return false;
	}

	
	/**
	 * When wait is false the packet is sent and its pending entry dropped at once, and OK is
	 * returned without any reply; when true the caller blocks up to 62 s. A null wait throws
	 * NullPointerException when it is unboxed.
	 */
	private uSDKErrorConst doSmartConfig(Boolean wait, uSDKDeviceConfigInfo deviceConfigInfo) {
		uSDKErrorConst ret = uSDKErrorConst.RET_USDK_OK;
		
		if(!wait) {
			OutPacket event = mTriggerManager.fireDevConfigEvent(deviceConfigInfo);
			if(event == null) {
				SdkLogger.error("setDeviceConfigInfo build json error,the configInfo is "+deviceConfigInfo);
				ret = uSDKErrorConst.RET_USDK_BUILD_JSON_ERR;
			} else {
				// Nothing will read a reply in this mode, so the pending event is removed right
				// after sending.
				mTriggerManager.deleteEventBySn(event.getSequenceNumber());
				SdkLogger.info("setDeviceConfigInfo done,result is " + uSDKErrorConst.RET_USDK_OK);
				ret = uSDKErrorConst.RET_USDK_OK;
			}
			
			return ret;
		} else {
			
			OutPacket event = mTriggerManager.fireDevConfigEvent(deviceConfigInfo);
			if(null == event) {
				SdkLogger.error("setDeviceConfigInfo build json error,the configInfo is "+deviceConfigInfo);
				ret = uSDKErrorConst.RET_USDK_BUILD_JSON_ERR;
			} else {

				synchronized (event) {
					try {
						// 60000+2000 = 62000 ms, the same 62 seconds as setSmartConfigV2's
						// default; wait must run inside synchronized(event), or Object.wait throws
						// IllegalMonitorStateException.
						event.wait(60000+2000);//等待服务器回复
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Still null after the wait means no reply arrived within the timeout.
				ResponseMessage re = event.getResultEvent();
				SdkLogger.info("setDeviceConfigInfo done,result is " + re);
				
				if(null == re) {
					mTriggerManager.deleteEventBySn(event.getSequenceNumber());
					ret = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
				} else {
					// The reply's source must be a uSDKErrorConst, and it is returned unchanged as
					// the result.
					uSDKErrorConst err = (uSDKErrorConst)re.getSource();
					ret = err;
				}
			}
			
			return ret;
		}
		
	}

	/**
	 * Soft-AP variant: it uses fireSetDevConfigInfoEvent, always waits up to 5 s whatever the wait
	 * flag says, and maps a missing reply to a timeout.
	 */
	private uSDKErrorConst doSoftApConfig(uSDKDeviceConfigInfo deviceConfigInfo)
	{
		uSDKErrorConst ret = uSDKErrorConst.RET_USDK_OK;
		
		OutPacket event = mTriggerManager.fireSetDevConfigInfoEvent(deviceConfigInfo);
		if(null == event) {
			SdkLogger.error("setDeviceConfigInfo build json error,the configInfo is "+deviceConfigInfo);
			ret = uSDKErrorConst.RET_USDK_BUILD_JSON_ERR;
		} else {

			synchronized (event) {
				try {
					event.wait(5000);//等待服务器回复
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			ResponseMessage re = event.getResultEvent();
			SdkLogger.info("setDeviceConfigInfo done,result is " + re);
			
			if(null == re) {
				mTriggerManager.deleteEventBySn(event.getSequenceNumber());
				ret = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
			} else {
				uSDKErrorConst err = (uSDKErrorConst)re.getSource();
				ret = err;
			}
		}
		
		return ret;
		
	}

	
	
	/**
	 * Asks for the last smart-config error through fireUpdateRemoteInfoEvent and waits up to 5 s;
	 * both fields of the result are filled even on failure.
	 */
	private uSDKErrorInfo getDeviceSmtCfgErrNo() {
		uSDKErrorInfo errInfo = new uSDKErrorInfo();
		
		// Default id; it stays in the result unless the reply's source is a SmartConfigError.
		errInfo.error_info_id = 19850808;
		errInfo.errorConst = uSDKErrorConst.RET_USDK_OK;
		
		if(!mTriggerManager.isStarted()) {
			SdkLogger.error("sdk is not start,please start first!");
			errInfo.errorConst = uSDKErrorConst.RET_USDK_NOT_START_ERR;
		} else {
			SdkLogger.info("getDeviceConfigInfo begin!");
			
			OutPacket event = mTriggerManager.fireUpdateRemoteInfoEvent();
			if(null == event) {
				SdkLogger.error("fireGetDevSmtCfgErrNoEvent build json error");
				errInfo.errorConst = uSDKErrorConst.RET_USDK_BUILD_JSON_ERR;
			} else {
				synchronized (event) {
					try {
						event.wait(5000);//等待服务器回复
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				ResponseMessage re = event.getResultEvent();
				SdkLogger.info("getDeviceSmtCfgErrNo done,result is " + re);
				
				if(null == re) {
					mTriggerManager.deleteEventBySn(event.getSequenceNumber());
					errInfo.errorConst = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
				} else if(re.getSource() instanceof SmartConfigError){
					SmartConfigError err = (SmartConfigError)re.getSource();
					SdkLogger.info("getDeviceSmtCfgErrNo done,result is " + err.errorNo);
					errInfo.error_info_id = err.errorNo;
					errInfo.errorConst = err.errorConst;
				}else
					errInfo.errorConst = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
				
			}
		}
		
		return errInfo;
	}


	/**
	 * 按mac查找本地在线或就绪的设备 */
	private uSDKDevice getDevice_smartConfig_V2(String tmp_mac) {
		// Linear scan of the live map that returns the first device whose MAC matches and that is
		// local and either online or ready; tmp_mac must not be null, because equals is called on
		// it.
		Iterator it = mDeviceMap.values().iterator();
		while( it.hasNext()) {
			uSDKDevice qry_Dev = (uSDKDevice)it.next();
			if(tmp_mac.equals(qry_Dev.getDeviceMac()) && 
				qry_Dev.getNetType()==uSDKDeviceNetTypeConst.NET_LOCAL  &&
				(qry_Dev.getStatus() == uSDKDeviceStatusConst.STATUS_ONLINE|| qry_Dev.getStatus() == uSDKDeviceStatusConst.STATUS_READY)
				){
				return qry_Dev;
			}
		}
		return null;
	}
	
	private APSmartConfigResult setSmartConfigV2WithCustomWaitingTime(Context context, uSDKDeviceConfigInfo deviceConfigInfo, int waitForSeconds)
	{
		SdkLogger.info("into smartconfig v2 ssid:" + deviceConfigInfo.getApSid() + " password:"
				+ (deviceConfigInfo.getApPassword() == null ? null : "******")
				+ " mac:" + deviceConfigInfo.getMac());
		
		APSmartConfigResult ret_code = new APSmartConfigResult();
		
		// Rejects a null SSID or a wait under 12 s: 11 gives 11000 < 12000, which is invalid,
		// while 12 gives 12000, which passes. waitForSeconds*1000 is int arithmetic, so values
		// above about 2147483 seconds wrap to negative and are rejected too.
		if (deviceConfigInfo.getApSid() == null || ( (waitForSeconds*1000) < (10000+2000) ))
        {
			ret_code.setResult_error(uSDKErrorConst.RET_USDK_INVALID_PARA_ERR);
        }
		else
        {
			ret_code = smartConfigV2Service(context, deviceConfigInfo, waitForSeconds);
        }
		
        SdkLogger.info("out smartconfig v2,ret " + ret_code.getResult_error());
        return ret_code;
	}

	/**
	 * Sends the smart-config packet, waits for the acknowledgement, then polls the local map for
	 * the acknowledged MAC until the shared deadline. The result holds an error code and, on
	 * success, the device.
	 */
	private APSmartConfigResult smartConfigV2Service(Context context, uSDKDeviceConfigInfo deviceConfigInfo, int waitForSeconds) {
		
		long ms_begin = 0;
		long ms_end = 0;
		
		APSmartConfigResult apResult = new APSmartConfigResult();
		
		
		/**
		 * 如果已经在进行配置了，不用进行了
		 * */
		synchronized (this) {
			// The check-and-set sits under the instance lock so that two callers cannot both pass;
			// setSmartConfigCancelled takes the same lock.
			if (isSmartConfigInProgress.get())
			{
				apResult.setResult_error(uSDKErrorConst.RET_USDK_CONFIG_DEV_BUSY_ERR);
				return apResult;
			}
			
			// Clearing cancel before marking the run active means a stop issued during an earlier
			// run does not abort this one.
			isSmartConfigCancelled.set(false);//恢复全局cancel标志
			isSmartConfigInProgress.set(true); //设置smart全局标志
			
		}
		
		
		SdkLogger.info("APSmartConfig_v2 begin......");
		// Local timeout in ms, and the server gets two seconds less: waitForSeconds 62 gives 62000
		// ms locally and 60 for the server.
		deviceConfigInfo.setSeconds(waitForSeconds * 1000);
		deviceConfigInfo.setServerSeconds(waitForSeconds-2);
		
		/** 计算截止时刻 */
		ms_begin = System.currentTimeMillis();
		// One deadline covers both the acknowledgement wait and the polling loop: if the ack comes
		// at 20 s of a 62 s budget, polling gets about 42 s.
		ms_end = ms_begin + deviceConfigInfo.getSeconds();
        
        // Empty means no MAC was supplied, which turns off the fallback lookup near the end.
        String tmp_mac = "";
        
        if (deviceConfigInfo.getDeviceMac() != null)
        {
        	tmp_mac = deviceConfigInfo.getDeviceMac().trim();
        }

        if (deviceConfigInfo.getApSid()!= null)
        {
        	deviceConfigInfo.getApSid().trim();
        }

        // A null password is replaced by an empty string before the packet is built.
        if (null == deviceConfigInfo.getApPassword())//for open AP
        {
        	deviceConfigInfo.setApPassword("");
        }
		
		// On a build failure the in-progress flag is cleared here, since the else branch that
		// clears it later is skipped.
		OutPacket event = mTriggerManager.fireSmartConfigModeEvent(deviceConfigInfo);
		if(null == event) {
			SdkLogger.error("setDeviceConfigInfo build json error,the configInfo is "+apResult.getDevice());
			apResult.setResult_error(uSDKErrorConst.RET_USDK_OTHER);
			
			/** 配置结束 */
			isSmartConfigInProgress.set(false);

		} else {

			synchronized (event) {
				try {
					// Waits up to the full local timeout, unless the packet's monitor is notified
					// sooner.
					event.wait(deviceConfigInfo.getSeconds());//等待服务器回复
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			ResponseMessage re = event.getResultEvent();
			SdkLogger.info("fireSetSmartConfigV2Event done,result is " + re);
			
			// Timeout: the pending event is dropped so a late reply has nowhere to land.
			if(null == re) {
				mTriggerManager.deleteEventBySn(event.getSequenceNumber());
			} else {
				uSDKErrorConst err = (uSDKErrorConst)re.getSource();
			}
			
			
			// Default when the ack is present but unusable; a missing ack is replaced by
			// RET_USDK_TIMEOUT_ERR below.
			uSDKErrorConst ret_err = uSDKErrorConst.RET_USDK_OTHER;
			//刚开始等待结束，结果的处理（错误码，MAC，设备等）
			if (re != null)
			{
				ret_err = (uSDKErrorConst)re.getSource();
				
				String ack_mac = re.getDeviceMac();
				
				/**解决如果是OK，但是没有MAC（string）返回 **/
				if(re.getSource().equals(uSDKErrorConst.RET_USDK_OK))
	            {
	            	if(ack_mac == null || ack_mac.length() <= 0)
	            	{
						SdkLogger.info("recv server ack,ack is ok,but device_mac is null or blank string");
						ret_err = uSDKErrorConst.RET_USDK_OTHER;
	            	}
	            }
			}
			else
            {
                //自行超时
                ret_err = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
            }
			
			//after wait, setSmartConfig could return ok
			if(re != null && (ret_err == uSDKErrorConst.RET_USDK_OK) && re.getDeviceMac() != null && re.getDeviceMac().length() > 0
					)
			{
			    //如果从本地发现，我们直接返回即可
			    while(true)
				{
			    	//主动client关闭标志
			    	if (isSmartConfigCancelled.get())
					{
						// Cancellation is checked before each lookup, so stopDeviceConfig ends the
						// loop within about one 500 ms sleep.
						ret_err = uSDKErrorConst.RET_USDK_SMARTCONFIG_BE_CANCEL_ERR;
						break;
					}
					// The device counts as found only once it appears in the map as local and
					// online or ready; an entry that is merely present is not enough.
					uSDKDevice tmp_device = null;
					
					//从本地查询
					tmp_device = getDevice_smartConfig_V2(re.getDeviceMac());

					
					if (tmp_device != null)
					{
						
						//fini get device
						// add device to result
						apResult.setDevice(tmp_device);
						break;
					}
					
					// The deadline set before sending applies here; once it passes, the ack is
					// reported without a device as RET_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE.
					if (ms_end - System.currentTimeMillis() < 0)
					{
						//wait for timeout
						SdkLogger.info("not find dev" + re.getDeviceMac());
						ret_err = uSDKErrorConst.RET_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE;
						break;
					}
					
					//sleep 500 ms, then query again
					try {
						// An interrupt is swallowed and polling goes on until one of the three
						// exits above.
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
			}
			
			/**从设备Map里面直接取设备了*/
			if(apResult.getDevice()==null&&tmp_mac.length()>0)
            {
                // Last-chance lookup by the caller's MAC, run after a timeout, cancel or not-found
                // as well; if the device is now local and online or ready, the result is
                // overwritten with OK.
                uSDKDevice tmp_device = getDevice_smartConfig_V2(tmp_mac);
                if(tmp_device != null)
                {
                	ret_err = uSDKErrorConst.RET_USDK_OK;
                	apResult.setDevice(tmp_device);
                	SdkLogger.info("Thank one's stars, finally found dev " + tmp_mac);
                }
            }
			SdkLogger.info("APSmartConfig_v2 end! seconds:" + deviceConfigInfo.getSeconds());
			
			
			// The in-progress flag is cleared only after the result is stored, so a new run cannot
			// start while this one is still finishing.
			apResult.setResult_error(ret_err);
			/** 配置结束 */
			isSmartConfigInProgress.set(false);
			
		}
		
		return apResult;
		
	}

	/**
	 * Merges a pushed device list into mDeviceMap, adds every touched device to localChangeList
	 * and returns whether anything changed. Local device objects are updated in place rather than
	 * replaced.
	 */
	@SuppressWarnings("unchecked")
	protected boolean compareDevList(ArrayList devJSONArray,ArrayList localChangeList){
		/**
		 * 推送列表为空时，将本地缓存的设备全部置为不可用，否则将推送列表合并到本地
		 * */
		boolean localChanged = false;
		
		// Null input returns false and leaves the map untouched.
		if(devJSONArray == null || devJSONArray.size() < 0) {
			SdkLogger.error("compareDevList :the push list is empty");
			return localChanged;
		}
		
		// An empty push means no device is present: every local device not already unavailable is
		// marked unavailable, listed and notified.
		if(devJSONArray.size() == 0) {
			
			Set col = mDeviceMap.entrySet();
			// The assignment sets localChanged to true whenever the map is non-empty, even if
			// every device was already unavailable.
			if(localChanged = (col.size()==0?localChanged:true)) {
				for (Object obj : col) {
					uSDKDevice device = (uSDKDevice) ( ((Map.Entry)obj).getValue() );
					if(device.getStatus() != uSDKDeviceStatusConst.STATUS_UNAVAILABLE) {
						localChangeList.add(device);
						
						device.setStatus(uSDKDeviceStatusConst.STATUS_UNAVAILABLE);
						
						mTriggerManager.notifyDeviceOnline(device.getDeviceMac(), uSDKDeviceStatusConst.STATUS_UNAVAILABLE);
						// For commercial air conditioners the sub-devices are also marked
						// unavailable, and one notification with a single-entry map is sent only
						// if at least one sub-device's status changed.
						if(device.getType() == uSDKDeviceTypeConst.COMMERCIAL_AIRCONDITION) {
							ArrayList complexDevices = getComplexDeviceList(device.getDeviceMac());
							if(complexDevices== null || complexDevices.size() == 0) {
								SdkLogger.info("notifySubDevListChange--- sub dev is empty!");
							} else {
								SdkLogger.info("notifySubDevListChange---" + complexDevices.size());
								if(changeComplexDeviceStatus(device.getDeviceMac(),uSDKDeviceStatusConst.STATUS_UNAVAILABLE)) {
									
									HashMap  map = new HashMap();
									map.put(device.getDeviceMac(), complexDevices);
									mTriggerManager.notifySubDevListChange(map);
								}
							}
						}
						
					}
				}
			}
			
		} else {
			
	
			SdkLogger.debug("begin compare device list,the push list size is " + devJSONArray.size() + ", local devise list size is " + mDeviceMap.size());
			// With no local devices, every pushed device is taken as it is and listed as changed.
			if(mDeviceMap.size() == 0) {
				
				for (Object obj : devJSONArray) {//uSDKDevice
					uSDKDevice device = (uSDKDevice)obj;
					mDeviceMap.put(device.getDeviceMac(), device);
					localChangeList.add(device);
				}
				localChanged = true;
				
			} else {
				
				HashMap /*<String,uSDKDevice>*/ pushList = new HashMap();
				HashMap /*<String,Integer>*/ pushFlaglist = new HashMap();//0: 本地没有  1: 已改变  2: 未改变
				
				// Every pushed MAC starts at flag 0; duplicate MACs collapse to the last pushed
				// device.
				for (Object obj : devJSONArray) {
					uSDKDevice device = (uSDKDevice)obj;
					pushList.put(device.getDeviceMac(), device);
					pushFlaglist.put(device.getDeviceMac(),0);
				}
				
				localChanged = false;
				for (Object obj : mDeviceMap.entrySet()){
					uSDKDevice localDevice = (uSDKDevice) ( ((Map.Entry)obj).getValue() );
					uSDKDevice pushDevice = (uSDKDevice)pushList.get(  localDevice.getDeviceMac() );
					
					// A local device missing from the push becomes unavailable, with the same
					// sub-device handling as the empty-push case.
					if(pushDevice == null) {
						if(localDevice.getStatus() != uSDKDeviceStatusConst.STATUS_UNAVAILABLE) {

							
							localDevice.setStatus(uSDKDeviceStatusConst.STATUS_UNAVAILABLE);
							
							localChangeList.add(localDevice);
							localChanged = true;
							
							/**需要发送通知*/
							mTriggerManager.notifyDeviceOnline(localDevice.getDeviceMac(), uSDKDeviceStatusConst.STATUS_UNAVAILABLE);

							if(localDevice.getType() == uSDKDeviceTypeConst.COMMERCIAL_AIRCONDITION) {
								ArrayList complexDevices = getComplexDeviceList(localDevice.getDeviceMac());
								if(complexDevices== null || complexDevices.size() == 0) {
									SdkLogger.info("notifySubDevListChange--- sub dev is empty!");
								} else {
									SdkLogger.info("notifySubDevListChange---" + complexDevices.size());
									if(changeComplexDeviceStatus(localDevice.getDeviceMac(),uSDKDeviceStatusConst.STATUS_UNAVAILABLE)) {
										
										HashMap  map = new HashMap();
										map.put(localDevice.getDeviceMac(), complexDevices);
										mTriggerManager.notifySubDevListChange(map);
									}
								}
							}
						}
						
					} else {
						// A matched device keeps its local object, and syncDevice copies fields
						// and status into it; the flag records whether anything differed.
						boolean changed = syncDevice(localDevice,pushDevice);
						if(changed) {
							pushFlaglist.put(localDevice.getDeviceMac(),1);
							localChangeList.add(localDevice);
							localChanged = true;
						} else 
							pushFlaglist.put(localDevice.getDeviceMac(),2);
						
						/**parse sub devices */
						if(localDevice.getType() == uSDKDeviceTypeConst.COMMERCIAL_AIRCONDITION ) {

							// An offline parent air conditioner takes its sub-devices offline,
							// whether or not syncDevice changed anything.
							if(localDevice.getStatus() == uSDKDeviceStatusConst.STATUS_OFFLINE) {
								ArrayList complexDevices = getComplexDeviceList(localDevice.getDeviceMac());
								if(complexDevices== null || complexDevices.size() == 0) {
									SdkLogger.info("notifySubDevListChange--- sub dev is empty!");
								} else {
									SdkLogger.info("notifySubDevListChange---" + complexDevices.size());
									if(changeComplexDeviceStatus(localDevice.getDeviceMac(),uSDKDeviceStatusConst.STATUS_OFFLINE)) {
										
										HashMap  map = new HashMap();
										map.put(localDevice.getDeviceMac(), complexDevices);
										mTriggerManager.notifySubDevListChange(map);
									}
								}
							}
						}

					}
					
				}
				
				// Entries still at 0 matched no local device, so they are added as new and count
				// as a change.
				for (Object obj : pushFlaglist.entrySet()){
					if(((Integer)((Map.Entry)obj).getValue()).intValue() == 0) {
						String mac = (String)((Map.Entry)obj).getKey();
						uSDKDevice device = (uSDKDevice)pushList.get(mac);
						mDeviceMap.put(device.getDeviceMac(), device);
						localChangeList.add(device);
						localChanged = true;
					}
				}
				
				SdkLogger.info("compare device list done,the new device size is " + mDeviceMap.size() + ", the content is "+mDeviceMap);
				
			}
		}
		
		return localChanged;
	}
	
	//判断设备属性是否发生改变;
    protected boolean syncDevice(uSDKDevice localDevice, uSDKDevice pushDevice) {
        // If any of the nine descriptive fields differs, all nine are copied from the push; the
        // local string fields must not be null, because equals is called on them.
        boolean changed = false;

        if(!(localDevice.getIp().equals(pushDevice.getIp()))
            ||localDevice.getNetType() != pushDevice.getNetType()
            ||localDevice.getType() != pushDevice.getType()
            ||!(localDevice.getEProtocolVer().equals(pushDevice.getEProtocolVer()))
            ||!(localDevice.getTypeIdentifier().equals(pushDevice.getTypeIdentifier()))
            ||!(localDevice.getSmartLinkDevfileVersion().equals(pushDevice.getSmartLinkDevfileVersion()))
            ||!(localDevice.getSmartLinkHardwareVersion().equals(pushDevice.getSmartLinkHardwareVersion()))
            ||!(localDevice.getSmartLinkSoftwareVersion().equals(pushDevice.getSmartLinkSoftwareVersion()))
            ||!(localDevice.getSmartLinkPlatform().equals(pushDevice.getSmartLinkPlatform()))){
            
            localDevice.setIp(pushDevice.getIp());
            localDevice.setNetType(pushDevice.getNetType());
            localDevice.setType(pushDevice.getType());
            localDevice.setEProtocolVer(pushDevice.getEProtocolVer());
            localDevice.setTypeIdentifier(pushDevice.getTypeIdentifier());
            localDevice.setSmartLinkDevfileVersion(pushDevice.getSmartLinkDevfileVersion());
            localDevice.setSmartLinkHardwareVersion(pushDevice.getSmartLinkHardwareVersion());
            localDevice.setSmartLinkPlatform(pushDevice.getSmartLinkPlatform());
            localDevice.setSmartLinkSoftwareVersion(pushDevice.getSmartLinkSoftwareVersion());

            changed = true;
        }
		//在线离线变化需要发通知
		if(!(localDevice.getStatus().equals(pushDevice.getStatus()))) {
			localDevice.setStatus(pushDevice.getStatus());
			//事件分发，通知在线变化
			mTriggerManager.notifyDeviceOnline(localDevice.getDeviceMac(), localDevice.getStatus());
			changed = true;
		}
        
        return changed;
    }
	
	
	
	@SuppressWarnings({ "unchecked" })
	protected boolean compareComplexDevList(String mac, ArrayList complexDevices){
		// Returns false for null arguments or a parent MAC missing from mDeviceMap. The first call
		// stores the given list object itself, and later calls append to it, so sending the same
		// sub-devices twice stores them twice.
		boolean flag = true;
		if(mac == null || complexDevices == null) {
			SdkLogger.error("uSDKDeviceManager compareComplexDevList error has null : mac is " + mac + ",complexDevices is " + complexDevices);
			flag = false;
		} else if(mDeviceMap.get(mac) == null) {
				SdkLogger.error("uSDKDeviceManager compareComplexDevList error : mDeviceMap has no this complexDevice mac : " + mac);
				flag = false;
		} else if(mComplexDeviceMap.get(mac) == null) {
			
			    mComplexDeviceMap.put(mac, complexDevices);
		}else {
			for(uSDKComplexDevice complex : (ArrayList<uSDKComplexDevice>)complexDevices){
				ArrayList list = (ArrayList)mComplexDeviceMap.get(mac);
				list.add(complex);
			}
			
		}
		return flag;
	}
	
	@SuppressWarnings("unchecked")
	protected boolean changeComplexDeviceStatus(String deviceMac,uSDKDeviceStatusConst  statusConst){
		// Sets every sub-device of the parent that differs from statusConst and sends one
		// notification for each; returns true if at least one changed, and false for a missing or
		// empty list.
		boolean changed = false;
		
		ArrayList list = (ArrayList) mComplexDeviceMap.get(deviceMac);
		if(list == null || list.size() == 0) return changed;
		
		for(int i =0;i < ((ArrayList<uSDKComplexDevice>)mComplexDeviceMap.get(deviceMac)).size();i++ ) {
			
			if((((ArrayList<uSDKComplexDevice>)mComplexDeviceMap.get(deviceMac)).get(i)).getStatus() != statusConst) {	
				((ArrayList<uSDKComplexDevice>)mComplexDeviceMap.get(deviceMac)).get(i).setStatus(statusConst);
			
				mTriggerManager.notifySubDeviceOnline(((ArrayList<uSDKComplexDevice>)mComplexDeviceMap.get(deviceMac)).get(i), 2, statusConst);
				
				changed = true;
			}
		}
		return changed;
		
	}
	
	/**
	 * Matches by sub-device number, updates only the first match and sends no notification; the
	 * parent MAC must already have a list, or the size call fails on null.
	 */
	protected boolean changeComplexDeviceStatus(String complexDeviceMac,String ownKey,uSDKDeviceStatusConst statusConst){
		boolean changed = false;
		for(int i =0;i<((ArrayList<uSDKComplexDevice>)mComplexDeviceMap.get(complexDeviceMac)).size();i++) {
			if((((ArrayList<uSDKComplexDevice>)mComplexDeviceMap.get(complexDeviceMac)).get(i)).getSubDeviceNumber().equals(ownKey)) {
				((ArrayList<uSDKComplexDevice>)mComplexDeviceMap.get(complexDeviceMac)).get(i).setStatus(statusConst);
				changed = true;
				break;
			}
		}
		
		return changed;
	}
	
	
	
	public uSDKDevice getDeviceByMac(String mac) {
		return (uSDKDevice) mDeviceMap.get(mac);
	}

	/**
	 * Matches on getOwnKey and returns the first hit, or null when the list is missing, empty or
	 * has no match.
	 */
	public uSDKComplexDevice getComplexDevice(String macOfDevice,String ownKey){
		ArrayList list = (ArrayList) mComplexDeviceMap.get(macOfDevice);
		if(list != null && list.size() != 0) {
			for (Object obj : list) {
				uSDKComplexDevice device = (uSDKComplexDevice) (obj);
				if(device.getOwnKey().equals(ownKey))
					return device;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null for an empty or null MAC, or for a MAC with no sub-device list.
	 */
	public ArrayList getComplexDeviceList(String mac){
		ArrayList list = null;
		if(!TextUtils.isEmpty(mac))
		    list = (ArrayList)mComplexDeviceMap.get(mac);
		
		return list;
	}
	
	/**
	 * Returns the live map and not a copy, so callers' changes reach this registry.
	 */
	protected ConcurrentHashMap getComplexDeviceMap() {
		return mComplexDeviceMap; 
	}
	
	
	
	protected ConcurrentHashMap getDeviceMap(){
		return mDeviceMap;
	}
	
	
	
	/**
	 * Logs in to a remote server with a session, a host and a list of device cards, and waits up
	 * to 5 s for the reply.
	 */
	public uSDKErrorConst remoteUserLogin(String session, String ip, int port,List vec_card) {
		
		SdkLogger.info("remoteUserLogin begin! remoteDevices------" + vec_card );
		
		uSDKErrorConst ret = uSDKErrorConst.RET_USDK_OK;
		
		if(!mTriggerManager.isStarted()) {
			SdkLogger.error("sdk is not start,please start first!");
			ret = uSDKErrorConst.RET_USDK_NOT_START_ERR;
		} else if(TextUtils.isEmpty(session) || TextUtils.isEmpty(ip))  {
			// The session is masked in the log whenever it is non-empty.
			SdkLogger.error("session is " + (TextUtils.isEmpty(session) ? session : "******") + ",  ip " + ip);
			ret = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
		} else{
			
			//去掉地址中的协议前缀
			if(ip.toLowerCase().contains("https://"))
	          ip = ip.replaceAll("(?i)https://", "");
	        if(ip.toLowerCase().contains("http://"))
	          ip = ip.replaceAll("(?i)http://", "");
			
			//参数vec_card中各字段不能为空,否则返回参数错误
			
			if (checkRemoteParams(vec_card))
			{
				ret = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
				return ret;
			}
			
			OutPacket event = mTriggerManager.fireSetGroupInfoEvent(session, ip, port, vec_card);
			
			if(null == event) {
				SdkLogger.error("remoteUserLogin build json fail,session is " + "******" + ",ip is " + ip + ",port is " + port +
						" ,ip is " +vec_card);
				ret =  uSDKErrorConst.RET_USDK_BUILD_JSON_ERR;
			} else {
				
				synchronized (event) {
					try {
						event.wait(5000);//等待服务器回复
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				ResponseMessage re = event.getResultEvent();
				SdkLogger.info("remoteUserLogin done,result is " + re);
				
				if(null == re) {
					mTriggerManager.deleteEventBySn(event.getSequenceNumber());
					ret =  uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
				} else {
					// Any reply, even one carrying an error code, fires the connected event before
					// that code is returned.
					mTriggerManager.fireConnectedEvent();
					uSDKErrorConst err = (uSDKErrorConst)re.getSource();
					ret = err;
				}
			}
			
		}//else
		
		return ret;
	}

	public uSDKErrorConst remoteUserLogout() {
		
		uSDKErrorConst ret = uSDKErrorConst.RET_USDK_OK;
		
		if(!mTriggerManager.isStarted()) {
			SdkLogger.error("sdk is not start,please start first!");
			ret = uSDKErrorConst.RET_USDK_NOT_START_ERR;
		} else {
			SdkLogger.info("remotelogout begin!");
			
			// Only fires the close event without waiting, so the result is OK whenever the SDK is
			// started.
			mTriggerManager.fireUdpServerClosedEvent();
		}
		
		return ret;
		
	}
	
	@SuppressWarnings("unchecked")
	protected void setDeviceAllStatus(uSDKDeviceStatusConst status) {
		
		// Every device is set and notified, even those already in that status.
		Set col = mDeviceMap.entrySet();
		
		for(Object obj : col) {
			uSDKDevice tempDevice = (uSDKDevice)( ((Map.Entry)obj).getValue() );
			tempDevice.setStatus(status);	
			
			mTriggerManager.notifyDeviceOnline(tempDevice.getDeviceMac(), status);

		}
	}
	
	public uSDKErrorConst setDeviceConfigInfo(uSDKDeviceConfigModeConst configMode,Boolean wait, uSDKDeviceConfigInfo deviceConfigInfo) {
		uSDKErrorConst ret = uSDKErrorConst.RET_USDK_OK;
		
		if(!mTriggerManager.isStarted()) {
			SdkLogger.error("sdk is not start,please start first!");
			ret = uSDKErrorConst.RET_USDK_NOT_START_ERR;
		} else if(null == deviceConfigInfo) {
			SdkLogger.error("deviceConfigInfo is null");
			ret = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
		} else {
			SdkLogger.info("setDeviceConfigInfo begin!");
			
			// The wait flag is stored on the config info before dispatch; only CONFIG_MODE_SOFTAP
			// goes to the soft-AP path, and every other mode goes to doSmartConfig.
			deviceConfigInfo.setWait(wait);

			  if(configMode == uSDKDeviceConfigModeConst.CONFIG_MODE_SOFTAP)
			    ret = doSoftApConfig(deviceConfigInfo);
			  else
			    ret = doSmartConfig(wait, deviceConfigInfo);
				
		}
		
		return ret;
		
	}
	
	
	/**
	 * Sets the same cancel flag as stopDeviceConfig without sending a packet, so only a running
	 * smartConfigV2Service loop sees it.
	 */
	protected synchronized void setSmartConfigCancelled() {
		isSmartConfigCancelled.set(true);
	}
	
	public APSmartConfigResult setSmartConfigV2(Context context, uSDKDeviceConfigInfo deviceConfigInfo) {
		SdkLogger.info("setSmartConfigV2 with default wait time");
		// 62 s default, above the 12 s minimum checked in setSmartConfigV2WithCustomWaitingTime.
		return setSmartConfigV2WithCustomWaitingTime(context, deviceConfigInfo, 62);
	}
	
	public APSmartConfigResult setSmartConfigV2(Context context, uSDKDeviceConfigInfo deviceConfigInfo, int waitForSeconds) {
		SdkLogger.info("setSmartConfigV2 with wait time " + waitForSeconds + " second");
		return setSmartConfigV2WithCustomWaitingTime(context, deviceConfigInfo, waitForSeconds);
	}
	
	public uSDKErrorConst stopDeviceConfig() {
		uSDKErrorConst ret = uSDKErrorConst.RET_USDK_OK;
		
		if(!mTriggerManager.isStarted()) {
			SdkLogger.error("sdk is not start,please start first!");
			ret = uSDKErrorConst.RET_USDK_NOT_START_ERR;
		}  else {
			SdkLogger.info("stop device config begin!");
			
			// The cancel flag is set before the packet is sent, so the polling loop stops even if
			// building or sending the packet fails.
			isSmartConfigCancelled.set(true);
			
			OutPacket event = mTriggerManager.fireDisregardSubDeviceEvent();
			if(null == event) {
				SdkLogger.error("stop device config build json error");
				ret = uSDKErrorConst.RET_USDK_OTHER;
			} else {

				synchronized (event) {
					try {
						
						event.wait(5000);//等待服务器回复
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				ResponseMessage re = event.getResultEvent();
				SdkLogger.info("stop device config done,result is " + re);
				
				if(null == re) {
					mTriggerManager.deleteEventBySn(event.getSequenceNumber());
					ret = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
				} else {
					uSDKErrorConst err = (uSDKErrorConst)re.getSource();
					ret = err;
				}
			}
		}
		
		return ret;
		
	}


	/**
	 * 返回指定类型的设备列表，ALL_TYPE 返回全部设备 */
	public ArrayList getDeviceList(uSDKDeviceTypeConst zColladeType) {
		// A new list each call, in the map's iteration order; ALL_TYPE returns every device, and
		// any other type returns only devices whose type is equal to it.
		ArrayList deviceList = new ArrayList();
		if(mDeviceMap.size() > 0) {//如果不为零
			for (Object obj : mDeviceMap.entrySet()) {
				
				if (zColladeType != uSDKDeviceTypeConst.ALL_TYPE) {
					
					if(((uSDKDevice)(((Map.Entry)obj).getValue())).getType() == zColladeType)//类型一致则加入
						deviceList.add( ((Map.Entry)obj).getValue() );
				} else {
					deviceList.add(((Map.Entry)obj).getValue());
				}
			}
		}
		
		return deviceList;
	}

	public ArrayList getDeviceList() {
		ArrayList deviceList = new ArrayList();
		if(mDeviceMap.size() > 0) {//如果不为零
			for (Object obj : mDeviceMap.entrySet()) {
				deviceList.add( ((Map.Entry)obj).getValue() );
			}
		}
		return deviceList;
	}
	
	/**
	 * Returns null when the SDK is not started, the packet cannot be built, no reply comes within
	 * 5 s, or the reply's source is not a uSDKDeviceConfigInfo.
	 */
	public uSDKDeviceConfigInfo getDeviceConfigInfo(){
        uSDKDeviceConfigInfo result = null;
        if(!mTriggerManager.isStarted()) {
            SdkLogger.error("sdk is not start,please start first!");
        } else {
            SdkLogger.info("getDeviceConfigInfo begin!");
            
            OutPacket event = mTriggerManager.fireSmartConfigResultEvent();
            if(null != event) {

                synchronized (event) {
                    try {
                        event.wait(5000);//等待服务器回复
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                
                ResponseMessage re = event.getResultEvent();
                SdkLogger.info("getDeviceConfigInfo done,result is " + re);
                
                if(null == re) {
                	mTriggerManager.deleteEventBySn(event.getSequenceNumber());
                } else if(re.getSource() instanceof uSDKDeviceConfigInfo){
					result = (uSDKDeviceConfigInfo)re.getSource();
				}
            }
        }
        return result;
    
}
}
