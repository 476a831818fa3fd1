package com.meizu.cloud.pushsdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** MzPushService's binder: a client hands a request bundle with its callbacks (local binder, one process). */
public abstract class MessageStub extends Binder implements IInterface {
    public abstract void send(Bundle bundle, BusinessCallback businessCallback, SendCallback callback) throws RemoteException;

    public IBinder asBinder() {
        return this;
    }

    public static MessageStub asInterface(IBinder binder) {
        return binder instanceof MessageStub ? (MessageStub) binder : null;
    }
}
