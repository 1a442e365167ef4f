/*
 * Exposes a bound-service binder through which another process can switch the skin or read the
 * current skin name. onBind returns the one stub created with the service, so every client that
 * binds shares that binder. applySkin passes the name and type straight to the skin manager.
 * getSkinName reads the name kept in the skin preferences.
 */
package com.qualavel.client.support.skin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.brinotia.inputmethod.IPinyin;
import com.brinotia.inputmethod.IPinyinListener;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class IPinyinAIDLService extends Service {
    static final String TAG = "IPinyinAIDLService";

    private IPinyin.Stub stub = new IPinyin.Stub() {

        @Override
        public void applySkin(String skinName, int type) throws RemoteException {
            SkinCompatManager.getInstance().loadSkin(skinName, type);
        }

        @Override
        public void setOptions(boolean speed, int fontSize) throws RemoteException {

        }

        @Override
        public void registerCallback(IPinyinListener cb) throws RemoteException {

        }

        @Override
        public void unregisterCallback(IPinyinListener cb)
                throws RemoteException {
        }

        @Override
        public String getSkinName() throws RemoteException {
            return SkinPreference.getInstance().getSkinName();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }
}
