/*
 * Creates CameraPhoneDevicesRepositoryImpl instances for Dagger from two providers, one for
 * Repository and one for CameraPhoneDevicesApi. Callers use create to build a factory, and get
 * reads both providers and calls newInstance.
 */
package io.evsavan.videos.data.api.cameraphone.devices;

import dagger.internal.Factory;

import io.evsavan.videos.data.Repository;

import javax.inject.Provider;

public final class CameraPhoneDevicesRepositoryImpl_Factory implements Factory<CameraPhoneDevicesRepositoryImpl> {
    private final Provider<Repository> repositoryProvider;

    private final Provider<CameraPhoneDevicesApi> devicesApiProvider;

    public CameraPhoneDevicesRepositoryImpl_Factory(
            Provider<Repository> repositoryProvider,
            Provider<CameraPhoneDevicesApi> devicesApiProvider) {
        this.repositoryProvider = repositoryProvider;
        this.devicesApiProvider = devicesApiProvider;
    }

    @Override
    public CameraPhoneDevicesRepositoryImpl get() {
        // Nothing is cached here, so each get call builds a new repository from whatever the
        // providers return at that moment.
        return newInstance(repositoryProvider.get(), devicesApiProvider.get());
    }

    public static CameraPhoneDevicesRepositoryImpl_Factory create(
            Provider<Repository> repositoryProvider,
            Provider<CameraPhoneDevicesApi> devicesApiProvider) {
        return new CameraPhoneDevicesRepositoryImpl_Factory(repositoryProvider, devicesApiProvider);
    }

    /**
     * Calls the injected constructor directly, in the same argument order.
     */
    public static CameraPhoneDevicesRepositoryImpl newInstance(Repository repository, CameraPhoneDevicesApi devicesApi) {
        return new CameraPhoneDevicesRepositoryImpl(repository, devicesApi);
    }
}
