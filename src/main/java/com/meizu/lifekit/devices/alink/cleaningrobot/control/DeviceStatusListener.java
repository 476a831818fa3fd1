/*
 * Receives ALink answers to a controller's get-status and set-status requests and reconciles its
 * two snapshots. A status answer is parsed into raw data and folded into originalData; then either
 * the pending callback runs or currentData is overwritten. A successful set copies currentData
 * into originalData, while a failed get or set copies originalData back over currentData.
 * Listeners hear each outcome, and every failure also reports an error code.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot.control;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.aliyun.alink.business.alink.ALinkRequest;
import com.aliyun.alink.business.alink.ALinkResponse;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotRawData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NumericUtil;
import com.meizu.lifekit.utils.common.JsonUtils;

class DeviceStatusListener implements ALinkBusiness.IListener
{
    final CleaningRobotController controller;

    DeviceStatusListener(CleaningRobotController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onSuccess(ALinkRequest req, ALinkResponse rsp)
    {
        Logger2.log("CleaningRobot onSuccess", JsonUtils.parser.toJson(req) + "   response : " + JsonUtils.parser.toJson(rsp));
        String method = req.getMethod();
        if ("open.getDeviceStatus".equals(method))
        {
            CleaningRobotRawData rawData = JsonUtils.parser.fromJson(rsp.getResult().data.toString(), CleaningRobotRawData.class);
            controller.refreshFromRawData(rawData);
            // An answer to a request sent before requestStatusThenRun's own one: the change stays
            // in currentData, and the callback and the listeners wait for the last answer.
            if (--controller.statusRequests > 0 && controller.pendingStatusCallback != null)
            {
                // Example: with two requests out, the first answer lowers the count to 1 and
                // returns here, and the second lowers it to 0 and runs the callback.
                return;
            }
            // With no callback, the fresh device state replaces every field of currentData, so
            // unsent edits are dropped.
            if (controller.pendingStatusCallback == null)
            {
                Logger2.log("CleaningRobotControlWrapper", "mWhenGetDeviceStatusSuccessRunnable == null");
                CleaningRobotController.copyData(controller.originalData, controller.currentData);
            }
            else
            {
                // Cleared after running, so the callback fires only once per requestStatusThenRun.
                controller.pendingStatusCallback.run();
                controller.pendingStatusCallback = null;
            }
            for (CleaningRobotListener listener : controller.listeners)
            {
                listener.onGetStatusSuccess();
            }
        }
        else if ("open.setDeviceStatus".equals(method))
        {
            // Clearing the warning before the copy leaves neither snapshot with a warning after a
            // confirmed set.
            controller.currentData.setWarn(null);
            CleaningRobotController.copyData(controller.currentData, controller.originalData);
            for (CleaningRobotListener listener : controller.listeners)
            {
                listener.onDataChanged();
            }
        }
    }

    @Override
    public void onFailed(ALinkRequest req, ALinkResponse rsp)
    {
        Logger2.log("CleaningRobot onFailed", JsonUtils.parser.toJson(req) + "   response :" + JsonUtils.parser.toJson(rsp));
        String method = req.getMethod();
        if ("open.getDeviceStatus".equals(method))
        {
            controller.statusRequests--;
            // Rolls back unsent edits so the UI shows the last known device state.
            CleaningRobotController.copyData(controller.originalData, controller.currentData);
            for (CleaningRobotListener listener : controller.listeners)
            {
                listener.onGetStatusFailed();
            }
        }
        else if ("open.setDeviceStatus".equals(method))
        {
            CleaningRobotController.copyData(controller.originalData, controller.currentData);
            for (CleaningRobotListener listener : controller.listeners)
            {
                listener.onSetStatusFailed();
            }
        }
        else
        {
            Logger2.log("CleaningRobot Failed其他", "");
        }
        // The error code is the numeric result code, or 0 when the result is missing or its code
        // is not numeric. For example, "4001" gives 4001 and "abc" gives 0.
        int errorCode = (rsp.getResult() != null) && NumericUtil.isNumeric(rsp.getResult().code) ? Integer.valueOf(rsp.getResult().code) : 0;
        String description = rsp.getResult() != null ? rsp.getResult().description : null;
        // onError follows the method-specific callback on every failure, including methods handled
        // by neither branch.
        for (CleaningRobotListener listener : controller.listeners)
        {
            listener.onError(errorCode, description);
        }
    }

    @Override
    public boolean needUISafety()
    {
        return true;
    }
}
