package com.brinotia.inputmethod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback interface of the keyboard's skin service (the Java form of its AIDL file). A client
 * registers it through IPinyin.registerCallback; it declares no calls of its own.
 */
public interface IPinyinListener extends IInterface {

    abstract class Stub extends Binder implements IPinyinListener {
        private static final String DESCRIPTOR = "com.brinotia.inputmethod.IPinyinListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPinyinListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPinyinListener) {
                return (IPinyinListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPinyinListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
