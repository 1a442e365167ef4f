/*
 * Keeps one service instance per class key in a static concurrent map. Registering a key again
 * replaces the earlier instance, and lookup casts the result without a check.
 */
package common.biz;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务注册管理器
 */
public class ServiceManager {
    private static final ConcurrentHashMap<Class, Object> SERVICE_MAP = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> key, T service) {
        SERVICE_MAP.put(key, service);
    }

    public static <T> T getService(Class<T> key) {
        return (T) SERVICE_MAP.get(key);
    }
}
