package com.meizu.cloud.pushsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.meizu.cloud.pushsdk.businessmodel.BusinessMessage;
import com.meizu.cloud.pushsdk.businessmodel.PresenceMessageNotify;
import com.meizu.cloud.pushsdk.businessmodel.PushMessageNofityBody;
import com.meizu.cloud.pushsdk.businessmodel.SmsMessageRequest;

/** What MzPushService calls back on a client of its binder (signals are NebulaHeader.Signal ordinals). */
public interface BusinessCallback extends IInterface {
    void onRequest(int signal, BusinessMessage request, String callId) throws RemoteException;

    void onResponse(int signal, BusinessMessage response, String callId) throws RemoteException;

    void onTimeout(int signal, BusinessMessage request, BusinessMessage response, String callId) throws RemoteException;

    void onPushMessageNotify(PushMessageNofityBody body) throws RemoteException;

    void onPushPresenceNotifyMessage(PresenceMessageNotify notify) throws RemoteException;

    void onPushSMSRequestMessage(SmsMessageRequest request) throws RemoteException;

    void onExit(boolean connected) throws RemoteException;

    void onChannelStateChanged(int state) throws RemoteException;

    /** Local binder of a callback (the service and its clients run in one process). */
    abstract class Stub extends Binder implements BusinessCallback {
        public IBinder asBinder() {
            return this;
        }
    }
}
