/*
 * Binder interface with seven methods. Stub decodes incoming transactions and calls the
 * implementation, and Proxy encodes calls for a remote binder. Each call writes the interface
 * token first, then its arguments in declaration order. The other side must read them in that same
 * order and answer with a no-exception header, then any return value. Booleans travel as the ints
 * 1 or 0.
 */
package com.fennonor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the 64-bit MOD manager's service: it runs 64-bit games' archive requests
 * ("kind##archive path##package##user id##token..."), answering through an {@link IResultListener},
 * tells whether it holds the storage permission and whether an archive file exists on its side.
 * The MOD plug-in binds the same interface on this app's PluginModifierService, which also answers
 * queryWork, sendStartSuccess and onClickCallback. Written as aidl generates it.
 */
public interface IMainAppService extends IInterface {

    /**
     * Returns nothing itself; any answer comes through listener, which may be null.
     */
    void getNetData(String obj, IResultListener listener) throws RemoteException;

    void disconnect() throws RemoteException;

    boolean hasExternalPremission() throws RemoteException;

    boolean cloudFileExit(String path) throws RemoteException;

    String queryWork(int id, String params) throws RemoteException;

    void sendStartSuccess(String packageName) throws RemoteException;

    String onClickCallback(String s) throws RemoteException;

    abstract class Stub extends Binder implements IMainAppService {
        private static final String DESCRIPTOR = "com.fennonor.aidl.IMainAppService";
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, and both sides must
         * share this numbering. Adding a method at the end keeps the existing codes, while
         * reordering makes older callers reach the wrong method.
         */
        static final int TRANSACTION_getNetData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_hasExternalPremission = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_cloudFileExit = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_queryWork = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_sendStartSuccess = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onClickCallback = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object when the
            // caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process so no
         * parceling happens, and otherwise a Proxy that sends every call over the binder.
         */
        public static IMainAppService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMainAppService) {
                return (IMainAppService) local;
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
                // A descriptor query is answered without the token check, so another process can
                // learn the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getNetData:
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so a parcel meant for another interface is never read as this
                    // one.
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder may give null, and asInterface then passes a null listener
                    // to the implementation.
                    getNetData(data.readString(), IResultListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_disconnect:
                    data.enforceInterface(DESCRIPTOR);
                    disconnect();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_hasExternalPremission:
                    data.enforceInterface(DESCRIPTOR);
                    // The reply header is written before the value because Proxy calls
                    // readException before readInt.
                    boolean has = hasExternalPremission();
                    reply.writeNoException();
                    reply.writeInt(has ? 1 : 0);
                    return true;
                case TRANSACTION_cloudFileExit:
                    data.enforceInterface(DESCRIPTOR);
                    boolean exists = cloudFileExit(data.readString());
                    reply.writeNoException();
                    reply.writeInt(exists ? 1 : 0);
                    return true;
                case TRANSACTION_queryWork:
                    data.enforceInterface(DESCRIPTOR);
                    String work = queryWork(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(work);
                    return true;
                case TRANSACTION_sendStartSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    sendStartSuccess(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onClickCallback:
                    data.enforceInterface(DESCRIPTOR);
                    String answer = onClickCallback(data.readString());
                    reply.writeNoException();
                    reply.writeString(answer);
                    return true;
                default:
                    // Unknown codes go to Binder's default handling, which returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMainAppService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends the call synchronously (flags 0), rethrows any exception the remote wrote, and
             * recycles the request parcel in the finally block. The caller owns the reply and must
             * recycle it after reading its value.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token, which Stub checks through
             * enforceInterface.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void getNetData(String obj, IResultListener listener) throws RemoteException {
                Parcel data = start();
                data.writeString(obj);
                // Sending the listener's binder lets the remote side build its own IResultListener
                // proxy; a null listener is written as a null binder.
                data.writeStrongBinder(listener == null ? null : listener.asBinder());
                // With no return value, the reply is recycled as soon as readException has passed.
                call(TRANSACTION_getNetData, data).recycle();
            }

            @Override
            public void disconnect() throws RemoteException {
                call(TRANSACTION_disconnect, start()).recycle();
            }

            @Override
            public boolean hasExternalPremission() throws RemoteException {
                Parcel reply = call(TRANSACTION_hasExternalPremission, start());
                // Any non-zero int reads as true, matching the 1 or 0 that Stub writes.
                boolean has = reply.readInt() != 0;
                reply.recycle();
                return has;
            }

            @Override
            public boolean cloudFileExit(String path) throws RemoteException {
                Parcel data = start();
                data.writeString(path);
                Parcel reply = call(TRANSACTION_cloudFileExit, data);
                boolean exists = reply.readInt() != 0;
                reply.recycle();
                return exists;
            }

            @Override
            public String queryWork(int id, String params) throws RemoteException {
                Parcel data = start();
                data.writeInt(id);
                data.writeString(params);
                Parcel reply = call(TRANSACTION_queryWork, data);
                // readString gives null when the remote returned null.
                String work = reply.readString();
                reply.recycle();
                return work;
            }

            @Override
            public void sendStartSuccess(String packageName) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                call(TRANSACTION_sendStartSuccess, data).recycle();
            }

            @Override
            public String onClickCallback(String s) throws RemoteException {
                Parcel data = start();
                data.writeString(s);
                Parcel reply = call(TRANSACTION_onClickCallback, data);
                String answer = reply.readString();
                reply.recycle();
                return answer;
            }
        }
    }
}
