/*
 * Sub-device that takes the parent's connection fields and sends commands addressed by sub-device
 * number and type. Construction copies the parent's MAC, IP, status, protocol and type fields and
 * builds a key from type and number. Both execDeviceOperation overloads check that the SDK is
 * started and the attribute list is non-empty, fill a DevCmdInfo, and pass it to the inherited
 * doSendCmdWork. One overload takes a group name and returns only the error constant; the other
 * takes a group index, with -1 meaning none, and returns the full error info.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.model.DevCmdInfo;
import com.galdarix.uhome.usdk.model.SubDeviceInfo;

import java.io.Serializable;
import java.util.List;

public class uSDKComplexDevice extends uSDKDevice implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 复合设备类型：内部
     */
    public static final int COMPLEX_TYPE_INSIDE = 1;
    /**
     * 复合设备类型：外部
     */
    public static final int COMPLEX_TYPE_OUTSIDE = 2;
    
    private String subDeviceNumber;
    /**
     * subDeviceType is sent as the command code of every command from this device.
     */
    private int subDeviceType;
    private String key;

    protected uSDKComplexDevice() {

    }

    protected uSDKComplexDevice(SubDeviceInfo subDeviceInfo, uSDKDevice parentDevice) {
        this.subDeviceNumber = subDeviceInfo.ids;
        this.subDeviceType = subDeviceInfo.type;
        // The key is built by string concatenation of type then number: type 3 with number "01"
        // gives "301".
        this.key = subDeviceType + subDeviceNumber;
        // With a null parent only the number, type and key are set, and the inherited fields keep
        // their defaults.
        if (parentDevice == null) {
            SdkLogger.logError("create ComplexDevice error!,because parentDevice is null!");
            return;
        }
        // These are one-time copies, so later reassignment of the parent's status or IP is not
        // seen here.
        this.isSubscribe = parentDevice.isSubscribe;
        this.status = parentDevice.status;
        this.ip = parentDevice.ip;
        this.eProtocolVer = parentDevice.eProtocolVer;

        this.mac = parentDevice.mac;
        this.netType = parentDevice.netType;
        this.smartLinkDevfileVersion = parentDevice.smartLinkDevfileVersion;
        this.smartLinkHardwareVersion = parentDevice.smartLinkHardwareVersion;
        this.smartLinkPlatform = parentDevice.smartLinkPlatform;
        this.smartLinkSoftwareVersion = parentDevice.smartLinkSoftwareVersion;
        this.type = parentDevice.type;
        this.typeIdentifier = parentDevice.typeIdentifier;
    }

    @Override
    public uSDKErrorConst execDeviceOperation(List attrList, int sn, String groupName) {
        uSDKErrorConst errCode;
        // Before the SDK is started this returns the not-started code without looking at attrList.
        if (!SdkEventFirer.getInstance().isStarted()) {
            errCode = uSDKErrorConst.RET_USDK_NOT_START_ERR;
            SdkLogger.logWarn("sdk is not start,please start first!");
        } else {
            SdkLogger.logInfo((new StringBuilder()).append("uSDKComplexDevice execDeviceOperation begin! mac:")
                    .append(mac).append(", online:").append(status.getValue()).append(", ip:")
                    .append(ip).append(", type:").append(type.getValue()).
                    append(",netType:").append(netType.getValue()).toString());
            SdkLogger.logInfo((new StringBuilder()).append("uSDKComplexDevice execDeviceOperation cmd info is ").append(
                    attrList).toString());
            // A null or empty list gives the invalid-parameter code and nothing is sent.
            if (null != attrList && 0 != attrList.size()) {
                DevCmdInfo devInfo = new DevCmdInfo();
                devInfo.setCmdList(attrList);
                // The device id is the sub-device number, while the MAC is the one copied from the
                // parent.
                devInfo.setDevId(subDeviceNumber);
                devInfo.setMac(mac);
                devInfo.setGroupName(groupName);
                devInfo.setSerialNumber(sn);
                devInfo.setCmdCode(subDeviceType);
                // A null or empty group name marks a single command; any other text marks a group
                // command.
                if (TextUtils.isEmpty(groupName))
                    devInfo.setGroupCmd(false);
                else
                    devInfo.setGroupCmd(true);
                // Only the error constant from the returned info is passed back.
                uSDKErrorInfo errInfo = doSendCmdWork(attrList, devInfo);
                errCode = errInfo.errorConst;
            } else {
                errCode = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
                SdkLogger.logWarn((new StringBuilder()).append("uSDKComplexDevice execDeviceOperation ").append(
                        "the attrlist is null!").toString());
            }
        }
        return errCode;
    }
    
    @Override
    public uSDKErrorInfo execDeviceOperation(List attrlist, int messageId, int groupIndex) {
        uSDKErrorInfo errInfo;
        // Returns early with a new error info in which only the error constant is set.
        if (!SdkEventFirer.getInstance().isStarted()) {
            errInfo = new uSDKErrorInfo();
            errInfo.errorConst = uSDKErrorConst.RET_USDK_NOT_START_ERR;
            SdkLogger.logWarn("sdk is not start,please start first!");
            return errInfo;
        }
        SdkLogger.logInfo((new StringBuilder()).append("uSDKComplexDevice execDeviceOperation begin! mac:").append(mac)
                .append(", online:").append(status.getValue()).append(", ip:").append(
                        ip).append(", type:").append(type.getValue()).
                append(",netType:").append(netType.getValue()).toString());
        SdkLogger.logInfo((new StringBuilder()).append("uSDKComplexDevice execDeviceOperation cmd info is ").append(
                attrlist).toString());
        if (null == attrlist || 0 == attrlist.size()) {
            errInfo = new uSDKErrorInfo();
            errInfo.errorConst = uSDKErrorConst.RET_USDK_INVALID_PARA_ERR;
            SdkLogger.logWarn((new StringBuilder()).append("uSDKComplexDevice execDeviceOperation ").append(
                    "the attrlist is null!").toString());
            return errInfo;
        }
        DevCmdInfo devInfo = new DevCmdInfo();
        devInfo.setCmdList(attrlist);
        devInfo.setDevId(subDeviceNumber);
        devInfo.setMac(mac);
        devInfo.setCmdCode(subDeviceType);
        // -1 means no group, giving an empty name and a non-group command. Any other index,
        // including other negative numbers, becomes its decimal text; for example 2 gives "2" and
        // a group command.
        if (groupIndex == -1) {
            devInfo.setGroupName("");
            devInfo.setGroupCmd(false);
        } else {
            devInfo.setGroupName((new StringBuilder()).append("").append(groupIndex).toString());
            devInfo.setGroupCmd(true);
        }
        devInfo.setSerialNumber(messageId);
        errInfo = doSendCmdWork(attrlist, devInfo);
        return errInfo;
    }
    
    
    /**
     * 获取复合设备唯一标识
     * 
     * @return
     */
    public String getOwnKey() {
        // The key stays null for objects made with the no-arg constructor until setKey is called.
        return key;
    }

    /**
     * 获取子设备号
     * 
     * @return
     */
    public String getSubDeviceNumber() {
        return subDeviceNumber;
    }

    /**
     * 获取子设备类型
     * 
     * @return
     */
    public int getSubDeviceType() {
        return subDeviceType;
    }

    /**
     * The key is not recomputed here, and later calls to setSubDeviceType or setSubDeviceNumber do
     * not update it.
     */
    protected void setKey(String key) {
        this.key = key;
    }

    protected void setSubDeviceNumber(String subDeviceNumber) {
        this.subDeviceNumber = subDeviceNumber;
    }

    protected void setSubDeviceType(int subDeviceType) {
        this.subDeviceType = subDeviceType;
    }
}
