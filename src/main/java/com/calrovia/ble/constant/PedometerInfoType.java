package com.calrovia.ble.constant;

/**
 * 计步设备上传信息类型
 */
public enum PedometerInfoType {
    /**脚环上传用户信息 */
    PEDOMETER_USER_MESSAGE,
    /**脚环上传当前状态*/
    PEDOMETER_CURRENT_STATE,
    /**脚环上传周目标状态*/
    PEDOMETER_WEEK_TARGET_STATE;
}
