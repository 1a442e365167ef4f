/*
 * Creates service instances through the subclass's newService. Without singleton it builds a fresh
 * instance on every create call; with singleton it builds one instance and caches it in a volatile
 * field, using double-checked locking. Construction failures are printed and rethrown as
 * IllegalStateException.
 */
package com.norvarel.framework.core.service;

/**
 * 针对有构造方法的类延迟加载 创建对象实例
 */
public abstract class LazyConstructorServiceCreator<T> implements ServiceCreator<T> {

    protected final boolean singleton;

    protected final Class<? extends T> implementClass;

    protected volatile T result = null;

    public LazyConstructorServiceCreator(Class<? extends T> implementClass, boolean singleton) {
        this.implementClass = implementClass;
        this.singleton = singleton;
    }

    @Override
    public T create(Object... initArgs) {

        if (!singleton) {

            try {
                return newService(implementClass, initArgs);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
        // Reads the volatile field once, so a cached instance costs only one read; in singleton
        // mode, arguments passed after the first success are ignored.
        T current = result;
        if (current != null) {
            return current;
        }

        synchronized (this) {
            if (result != null) {
                return result;
            }

            try {
                // If newService throws, result stays null, so the next create call tries to
                // construct again.
                result = newService(implementClass, initArgs);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }

        return result;
    }



    protected abstract T newService(Class<? extends T> implementClass, Object... initArgs);
}
