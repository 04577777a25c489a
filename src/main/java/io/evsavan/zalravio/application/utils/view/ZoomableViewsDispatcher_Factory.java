/*
 * Builds a new ZoomableViewsDispatcher on every get call through its no-argument constructor,
 * while create hands out one shared factory.
 */
package io.evsavan.zalravio.application.utils.view;

import dagger.internal.Factory;

public final class ZoomableViewsDispatcher_Factory implements Factory<ZoomableViewsDispatcher> {
    @Override
    public ZoomableViewsDispatcher get() {
        return newInstance();
    }

    public static ZoomableViewsDispatcher_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ZoomableViewsDispatcher newInstance() {
        return new ZoomableViewsDispatcher();
    }

    /**
     * The holder delays building the shared factory until create first reads it, and JVM class
     * initialization runs that only once.
     */
    private static final class InstanceHolder {
        private static final ZoomableViewsDispatcher_Factory INSTANCE = new ZoomableViewsDispatcher_Factory();
    }
}
