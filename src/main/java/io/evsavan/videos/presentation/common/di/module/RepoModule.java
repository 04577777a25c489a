/*
 * Binds each repository interface to its concrete implementation, so an injection point that asks
 * for the interface receives the implementation. The @Binds methods are abstract and never called;
 * Dagger reads only their signatures, and each parameter type must itself be injectable and a
 * subtype of the return type. @Singleton makes the component keep one instance of each
 * implementation and give that same instance to every requester within its scope.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.Binds;

import io.evsavan.videos.data.api.auth.AuthRepository;
import io.evsavan.videos.data.api.auth.AuthRepositoryImpl;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepositoryImpl;
import io.evsavan.videos.data.api.cameraphone.profile.CameraPhoneProfileRepositoryImpl;
import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.data.api.cameras.CamerasRepositoryImpl;
import io.evsavan.videos.data.api.devicepairs.DevicePairRepository;
import io.evsavan.videos.data.api.devicepairs.DevicePairRepositoryImpl;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepositoryImpl;
import io.evsavan.videos.data.api.pushnotification.PushNotificationRepository;
import io.evsavan.videos.data.api.pushnotification.PushNotificationRepositoryImpl;
import io.evsavan.videos.data.api.sharedpackages.SharedPackageRepository;
import io.evsavan.videos.data.api.sharedpackages.SharedPackageRepositoryImpl;
import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository;

import javax.inject.Singleton;

@dagger.Module
public abstract class RepoModule {

    @Binds
    @Singleton
    abstract AuthRepository providesAuthRepository(AuthRepositoryImpl repository);

    @Binds
    @Singleton
    abstract CamerasRepository providesCamerasRepository(CamerasRepositoryImpl camerasRepository);

    /**
     * This interface comes from the domain package while its implementation lives in the data
     * layer, so moving either type means updating the matching import above.
     */
    @Binds
    @Singleton
    abstract CameraPhoneProfileRepository providesCameraPhoneProfileRepository(CameraPhoneProfileRepositoryImpl cameraPhoneProfileRepository);

    @Binds
    @Singleton
    abstract PushNotificationRepository providesPushNotificationRepository(PushNotificationRepositoryImpl pushNotificationRepository);

    @Binds
    @Singleton
    abstract CameraPhoneDevicesRepository providesCameraPhoneDevicesRepository(CameraPhoneDevicesRepositoryImpl cameraPhoneDevicesRepositoryImpl);

    @Binds
    @Singleton
    abstract SharedPackageRepository providesSharedPackageRepository(SharedPackageRepositoryImpl sharedPackageImpl);

    @Binds
    @Singleton
    abstract PairRequestsRepository providesPairRequestsRepository(PairRequestsRepositoryImpl pairRequestsRepositoryImpl);

    @Binds
    @Singleton
    abstract DevicePairRepository providesDevicePairRepository(DevicePairRepositoryImpl devicePairRepositoryImpl);
}
