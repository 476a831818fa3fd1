package com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl;

/** A packet sent over an IDC virtual connection. */
public interface IIdcVConnPacket extends android.os.IInterface {
    void pre_encode() throws android.os.RemoteException;

    int length() throws android.os.RemoteException;

    void encode(byte[] outData) throws android.os.RemoteException;

    boolean decode(byte[] inOutData) throws android.os.RemoteException;
}
