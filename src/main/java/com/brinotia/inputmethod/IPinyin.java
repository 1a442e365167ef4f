/*
 * Binder interface through which one process drives the keyboard's pinyin service: apply a skin,
 * set speed and font size, add or remove an IPinyinListener, and read the current skin name. The
 * service side extends Stub and implements the five methods, and onTransact unpacks each incoming
 * parcel and calls them. Callers get an IPinyin from Stub.asInterface. In the same process that is
 * the Stub itself; otherwise it is a Proxy that writes the arguments into a parcel in the order
 * onTransact reads them and sends it through the binder.
 */
package com.brinotia.inputmethod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (the AIDL interface IPinyin, written out): how the app controls the keyboard
 * from its own process: apply a skin, set options, (un)register a listener, read the skin name.
 * Stub is the keyboard's side; asInterface gives the app a proxy that calls it through the binder.
 */
public interface IPinyin extends IInterface {

    void applySkin(String skinName, int type) throws RemoteException;

    void setOptions(boolean speed, int fontSize) throws RemoteException;

    void registerCallback(IPinyinListener cb) throws RemoteException;

    void unregisterCallback(IPinyinListener cb) throws RemoteException;

    String getSkinName() throws RemoteException;

    abstract class Stub extends Binder implements IPinyin {
        static final String DESCRIPTOR = "com.brinotia.inputmethod.IPinyin";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, and onTransact relies on this to
         * range-check incoming calls. A new method needs the next number, plus a case in
         * onTransact and a method in Proxy.
         */
        static final int TRANSACTION_applySkin = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setOptions = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSkinName = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process returns the Stub directly, with no
         * parceling. Any other binder gets a Proxy.
         */
        public static IPinyin asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPinyin) {
                return (IPinyin) local;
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
            // Codes outside FIRST_CALL_TRANSACTION through FIRST_CALL_TRANSACTION + 4 go to
            // Binder's own handling. For codes in range, enforceInterface below throws if the
            // caller's interface token does not match DESCRIPTOR.
            if (code < TRANSACTION_applySkin || code > TRANSACTION_getSkinName) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_applySkin:
                    applySkin(data.readString(), data.readInt());
                    break;
                case TRANSACTION_setOptions:
                    // Java evaluates arguments left to right, so the flag is read before the font
                    // size, matching the write order in Proxy.setOptions. Any nonzero int means
                    // true.
                    setOptions(data.readInt() != 0, data.readInt());
                    break;
                case TRANSACTION_registerCallback:
                    // A null binder from the caller arrives here as a null listener.
                    registerCallback(IPinyinListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(IPinyinListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                // Only the getSkinName code reaches default, because the range check has already
                // filtered out the rest. It returns early because its reply carries a string after
                // the no-exception marker.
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
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends a synchronous call (flags 0) and returns the reply, which the caller must
             * recycle. The data parcel is always recycled here. The reply is recycled too if
             * transact or readException throws; readException rethrows an exception the service
             * recorded in the reply.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token that onTransact checks with
             * enforceInterface.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void applySkin(String skinName, int type) throws RemoteException {
                Parcel data = start();
                data.writeString(skinName);
                data.writeInt(type);
                call(TRANSACTION_applySkin, data).recycle();
            }

            @Override
            public void setOptions(boolean speed, int fontSize) throws RemoteException {
                Parcel data = start();
                data.writeInt(speed ? 1 : 0);
                data.writeInt(fontSize);
                call(TRANSACTION_setOptions, data).recycle();
            }

            @Override
            public void registerCallback(IPinyinListener cb) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(cb == null ? null : cb.asBinder());
                call(TRANSACTION_registerCallback, data).recycle();
            }

            @Override
            public void unregisterCallback(IPinyinListener cb) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(cb == null ? null : cb.asBinder());
                call(TRANSACTION_unregisterCallback, data).recycle();
            }

            @Override
            public String getSkinName() throws RemoteException {
                // The string is read after call has consumed the no-exception marker, matching the
                // order in which onTransact wrote them.
                Parcel reply = call(TRANSACTION_getSkinName, start());
                String name = reply.readString();
                reply.recycle();
                return name;
            }
        }
    }
}
