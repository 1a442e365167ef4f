package com.norvarel.framework.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the one implementation of a service interface. An implementation sits beside its
 * interface and is named after it: IPlayerSoService → PlayerSoServiceImpl, VideoTimerService →
 * VideoTimerServiceImpl. It is made once (no-arg constructor) and kept; null when there is none.
 */
public class QKServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T get(Class<T> service) {
        Object impl = SERVICES.get(service);
        if (impl == null) {
            String pkg = service.getPackage() == null ? "" : service.getPackage().getName() + ".";
            String name = service.getSimpleName();
            if (name.length() > 1 && name.charAt(0) == 'I' && Character.isUpperCase(name.charAt(1))) {
                name = name.substring(1);
            }
            try {
                impl = Class.forName(pkg + name + "Impl").newInstance();
            } catch (Exception e) {
                return null;
            }
            SERVICES.put(service, impl);
        }
        return service.cast(impl);
    }
}
