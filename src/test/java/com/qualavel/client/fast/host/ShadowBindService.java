package com.qualavel.client.fast.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of binding the app's own services: the system creates the service the intent
 * resolves to in the manifest and hands its onBind binder to the connection; this host hands no
 * binder unless one is registered. Registers the service's binder first, once a service, on the
 * main thread.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowBindService extends ShadowContextImpl {
    private static final Map<ComponentName, Service> CREATED = new HashMap<>();
    /** The application the services were created for (each test has its own; the resetter doesn't run for this shadow). */
    private static android.app.Application createdFor;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // The system creates the service and connects on the main thread.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> bindService(intent, connection, flags));
            return true;
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (app != createdFor) {
            CREATED.clear();
            createdFor = app;
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        if (!found.isEmpty() && app.getPackageName().equals(found.get(0).serviceInfo.packageName)) {
            ComponentName name = new ComponentName(app.getPackageName(), found.get(0).serviceInfo.name);
            if (!CREATED.containsKey(name)) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name.getClassName());
                    Service service = Robolectric.buildService(cls, intent).create().get();
                    CREATED.put(name, service);
                    shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(intent));
                } catch (ClassNotFoundException e) {
                    CREATED.put(name, null);
                }
            }
        }
        return super.bindService(intent, connection, flags);
    }

    @Resetter
    public static void reset() {
        CREATED.clear();
    }
}
