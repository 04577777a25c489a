/*
 * Supplies a ScanWebRemoteConfigRepository straight from the module. The module method takes no
 * arguments, so the module instance is the only state this class holds.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.repositories.ScanWebRemoteConfigRepository;

public final class CameraDetailsFragmentModule_ProvideScanWebRemoteConfigRepositoryFactory implements Factory<ScanWebRemoteConfigRepository> {
    private final CameraDetailsFragmentModule module;

    public CameraDetailsFragmentModule_ProvideScanWebRemoteConfigRepositoryFactory(CameraDetailsFragmentModule cameraDetailsFragmentModule) {
        this.module = cameraDetailsFragmentModule;
    }

    @Override // javax.inject.Provider
    public ScanWebRemoteConfigRepository get() {
        // Each call reaches the module again, because this class keeps no copy of an earlier
        // result.
        return provideScanWebRemoteConfigRepository(this.module);
    }

    public static CameraDetailsFragmentModule_ProvideScanWebRemoteConfigRepositoryFactory create(CameraDetailsFragmentModule cameraDetailsFragmentModule) {
        return new CameraDetailsFragmentModule_ProvideScanWebRemoteConfigRepositoryFactory(cameraDetailsFragmentModule);
    }

    /**
     * Throws a NullPointerException with the given message if the module's method returns null, so
     * callers never receive null from this path.
     */
    public static ScanWebRemoteConfigRepository provideScanWebRemoteConfigRepository(CameraDetailsFragmentModule cameraDetailsFragmentModule) {
        return Preconditions.checkNotNull(cameraDetailsFragmentModule.provideScanWebRemoteConfigRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
