/*
 * Declares a three-method Binder callback with both ends: Stub for whoever receives the results,
 * and Proxy, which asInterface returns when the listener is in another process. Each Proxy method
 * writes the interface token and its arguments into a fresh Parcel and passes it to call, which
 * transacts synchronously. onTransact enforces the token, reads the arguments back in the order
 * they were written, and calls the matching method. The two list methods move their items through
 * each bean's Parcelable CREATOR, so those classes must parcel the same way in both processes.
 */
package com.fennonor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;

import java.util.List;

/**
 * Binder callback through which the MOD plug-in (and the 64-bit MOD manager) gets answers back:
 * a method name with its JSON, the user's cloud archives, or other players' shared archives.
 * Written as aidl generates it (Stub on the receiving side, Proxy on the calling side).
 */
public interface IResultListener extends IInterface {

    void netDataCallBack(String type, String content) throws RemoteException;

    void onMyCloudFile(List<MyCloudFileEntity> list) throws RemoteException;

    void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int ftype) throws RemoteException;

    abstract class Stub extends Binder implements IResultListener {
        private static final String DESCRIPTOR = "com.fennonor.aidl.IResultListener";
        /**
         * Codes run on from the first application code in declaration order, and Stub and Proxy
         * share this numbering. Inserting a method shifts every later code.
         */
        static final int TRANSACTION_netDataCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onMyCloudFile = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPlayerCloudFile = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IResultListener) {
                return (IResultListener) local;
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
                case TRANSACTION_netDataCallBack:
                    data.enforceInterface(DESCRIPTOR);
                    netDataCallBack(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMyCloudFile:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the list item by item through MyCloudFileEntity.CREATOR.
                    onMyCloudFile(data.createTypedArrayList(MyCloudFileEntity.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPlayerCloudFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // The list is read before the int because Proxy writes it first; changing the
                    // order on one side only would misread ftype.
                    List<CloudArchiveShareVosBean> list = data.createTypedArrayList(CloudArchiveShareVosBean.CREATOR);
                    onPlayerCloudFile(list, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IResultListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Send path shared by all three Proxy methods. It takes ownership of data and recycles
             * it together with the reply, so callers must not use data after this call.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the receiving Stub reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void netDataCallBack(String type, String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(type);
                data.writeString(content);
                call(TRANSACTION_netDataCallBack, data);
            }

            @Override
            public void onMyCloudFile(List<MyCloudFileEntity> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeTypedList(list);
                call(TRANSACTION_onMyCloudFile, data);
            }

            @Override
            public void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int ftype) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeTypedList(list);
                // ftype follows the list, which is the order onTransact reads them in.
                data.writeInt(ftype);
                call(TRANSACTION_onPlayerCloudFile, data);
            }
        }
    }
}
