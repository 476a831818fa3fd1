package com.meizu.lifekit.devices.alink.cleaningrobot;

/**
 * Description:选择时间回调监听
 */
interface HourMinuteSelectCallback {
    /**
     * 确定
     *
     * @param hour   当前选择小时值
     * @param minute 当前选择分钟值
     */
    void onConfirm(String hour, String minute);

    /**
     * 取消
     */
    void onCancel();
}
