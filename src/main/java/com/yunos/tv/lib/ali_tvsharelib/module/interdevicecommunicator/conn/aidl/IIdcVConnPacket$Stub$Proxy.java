/*
 * Client side of a Binder interface for a packet object living in another process. Each call
 * writes the interface descriptor and any arguments into a Parcel and sends them under a numeric
 * transaction code (1 pre_encode, 2 length, 3 encode, 4 decode). It then rethrows any exception
 * the remote side reported and reads the result. Both parcels are recycled in finally blocks, so
 * they return to the pool even when transact or readException throws.
 */
package com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl;

class IIdcVConnPacket$Stub$Proxy implements IIdcVConnPacket {
    private android.os.IBinder mRemote;

    IIdcVConnPacket$Stub$Proxy(android.os.IBinder remote) {
        mRemote = remote;
    }

    public android.os.IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor() {
        // Must match the token each method below writes, since an AIDL stub on the receiving side
        // checks the token against this descriptor.
        return "com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket";
    }

    // 需要的, 必须实现的方法
    public void encode(byte[] outData) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");

            // The caller's array goes out as input, and the reply is later read back into that
            // same array.
            _data.writeByteArray(outData);

            // encode
            mRemote.transact(3, _data, _reply, 0);

            _reply.readException();

            // Parcel.readByteArray fills the given array in place and throws if the reply holds a
            // different length, so outData must already have the size the remote side returns.
            _reply.readByteArray(outData);

        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    // 需要的, 必须实现的方法
    public boolean decode(byte[] inOutData) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");
            _data.writeByteArray(inOutData);

            // decode
            mRemote.transact(4, _data, _reply, 0);

            _reply.readException();

            // The remote boolean travels as an int, and any nonzero value means true.
            int ok = _reply.readInt();

            return (ok != 0);

        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    // 需要的, 必须实现的方法
    public int length() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");

            // length sends only the token; the count comes back as a single int after the
            // exception header.
            mRemote.transact(2, _data, _reply, 0);

            _reply.readException();

            return _reply.readInt();

        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

    /**
     * 初始化一个数据包. <br>
     */
    public void pre_encode() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket");

            // pre_encode
            mRemote.transact(1, _data, _reply, 0);

            // Though pre_encode returns nothing, readException still runs so that a failure on the
            // remote side surfaces here as an exception.
            _reply.readException();

        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }

}
