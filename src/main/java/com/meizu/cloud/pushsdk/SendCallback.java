package com.meizu.cloud.pushsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.meizu.cloud.pushsdk.businessmodel.BusinessMessage;

/** Result of one send through MzPushService's binder. */
public interface SendCallback extends IInterface {
    void onSend(boolean success, int signal, BusinessMessage message, String callId) throws RemoteException;

    abstract class Stub extends Binder implements SendCallback {
        public IBinder asBinder() {
            return this;
        }
    }
}
