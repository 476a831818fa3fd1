package com.calrovia.ble.constant;

/**
 * 设备系列类型
 */
public enum DeviceType {
    /**未知设备   */
    UNKNOWN,
    /**体重秤设备   */
    WEIGHT_SCALE,
    /**计步（脚环）*/
    PEDOMETER,
    
    /** 厨房秤*/
    KITCHEN_SCALE,
    /** 身高尺*/
    HEIGHT_RULER,
    /** 血压计*/
    SPHYGMOMANOMETER,
    /**体脂秤*/
    FAT_SCALE,
}
