package com.brinotia.inputmethod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Skin control of the keyboard process (the Java form of its AIDL file): the app asks for the skin
 * in use and has a skin package applied, through the service bound with action
 * com.brinotia.inputmethod.fast.action.
 */
public interface IPinyin extends IInterface {

    void applySkin(String skinName, int type) throws RemoteException;

    void setOptions(boolean speed, int fontSize) throws RemoteException;

    void registerCallback(IPinyinListener cb) throws RemoteException;

    void unregisterCallback(IPinyinListener cb) throws RemoteException;

    String getSkinName() throws RemoteException;

    abstract class Stub extends Binder implements IPinyin {
        private static final String DESCRIPTOR = "com.brinotia.inputmethod.IPinyin";
        static final int TRANSACTION_applySkin = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setOptions = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSkinName = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local stub when the service lives in this process, else a proxy that transacts. */
        public static IPinyin asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPinyin) {
                return (IPinyin) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_applySkin || code > TRANSACTION_getSkinName) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_applySkin:
                    applySkin(data.readString(), data.readInt());
                    break;
                case TRANSACTION_setOptions:
                    setOptions(data.readInt() != 0, data.readInt());
                    break;
                case TRANSACTION_registerCallback:
                    registerCallback(IPinyinListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(IPinyinListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    String name = getSkinName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IPinyin {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void applySkin(String skinName, int type) throws RemoteException {
                Parcel data = begin();
                data.writeString(skinName);
                data.writeInt(type);
                send(TRANSACTION_applySkin, data);
            }

            @Override
            public void setOptions(boolean speed, int fontSize) throws RemoteException {
                Parcel data = begin();
                data.writeInt(speed ? 1 : 0);
                data.writeInt(fontSize);
                send(TRANSACTION_setOptions, data);
            }

            @Override
            public void registerCallback(IPinyinListener cb) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                send(TRANSACTION_registerCallback, data);
            }

            @Override
            public void unregisterCallback(IPinyinListener cb) throws RemoteException {
                Parcel data = begin();
                data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                send(TRANSACTION_unregisterCallback, data);
            }

            @Override
            public String getSkinName() throws RemoteException {
                return send(TRANSACTION_getSkinName, begin());
            }

            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Transacts and returns the string answer (null for the calls without one). */
            private String send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return code == TRANSACTION_getSkinName ? reply.readString() : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
