package com.yunos.lib.tvhelperengine.idc;

import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginResp;

public class IdcCommon {

    public enum IdcErr {
        connectFailed, connectionErr
    }

    public interface IIdcCommListener {
        void onLoginSucc(String ip, IdcPacket_LoginResp loginResp);

        void onError(IdcErr err);
    }
}
