/*
 * Mutable holder for a device id, a member id and a UserInfoType; all three start null and are
 * filled only through setters.
 */
package com.calrovia.ble.bean;

import com.calrovia.ble.protocol.UserInfoType;

/**
 * 同步个人信息成功监听
 */
public class WriteRequestInfo {
    private String                    deviceId;
    private String                    memberId;
    /**
     * Has a setter but no getter, so outside this class its value shows only through toString.
     */
    private UserInfoType userInfoType;
    public String getDeviceId() {
        return deviceId;
    }
    public void setUserInfoType(UserInfoType userInfoType) {
        this.userInfoType = userInfoType;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public String getMemberId() {
        return memberId;
    }
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String toString() {
        // Fields that were never set print as the text null.
        return "WriteSuccessListener [deviceId=" + deviceId + ", memberId=" + memberId + ", userInfoType=" + userInfoType + "]";
    }

}
