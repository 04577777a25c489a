/*
 * Supplies HostSelectionInterceptor instances through Dagger's Factory interface by reading
 * Preferences from the held provider. Each get call builds a new interceptor through newInstance,
 * and each construction logs a line to Crashlytics. newInstance can also be called directly with a
 * Preferences object, skipping the provider.
 */
package io.evsavan.videos.data.network;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;

import javax.inject.Provider;

public final class HostSelectionInterceptor_Factory
        implements Factory<HostSelectionInterceptor> {
    private final Provider<Preferences> preferencesProvider;

    public HostSelectionInterceptor_Factory(Provider<Preferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public HostSelectionInterceptor get() {
        return newInstance(preferencesProvider.get());
    }

    public static HostSelectionInterceptor_Factory create(
            Provider<Preferences> preferencesProvider) {
        return new HostSelectionInterceptor_Factory(preferencesProvider);
    }

    public static HostSelectionInterceptor newInstance(
            Preferences preferences) {
        return new HostSelectionInterceptor(preferences);
    }
}
