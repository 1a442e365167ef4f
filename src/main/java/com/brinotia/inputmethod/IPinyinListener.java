package com.brinotia.inputmethod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface (the AIDL interface IPinyinListener, written out): a callback the app hands
 * to the keyboard's IPinyin service. It declares no calls of its own.
 */
public interface IPinyinListener extends IInterface {

    abstract class Stub extends Binder implements IPinyinListener {
        static final String DESCRIPTOR = "com.brinotia.inputmethod.IPinyinListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPinyinListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPinyinListener) {
                return (IPinyinListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPinyinListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
