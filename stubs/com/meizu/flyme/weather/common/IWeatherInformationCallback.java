// Stand-in for the Flyme system weather service's AIDL callback interface (hand-written AIDL form).
package com.meizu.flyme.weather.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWeatherInformationCallback extends IInterface {
    void onSuccess(int type, String subType, String msg) throws RemoteException;

    void onError(int type, String subType, String msg) throws RemoteException;

    void onOther(int type, String subType, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IWeatherInformationCallback {
        static final String DESCRIPTOR = "com.meizu.flyme.weather.common.IWeatherInformationCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWeatherInformationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWeatherInformationCallback) {
                return (IWeatherInformationCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int type = data.readInt();
            String subType = data.readString();
            String msg = data.readString();
            if (code == FIRST_CALL_TRANSACTION) {
                onSuccess(type, subType, msg);
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                onError(type, subType, msg);
            } else {
                onOther(type, subType, msg);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IWeatherInformationCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, int type, String subType, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeString(subType);
                    data.writeString(msg);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(int type, String subType, String msg) throws RemoteException {
                call(FIRST_CALL_TRANSACTION, type, subType, msg);
            }

            @Override
            public void onError(int type, String subType, String msg) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 1, type, subType, msg);
            }

            @Override
            public void onOther(int type, String subType, String msg) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 2, type, subType, msg);
            }
        }
    }
}
