/*
 * Static factories that build DeviceInfo and VehicleInfo models from strings, with no instance
 * state involved.
 */
package com.meizu.lifekit.devices.gooddriver;

import com.prirevan.gooddriver.model.DeviceInfo;
import com.prirevan.gooddriver.model.VehicleInfo;

/**驾驶行为相关
 * 以工具类提供，无需实例化
 */
public class GoodDriverErrors {

    private static final String tag = GoodDriverErrors.class.getSimpleName();

    /**
     * 用给定信息生成设备信息实体
     */
    public static DeviceInfo newError(String message) {
        return new DeviceInfo(message);
    }

    /**
     * 生成车辆信息，并用 message 进行设置
     */
    public static VehicleInfo newErrorWithMessage(final String documents, final String message) {
        // The two steps run in order: documents goes to the constructor, then message is parsed
        // into that instance's settings, and any exception from parseSettings reaches the caller.
        VehicleInfo vehicleInfo = new VehicleInfo(documents);
        vehicleInfo.parseSettings(message);
        return vehicleInfo;
    }
}
