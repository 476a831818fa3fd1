package com.yunos.lib.tvhelperengine.idc;

import android.os.Handler;
import android.os.Message;

import com.yunos.lib.tvhelperengine.idc.IdcCommon.IdcErr;

/** Reports a connection that could not even be opened, after the connect call has returned. */
class IdcConnExceptionHandler extends Handler {

    final IdcCommunicator communicator;

    IdcConnExceptionHandler(IdcCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != communicator.mCommListener) {
            communicator.mCommListener.onError(IdcErr.connectFailed);
        }
    }
}
