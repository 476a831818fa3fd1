/*
 * Callback that requestStatusThenRun arms; when the status answer arrives it copies only the
 * device warning into currentData.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot.control;

/**
 * 获取设备状态后调用,同步警告信息
 */
class StatusRefreshRunnable implements Runnable
{
    final CleaningRobotController controller;

    StatusRefreshRunnable(CleaningRobotController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.copyWarn(controller.originalData, controller.currentData);
    }
}
