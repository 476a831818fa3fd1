/*
 * Routes a data result to the controller. Successful server JSON is parsed into the controller's
 * lastData and announced with message 4113. An unsuccessful result that still carries text, such
 * as a live weight, is posted as message 4115 with that text as its object.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.os.Message;

import com.meizu.lifekit.entity.fenvatia.FenvatiaData;
import com.meizu.lifekit.utils.common.Logger;

class FenvatiaDataCallback implements DataResultListener {
    final BleEventReceiver receiver;

    FenvatiaDataCallback(BleEventReceiver eventReceiver){
        receiver = eventReceiver;
    }

    public void onDataResult(boolean success, String result) {
        if (success) {
            Logger.logVerbose(FenvatiaController.TAG, "get json data" + result);
            receiver.device.lastData = new FenvatiaData();
            receiver.device.lastData = FenvatiaManager.getInstance().parseFenvatiaData(result);
            if (receiver.device.lastData != null) {
                Logger.logVerbose(FenvatiaController.TAG, receiver.device.lastData.toString());
                Logger.logVerbose(FenvatiaController.TAG, "REFRESH_DATA");
                receiver.device.handler.sendEmptyMessage(4113);

            }
        } else if (result != null) {
            Logger.logVerbose(FenvatiaController.TAG, "FenvatiaActivity.REFRESH_WEIGHT");
            Message _Msg = receiver.device.handler.obtainMessage(4115, result);
            _Msg.sendToTarget();
        }
    }
}
