// Stand-in for the Flyme system weather service's AIDL interface (hand-written AIDL form); the service
// itself is the weather app's and is not part of this program.
package com.meizu.flyme.weather.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWeatherInformationService extends IInterface {
    void checkCityName(String cityName) throws RemoteException;

    void getCurrentWeatherInformationByCityID(String cityId) throws RemoteException;

    void setWeatherInfomationCallback(IWeatherInformationCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWeatherInformationService {
        static final String DESCRIPTOR = "com.meizu.flyme.weather.common.IWeatherInformationService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWeatherInformationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWeatherInformationService) {
                return (IWeatherInformationService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case FIRST_CALL_TRANSACTION:
                    data.enforceInterface(DESCRIPTOR);
                    checkCityName(data.readString());
                    break;
                case FIRST_CALL_TRANSACTION + 1:
                    data.enforceInterface(DESCRIPTOR);
                    getCurrentWeatherInformationByCityID(data.readString());
                    break;
                case FIRST_CALL_TRANSACTION + 2:
                    data.enforceInterface(DESCRIPTOR);
                    setWeatherInfomationCallback(IWeatherInformationCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IWeatherInformationService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, String text, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == FIRST_CALL_TRANSACTION + 2) {
                        data.writeStrongBinder(binder);
                    } else {
                        data.writeString(text);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void checkCityName(String cityName) throws RemoteException {
                call(FIRST_CALL_TRANSACTION, cityName, null);
            }

            @Override
            public void getCurrentWeatherInformationByCityID(String cityId) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 1, cityId, null);
            }

            @Override
            public void setWeatherInfomationCallback(IWeatherInformationCallback callback) throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 2, null, callback != null ? callback.asBinder() : null);
            }
        }
    }
}
