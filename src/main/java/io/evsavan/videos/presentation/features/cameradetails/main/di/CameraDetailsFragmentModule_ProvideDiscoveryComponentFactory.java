/*
 * Supplies a DiscoveryComponent by taking a Context from its provider and passing it to the
 * module's provideDiscoveryComponent, rejecting a null result. get() and the static method follow
 * one path, and create only wraps the constructor.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.cameraphone.components.discovery.DiscoveryComponent;

import javax.inject.Provider;

public final class CameraDetailsFragmentModule_ProvideDiscoveryComponentFactory implements Factory<DiscoveryComponent> {
    private final Provider<Context> contextProvider;
    private final CameraDetailsFragmentModule module;

    public CameraDetailsFragmentModule_ProvideDiscoveryComponentFactory(CameraDetailsFragmentModule cameraDetailsFragmentModule, Provider<Context> contextProvider) {
        this.module = cameraDetailsFragmentModule;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public DiscoveryComponent get() {
        // The Context is fetched on every call, so each component is built from whatever Context
        // the provider returns at that moment.
        return provideDiscoveryComponent(this.module, this.contextProvider.get());
    }

    public static CameraDetailsFragmentModule_ProvideDiscoveryComponentFactory create(CameraDetailsFragmentModule cameraDetailsFragmentModule, Provider<Context> contextProvider) {
        return new CameraDetailsFragmentModule_ProvideDiscoveryComponentFactory(cameraDetailsFragmentModule, contextProvider);
    }

    /**
     * A null from the module raises a NullPointerException with the message shown instead of being
     * handed to the caller.
     */
    public static DiscoveryComponent provideDiscoveryComponent(CameraDetailsFragmentModule cameraDetailsFragmentModule, Context context) {
        return Preconditions.checkNotNull(cameraDetailsFragmentModule.provideDiscoveryComponent(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
