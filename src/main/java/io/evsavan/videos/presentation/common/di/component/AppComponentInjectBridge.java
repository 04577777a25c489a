/*
 * Routes an untyped instance to AppComponent's typed inject for the application.
 */
package io.evsavan.videos.presentation.common.di.component;

import io.evsavan.videos.presentation.application.ZalravioApplication;

/**
 * Static bridge for AppComponent's default inject(Object): it casts to ZalravioApplication.
 */
public final class AppComponentInjectBridge {
    /**
     * A null instance passes the cast unchanged and reaches appComponent.inject as null.
     */
    public static void inject(final AppComponent appComponent, final Object instance) {
        // Any argument that is not a ZalravioApplication throws ClassCastException here.
        appComponent.inject((ZalravioApplication) instance);
    }
}
