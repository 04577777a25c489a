/*
 * Supplies a SharingLinkRemoteConfigRepository by calling the module's
 * provideSharingRemoteConfigRepository, which takes no arguments. No providers are involved, and
 * the module is the only field.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository;

public final class CameraDetailsFragmentModule_ProvideSharingRemoteConfigRepositoryFactory implements Factory<SharingLinkRemoteConfigRepository> {
    private final CameraDetailsFragmentModule module;

    public CameraDetailsFragmentModule_ProvideSharingRemoteConfigRepositoryFactory(CameraDetailsFragmentModule cameraDetailsFragmentModule) {
        this.module = cameraDetailsFragmentModule;
    }

    @Override // javax.inject.Provider
    public SharingLinkRemoteConfigRepository get() {
        // No result is stored, so whether repeated calls share one repository depends solely on
        // the module method.
        return provideSharingRemoteConfigRepository(this.module);
    }

    public static CameraDetailsFragmentModule_ProvideSharingRemoteConfigRepositoryFactory create(CameraDetailsFragmentModule cameraDetailsFragmentModule) {
        return new CameraDetailsFragmentModule_ProvideSharingRemoteConfigRepositoryFactory(cameraDetailsFragmentModule);
    }

    /**
     * Wraps the module call in a null check, turning a null return into a NullPointerException
     * that carries the message shown.
     */
    public static SharingLinkRemoteConfigRepository provideSharingRemoteConfigRepository(CameraDetailsFragmentModule cameraDetailsFragmentModule) {
        return Preconditions.checkNotNull(cameraDetailsFragmentModule.provideSharingRemoteConfigRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
