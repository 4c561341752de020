/*
 * Defines a one-method Binder contract that passes a single string, with both ends: Stub, which
 * the receiving service extends, and Proxy, which asInterface returns to a caller in another
 * process. Proxy writes the interface token and the string into a Parcel and transacts
 * synchronously. onTransact checks the token, reads the string back, calls onClickCallback and
 * writes an empty success reply.
 */
package com.fennonor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface the MOD modifier plug-in ("ggorjf" update action) calls on this app's
 * PluginModifierService: one click callback carrying "kind&&...&&..." update info.
 * Written as aidl generates it.
 */
public interface IMyMotifierAidlInterface extends IInterface {

    void onClickCallback(String s) throws RemoteException;

    abstract class Stub extends Binder implements IMyMotifierAidlInterface {
        /**
         * Both sides must use the same value, because Proxy writes it as the interface token and
         * onTransact enforces it.
         */
        private static final String DESCRIPTOR = "com.fennonor.aidl.IMyMotifierAidlInterface";
        static final int TRANSACTION_onClickCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMyMotifierAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip parceling; across
            // processes it is null and a Proxy wraps the binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMyMotifierAidlInterface) {
                return (IMyMotifierAidlInterface) local;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onClickCallback:
                    // Throws SecurityException when the caller's token differs, so data meant for
                    // another interface is never read.
                    data.enforceInterface(DESCRIPTOR);
                    onClickCallback(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMyMotifierAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onClickCallback(String s) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(s);
                    remote.transact(TRANSACTION_onClickCallback, data, reply, 0);
                    // Rethrows any exception the Stub side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
