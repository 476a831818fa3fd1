package com.yunos.lib.tvhelperengine.idc;

import com.yunos.lib.tvhelperengine.idc.IdcCommon.IdcErr;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcOnConnect;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

/** Once the TCP connection to the box is up: listen for packets and log in. */
class IdcCommunicatorOnConnect implements IIdcOnConnect {

    final IdcCommunicator communicator;

    IdcCommunicatorOnConnect(IdcCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void onConnect(IdcConnection conn, boolean connOK) {
        LogEx.i(communicator.tag(), "connect result: " + connOK);
        if (!connOK) {
            communicator.mCommListener.onError(IdcErr.connectFailed);
            return;
        }
        conn.setSupremeConnectionListener(communicator.mSupremeConnListener);
        conn.registerConnectionListener(communicator.mLoginListener);
        conn.startRecvPacket();
        communicator.loginToServer();
    }
}
