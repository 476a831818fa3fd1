/*
 * Models one appliance as the SDK sees it: identity and network fields, an attribute map keyed by
 * name, and an alarm list, all kept current by the protected setters and compareAttrMap. It also
 * provides a command path that turns attribute lists into packets. Both execDeviceOperation
 * overloads check that SdkEventFirer is started, build a DevCmdInfo from this device's mac and
 * type, and hand it to doSendCmdWork. doSendCmdWork picks the send call by attribute-name suffix
 * and blocks the calling thread until a response is attached to the packet or 15 seconds pass.
 * Attributes and alarms live in concurrent collections, and the public getters return copies of
 * them.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.uhome.tcp.packet.OutPacket;
import com.galdarix.uhome.usdk.event.ResponseMessage;
import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.model.DevCmdInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>设备抽象类
 *
 */
public class uSDKDevice implements Serializable{
	
	private static final long serialVersionUID = -7919399627544268516L;
	
    protected uSDKDeviceNetTypeConst netType;
    protected uSDKDeviceStatusConst status;
    protected boolean isSubscribe;
    protected String mac;
    protected String ip;
    protected String typeIdentifier;
    protected String roomname;
    protected String special_id;
    /**
     * Keyed by attribute name and holding uSDKDeviceAttribute objects; compareAttrMap fills it and
     * updates values in place, and getAttributeMap hands out a copy that still shares these
     * objects.
     */
    protected ConcurrentHashMap mAttrMap;
    /**
     * Holds uSDKDeviceAlarm objects; setAlarmList and setAlarmListFromAttrList replace its
     * contents, and the copy-on-write list lets getAlarmList iterate a stable snapshot even while
     * it is being replaced.
     */
    protected CopyOnWriteArrayList mAlarmList ;
    protected uSDKDeviceTypeConst type;
    protected String eProtocolVer;	//e协议版本号
    protected String smartLinkSoftwareVersion = "";	//smartlink软件版本号
    protected String smartLinkPlatform = "";		    //固件所属的smartlink平台
    protected String smartLinkHardwareVersion = "";	//smartlink硬件版本号
    
    protected String smartLinkDevfileVersion = "";	//smartlink配置文件版本号
    protected int middle_type;
    protected uSDKTransparentMessage mTransMsg;
    
    
    // 复合类型
    public static final int COMPLEX_TYPE_ALL	= 0;
   
    
    
    /**
     * <p>内部构造函数，防止被上层调用
     */
    protected uSDKDevice() {
        mAttrMap = new ConcurrentHashMap();
        mAlarmList = new CopyOnWriteArrayList();
        // A device built this way starts unavailable and of unknown type until the setters fill it
        // in.
        status = uSDKDeviceStatusConst.STATUS_UNAVAILABLE;
        type = uSDKDeviceTypeConst.UNKNOWN;
    }

    protected uSDKDevice(String mac, String typeIdentifier, uSDKDeviceStatusConst status,
    		String smartLinkSoftwareVersion, String smartLinkPlatform) {
    	this();
    	this.mac = mac;
    	this.typeIdentifier = typeIdentifier;
    	this.status = status;
    	this.smartLinkSoftwareVersion = smartLinkSoftwareVersion;
    	this.smartLinkPlatform = smartLinkPlatform;
    }

    /**
     * <p>创建远程设备实例
     *
     * @param mac                       MAC地址
     * @param typeIdentifier            设备类型标识
     * @param status                    设备状态
     * @param smartLinkSoftwareVersion  smartlink软件版本号
     * @param smartLinkPlatform         smartlink平台
     * @return uSDKDevice       远程设备对象
     */
    public static uSDKDevice newRemoteDeviceInstance(String mac, String typeIdentifier, uSDKDeviceStatusConst status,
    		String smartLinkSoftwareVersion, String smartLinkPlatform) {
    	return new uSDKDevice(mac, typeIdentifier, status, smartLinkSoftwareVersion, smartLinkPlatform);
    }

    /**
     * <p>清除设备属性
     *
     */
    protected void clearAttributeMap() {
        // Returns without change when the map is null or already empty.
        if (null == mAttrMap || mAttrMap.isEmpty()) {
            return;
        }
        mAttrMap.clear();
    }

    /**
     * <p>比较设备属性的变化
     *
     * @param devicePropList
     * @param changeMap
     * @return true: 有属性更新; false: 属性无更新
     */
    protected Boolean compareAttrMap(List devicePropList, Map changeMap) {
        Boolean b = false;
        // A null or empty list reports no change and leaves both maps untouched; otherwise
        // changeMap must be non-null, because results are added to it without clearing it first.
        if (null == devicePropList || devicePropList.size() == 0) {
            return b;
        }

        // When nothing is stored yet, every attribute in the list is stored, also put into
        // changeMap, and the method reports a change.
        if (0 == mAttrMap.size()) { // the first time, initial the property list
            for (Object obj : devicePropList) {
                uSDKDeviceAttribute prop = (uSDKDeviceAttribute)obj;
                mAttrMap.put(prop.getAttrname(), prop);
                changeMap.put(prop.getAttrname(), prop);
            }
            b = true;
            return b;
        }

        // newMap indexes the incoming list by name, so with duplicate names the later entry wins;
        // exportFlagMap marks each incoming name as new until the loop below finds it in the
        // stored map.
        HashMap newMap = new HashMap();
        HashMap exportFlagMap = new HashMap();
        // initial the new map from the device property list
        for (Object obj : devicePropList) {
            uSDKDeviceAttribute prop = (uSDKDeviceAttribute)obj;
            newMap.put(prop.getAttrname(), prop);
            exportFlagMap.put(prop.getAttrname(), 0); // NEW: 0, CHANGED: 1, UNCHANGED: 2
        }
        // find updated properties
        for (Iterator iter = mAttrMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, uSDKDeviceAttribute> entry = (Map.Entry<String, uSDKDeviceAttribute>)iter.next();
            uSDKDeviceAttribute pCurrent = entry.getValue();
            uSDKDeviceAttribute pNew = (uSDKDeviceAttribute)newMap.get(entry.getKey());
            // Stored attributes absent from the incoming list are kept as they are; nothing is
            // ever removed here.
            if (null == pNew) {
                continue;
            }

            // Values compare as strings with equals, so "5" and "05" count as different.
            if (pCurrent.getAttrvalue().equals(pNew.getAttrvalue())) {
                exportFlagMap.put(pNew.getAttrname(), 2);
                continue;
            }

            // The stored object is updated in place, not replaced, while changeMap receives the
            // incoming object. Example: stored {A:"1", B:"2"} and incoming [A:"1", B:"3", C:"0"]
            // give flags A=2, B=1, C=0. B's stored value becomes "3", C is added below, changeMap
            // gets B and C, and the method returns true.
            pCurrent.setAttrvalue(pNew.getAttrvalue());
            exportFlagMap.put(pNew.getAttrname(), 1);
            changeMap.put(pNew.getAttrname(), pNew);
            b = true;
        }

        // add tailing properties
        for (Iterator iter = exportFlagMap.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>)iter.next();
            // Only names still flagged 0 were missing from the stored map, so they are added to it
            // as new attributes and reported in changeMap.
            if (entry.getValue() == 0) {
                uSDKDeviceAttribute pNew = (uSDKDeviceAttribute)newMap.get(entry.getKey());
                mAttrMap.put(pNew.getAttrname(), pNew);
                changeMap.put(pNew.getAttrname(), pNew);
                b = true;
            }
        }

        return b;
    }

    /**
     * <p>发送设备操作指令并等待结果
     *
     * @param attrlist         操作指令数据
     * @param devCmdInfo       指令信息
     * @return uSDKErrorInfo   错误信息
     */
    protected uSDKErrorInfo doSendCmdWork(List attrlist, DevCmdInfo devCmdInfo) {
    	uSDKErrorInfo ei = null;
    	OutPacket msgPack = null;
    	// Scans for the first attribute whose name ends with "ZV" or "ZT"; that attribute alone
    	// decides the send call and ends the scan, and later attributes are not checked.
    	for(Iterator iter = attrlist.iterator(); iter.hasNext(); ) {
    		uSDKDeviceAttribute attri = (uSDKDeviceAttribute) iter.next();
    		if(attri.getAttrname().endsWith("ZV")) {
    			// A "ZV" attribute is sent through sendDeviceAction; it is rejected with an
    			// invalid-parameter error when the command is a group command or the attribute has
    			// no value.
    			if(devCmdInfo.isGroupCmd() || null == attri.getAttrvalue()) {
    				ei = new uSDKErrorInfo();
					ei.errorConst = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
					SdkLogger.logWarn("cmd is check dev,but is use group cmd or value is null,so return error");
					return ei;    				
    			}
    			msgPack = SdkEventFirer.getInstance().fireBindMacAndTokenEvent(devCmdInfo);
    			break;
    		}
    		else if(attri.getAttrname().endsWith("ZT")) {
    			if(devCmdInfo.isGroupCmd() || null == attri.getAttrvalue()) {
    				ei = new uSDKErrorInfo();
					ei.errorConst = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
					SdkLogger.logWarn("cmd is ir,but is use group cmd or value is null,so return error");
    				return ei;
    			}
    			// For a "ZT" attribute, its value becomes the command data before
    			// sendDeviceControl is called, under the same group and null checks.
    			devCmdInfo.setData(attri.getAttrvalue());
    			msgPack = SdkEventFirer.getInstance().fireDistributeDevCmdEvent(devCmdInfo);
    			break;
    		}
    	}

    	// With no suffix match, the whole command goes through sendCommand; a null packet from any
    	// of the three calls is reported as a JSON build error.
    	if(msgPack == null)
    		msgPack = SdkEventFirer.getInstance().fireDevCmdEvent(devCmdInfo);

		if(null == msgPack) {			
			ei= new uSDKErrorInfo();
			ei.errorConst = uSDKErrorConst.RET_USDK_BUILD_JSON_ERR;
			SdkLogger.logWarn("execDeviceOperation build json fail");
		}
		else {
			// Unless the result event is already attached, blocks this thread on the packet's
			// monitor for at most 15000 ms, waiting for it; an interrupt is caught, printed and its
			// status restored, and the result is read just the same.
			synchronized(msgPack) {
				try {
					if (null == msgPack.getResultEvent())
						msgPack.wait(15000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			ResponseMessage rm = msgPack.getResultEvent();
			SdkLogger.logInfo("execDeviceOperation end, and find packet by sn " + msgPack.getSequenceNumber() + ", the result event is " + rm);
			// No result after the wait counts as a timeout; getEventBySn is called with the
			// packet's sequence number, and its return value is not used.
			if(null == rm) {
				SdkEventFirer.getInstance().deleteEventBySn(msgPack.getSequenceNumber());
				SdkLogger.logWarn("execDeviceOperation end, the result is null,so time out!packet is sn " + msgPack.getSequenceNumber() + "and delete it! ");
				ei= new uSDKErrorInfo();
				ei.errorConst = uSDKErrorConst.RET_USDK_TIMEOUT_ERR;
			}
			else {
				// A response carries its uSDKErrorInfo as the event source, and that object is
				// returned as is.
				ei = (uSDKErrorInfo) rm.getSource();
			}
		}

        return ei;
    }

	/**
	 * <p>设备操作接口
	 * @param attrlist：操作指令的数据节点，示例： [{"attrname":"ZV","attrvalue":"5"}] 
	 * @param serialNumber ：操作的序列号
	 * @param groupName :组控
	 * @return 错误码
	 * 
	 */
    public uSDKErrorConst execDeviceOperation(List attrlist, int serialNumber, String groupName) {
    	// Refuses before any logging or validation when SdkEventFirer has not been started.
    	if(!SdkEventFirer.getInstance().isStarted()) {
    		SdkLogger.logWarn("sdk is not start,please start first!");
    		return uSDKErrorConst.RET_USDK_NOT_START_ERR;
    	}
    	SdkLogger.logInfo("execDeviceOperation begin! mac:" + this.mac + ", online:" + this.status.getValue() + ", ip:" + this.ip + ", type:" + this.type.getValue() + ",netType:"+(null == this.netType ? null : this.netType.getValue())+",groupCmdName:"+groupName);
    	SdkLogger.logInfo("execDeviceOperation cmd info is " + attrlist);
    	// A null or empty list fails here, so from this method doSendCmdWork always receives at
    	// least one attribute.
    	if(null == attrlist || 0 == attrlist.size()){
    		SdkLogger.logWarn("execDeviceOperation the attrlist is null!");
            return uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
        }
    	
    	DevCmdInfo devCmdInfo = new DevCmdInfo();
    	devCmdInfo.setCmdList(attrlist);
    	// Commercial air conditioners get command code 0 and device id "all"; every other type
    	// sends a null device id.
    	if(uSDKDeviceTypeConst.COMMERCIAL_AIRCONDITION == this.type) {
    		devCmdInfo.setCmdCode(0);
    		devCmdInfo.setDevId("all");
    	}
    	else
    		devCmdInfo.setDevId(null);
    	devCmdInfo.setMac(this.mac);
    	devCmdInfo.setGroupName(groupName);
    	devCmdInfo.setSerialNumber(serialNumber);

    	// A null or empty group name means a single-device command; any other text marks a group
    	// command, which doSendCmdWork rejects for "ZV" and "ZT" attributes.
    	if(TextUtils.isEmpty(groupName)) {
			devCmdInfo.setGroupCmd(false);
		}
    	else {
    		devCmdInfo.setGroupCmd(true);
    	}
    	// Only the error constant of the result is returned; the uSDKErrorInfo itself is dropped.
    	return doSendCmdWork(attrlist, devCmdInfo).errorConst;
    }
	
	 /**
	 * <p>设备操作接口
	 * @param attrlist：操作指令的数据节点，示例： [{"attrname":"ZV","attrvalue":"5"}] 
	 * @param serialNumber ：操作的序列号
	 * @param groupCmdId :组控
	 * @return 错误码
	 * 
	 */
    public uSDKErrorInfo execDeviceOperation(List attrlist, int serialNumber, int groupCmdId) {
    	// Same flow as the String overload, but every outcome, including the not-started and
    	// empty-list failures, is returned as a uSDKErrorInfo.
    	uSDKErrorInfo ret = null;
    	if(!SdkEventFirer.getInstance().isStarted()) {
    		ret= new uSDKErrorInfo();
    		ret.errorConst = uSDKErrorConst.RET_USDK_NOT_START_ERR;
    		SdkLogger.logWarn("sdk is not start,please start first!");
    	}
    	else {
    		SdkLogger.logInfo("execDeviceOperation begin! mac:" + this.mac + ", online:" + this.status.getValue() + ", ip:" + this.ip + ", type:" + this.type.getValue() + ",netType:"+(null == this.netType ? null : this.netType.getValue())+",groupCmdName:"+groupCmdId);
        	SdkLogger.logInfo("execDeviceOperation cmd info is " + attrlist);
    		if(null == attrlist || 0 == attrlist.size()){
    			ret= new uSDKErrorInfo();
        		ret.errorConst = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
        		SdkLogger.logWarn("execDeviceOperation the attrlist is null!");
            }
        	else {
        		DevCmdInfo devCmdInfo = new DevCmdInfo();
            	devCmdInfo.setCmdList(attrlist);
            	if(uSDKDeviceTypeConst.COMMERCIAL_AIRCONDITION == this.type) {
            		devCmdInfo.setCmdCode(0);
            		devCmdInfo.setDevId("all");
            	}
            	else
            		devCmdInfo.setDevId(null);
            	devCmdInfo.setMac(this.mac);
            	// -1 means no group, and the group name is set to an empty string. Any other id is
            	// sent as its decimal text, so 12 becomes group name "12" and the command is
            	// marked as a group command.
            	if(-1 == groupCmdId) {
            		devCmdInfo.setGroupName("");
            		devCmdInfo.setGroupCmd(false);
            	}
            	else {
            		devCmdInfo.setGroupName(groupCmdId + "");
            		devCmdInfo.setGroupCmd(true);
            	}
            	devCmdInfo.setSerialNumber(serialNumber);
            	ret = doSendCmdWork(attrlist, devCmdInfo);          
        	}
    	}
 
        return ret;
    }
    
     /**
     * <p>获取设备故障列表
     *
     */
    public ArrayList getAlarmList() {
    	// Returns a new list on each call, so callers can change it without touching the stored
    	// alarms; the alarm objects themselves are shared.
    	ArrayList pArrayList = new ArrayList();
    	Iterator it = mAlarmList.iterator();
    	while(it.hasNext()) {
    		uSDKDeviceAlarm alarmValue = (uSDKDeviceAlarm)it.next();
    		pArrayList.add(alarmValue);
    	}
        return pArrayList;
    }
    
   /**
    * <p>获取设备属性列表
    *
    */
   public HashMap<String, uSDKDeviceAttribute> getAttributeMap() {
	   // A shallow copy: changing the map stays local, but calling setAttrvalue on one of its
	   // attributes changes the stored state too.
	   HashMap pMap = new HashMap();
	   if(mAttrMap.size() > 0) {
		   for(Iterator iter = mAttrMap.entrySet().iterator(); iter.hasNext();) {
			   Map.Entry entry = (Map.Entry) iter.next();
			   pMap.put(entry.getKey(), entry.getValue());
		   }
	   }
	   return pMap;
   }

    /**
     * <p>获取设备MAC地址
     *
     * @return 地址字符串
     */
    public String getDeviceMac() {
        return mac;
    }

    public String getEProtocolVer() {
    	return eProtocolVer;
    }
    
    /**
     * <p>获取设备IP地址
     *
     * @return IP地址字符串
     */
    public String getIp() {
        return ip;
    }

    public int getMiddle_type(){
    	return this.middle_type;
    }
    
    /**
     * <p>获取设备网络类型
     *
     * @return uSDKDeviceNetTypeConst
     */
    public uSDKDeviceNetTypeConst getNetType() {
        return netType;
    }

    /**
     * <p>获取设备自定义名称
     *
     * @return 名称字符串
     */
    public String getRoomname() {
        return roomname;
    }
    
    public String getSmartLinkDevfileVersion(){
    	return smartLinkDevfileVersion;
    }
    
    public String getSmartLinkHardwareVersion(){
    	return smartLinkHardwareVersion;
    }
    
    public String getSmartLinkPlatform(){
    	return smartLinkPlatform;
    }
    
    public String getSmartLinkSoftwareVersion() {
    	return smartLinkSoftwareVersion;
    }

    public String getSpecial_id() {
        return special_id;
    }

    /**
     * <p>获取设备状态
     *
     * @return 设备状态
     */
    public uSDKDeviceStatusConst getStatus() {
        return status;
    }

    public uSDKTransparentMessage getTransparentMessage() {
    	return mTransMsg;
    }

    /**
     * <p>获取设备类型
     *
     * @return uSDKDeviceTypeConst
     */
    public uSDKDeviceTypeConst getType() {
        return this.type;
    }

    /**
     * <p>获取设备类型标识
     *
     * @return 类型标识字符串
     */
    public String getTypeIdentifier() {
        return typeIdentifier;
    }

    protected boolean isSubscribe() {
        return isSubscribe;
    }

    /**
     * <p>更新设备报警信息
     *
     * @param pAlarmList 传入列表对象
     */
    protected void setAlarmList(List pAlarmList) {
        // A null or empty list leaves the existing alarms in place instead of clearing them.
        if (null == pAlarmList || 0 == pAlarmList.size()) {
            return;
        }
        mAlarmList.clear();
        Iterator it = pAlarmList.iterator();
        while(it.hasNext()) {
        	uSDKDeviceAlarm alarmItem = (uSDKDeviceAlarm)it.next();
        	mAlarmList.add(alarmItem);
        }
    }

    protected void setAlarmListFromAttrList(List attrList) {
        if (null == attrList || 0 == attrList.size()) {
            return;
        }
        mAlarmList.clear();
        Iterator it = attrList.iterator();
        while(it.hasNext()) {
        	uSDKDeviceAttribute attr = (uSDKDeviceAttribute)it.next();
        	// Each attribute becomes an alarm named after the attribute and stamped with
        	// SdkEventFirer's current timestamp; attribute values are ignored.
        	uSDKDeviceAlarm alarm = new uSDKDeviceAlarm(attr.getAttrname(), SdkEventFirer.getInstance().getCurrentTime());
        	mAlarmList.add(alarm);
        }
    }
    
    protected void setDeviceMac(String mac) {
        // A null mac is stored as an empty string.
        this.mac = null == mac ? "" : mac;
    }

    protected void setEProtocolVer(String eProtocolVer) {
    	this.eProtocolVer = eProtocolVer;
    }
    
    protected void setIp(String ip) {
        this.ip = ip;
    }

    protected void setMiddle_type(int middle_type){
    	this.middle_type = middle_type;
    }
    
    protected void setNetType(uSDKDeviceNetTypeConst netType) {
        this.netType = netType;
    }
    
    protected void setRoomname(String roomname) {
        this.roomname = null == roomname ? "" : roomname;
    }

    protected void setSmartLinkDevfileVersion(String smartLinkDevfileVersion) {
    	this.smartLinkDevfileVersion = smartLinkDevfileVersion;
    }
    
    protected void setSmartLinkHardwareVersion(String smartLinkHardwareVersion) {
    	this.smartLinkHardwareVersion	= smartLinkHardwareVersion;
    }
    
    protected void setSmartLinkPlatform(String smartLinkPlatform) {
    	this.smartLinkPlatform = smartLinkPlatform;
    }
    
    protected void setSmartLinkSoftwareVersion(String smartLinkSoftwareVersion) {
    	this.smartLinkSoftwareVersion = smartLinkSoftwareVersion;
    }

    protected void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    protected void setStatus(uSDKDeviceStatusConst status) {
        this.status = status;
    }

    protected void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    protected void setTransparentMessage(uSDKTransparentMessage transMsg) {
    	this.mTransMsg = transMsg;
    }

    protected void setType(uSDKDeviceTypeConst type) {
        this.type = type;
    }

    protected void setTypeIdentifier(String typeIdentifier) {
        this.typeIdentifier = typeIdentifier;
    }

	@Override
	public String toString() {
		// Prints the full attribute map and alarm list, but leaves out special_id and middle_type.
		return "uSDKDevice [netType=" + netType + ", status=" + status
				+ ", isSubscribe="  + isSubscribe
				+ ", mac=" + mac + ", ip=" + ip + ", typeIdentifier="
				+ typeIdentifier + ", roomname=" + roomname + ", mAttrMap="
				+ mAttrMap + ", mAlarmList=" + mAlarmList + ", type=" + type
				+ ", eProtocolVer=" + eProtocolVer
				+ ", smartLinkSoftwareVersion=" + smartLinkSoftwareVersion
				+ ", smartLinkPlatform=" + smartLinkPlatform
				+ ", smartLinkHardwareVersion=" + smartLinkHardwareVersion
				+ ", smartLinkDevfileVersion=" + smartLinkDevfileVersion
				+ ", mTransMsg=" + mTransMsg + "]";
	}
}
