/*
 * Dagger module that binds each repository interface to its implementation, built from injected
 * dependencies such as Preferences, Context, ZalravioDataBase, API interfaces or account objects.
 * Every method is @Provides @Singleton. Within a @Singleton-scoped component, each repository is
 * therefore constructed once on first request, and that same instance goes to every later request.
 * Providers backed by the database fetch their DAO from a ZalravioDataBase getter, and two
 * providers take no arguments at all.
 */
package io.evsavan.videos.presentation.common.di.module

import android.content.Context

import com.google.android.play.core.review.ReviewManager

import dagger.Module
import dagger.Provides

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.data.account.AccountService
import io.evsavan.videos.data.api.DeviceRepositoryImpl
import io.evsavan.videos.data.api.auth.AuthRepository
import io.evsavan.videos.data.api.battery.BatteryStatusApi
import io.evsavan.videos.data.api.battery.BatteryStatusRepository
import io.evsavan.videos.data.api.battery.BatteryStatusRepositoryImpl
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasApi
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepository
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepositoryImpl
import io.evsavan.videos.data.api.cameras.SimpleCamerasApi
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepositoryImpl
import io.evsavan.videos.data.api.remoteconfig.BarcodeScannerRemoteConfigRepositoryImpl
import io.evsavan.videos.data.api.settings.RemoteSettingsApi
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.data.api.settings.RemoteSettingsRepositoryImpl
import io.evsavan.videos.data.api.sharinglink.CameraSharedLinkApi
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepositoryImpl
import io.evsavan.videos.data.api.streams.StreamsApi
import io.evsavan.videos.data.api.streams.StreamsRepository
import io.evsavan.videos.data.api.streams.StreamsRepositoryImpl
import io.evsavan.videos.data.db.ZalravioDataBase
import io.evsavan.videos.data.repositories.AccountHolderRepositoryImpl
import io.evsavan.videos.data.repositories.AppsFlyerRepositoryImpl
import io.evsavan.videos.data.repositories.CountOfLaunchingAppRepositoryImpl
import io.evsavan.videos.data.repositories.DateOfStartingOfLastRecordingRepositoryImpl
import io.evsavan.videos.data.repositories.DateOfViewerLaunchingRepositoryImpl
import io.evsavan.videos.data.repositories.DatesOfMonitorLaunchingRepositoryImpl
import io.evsavan.videos.data.repositories.FirebaseInstanceIdRepositoryImpl
import io.evsavan.videos.data.repositories.InAppReviewRepositoryImpl
import io.evsavan.videos.data.repositories.RegistrationRepositoryImpl
import io.evsavan.videos.data.repositories.RemoteConfigRepositoryImpl
import io.evsavan.videos.data.repositories.ServerUrlRepositoryImpl
import io.evsavan.videos.domain.repositories.AccountHolderRepository
import io.evsavan.videos.domain.repositories.AppsFlyerRepository
import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository
import io.evsavan.videos.domain.repositories.CountOfLaunchingAppRepository
import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository
import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository
import io.evsavan.videos.domain.repositories.DatesOfMonitorLaunchingRepository
import io.evsavan.videos.domain.repositories.DeviceRepository
import io.evsavan.videos.domain.repositories.FirebaseInstanceIdRepository
import io.evsavan.videos.domain.repositories.InAppReviewRepository
import io.evsavan.videos.domain.repositories.RegistrationRepository
import io.evsavan.videos.domain.repositories.RemoteConfigRepository
import io.evsavan.videos.domain.repositories.ServerUrlRepository

import javax.inject.Singleton

@Module
class RepositoriesModule {

    /**
     * Dagger resolves the argument by its Preferences type, so the parameter name
     * sharedPreferenceModel plays no part.
     */
    @Provides
    @Singleton
    fun provideDeviceRepository(
        sharedPreferenceModel: Preferences
    ): DeviceRepository {
        return DeviceRepositoryImpl(
            sharedPreferenceModel
        )
    }

    /**
     * Needs an unqualified Context binding from some module of the component; without one, Dagger
     * reports a missing binding at compile time.
     */
    @Provides
    @Singleton
    fun provideBarcodeScannerRemoteConfigRepository(
        context: Context
    ): BarcodeScannerRemoteConfigRepository {
        return BarcodeScannerRemoteConfigRepositoryImpl(
            context
        )
    }

    /**
     * The repository takes only the DAO, so it depends on the database lifetime held by the
     * singleton ZalravioDataBase.
     */
    @Provides
    @Singleton
    fun provideCountOfLaunchingAppRepository(zalravioDataBase: ZalravioDataBase): CountOfLaunchingAppRepository {
        // The DAO getter runs only on the first request, because the singleton scope caches the
        // repository built from it.
        return CountOfLaunchingAppRepositoryImpl(zalravioDataBase.getCountOfLaunchingAppDao())
    }

    /**
     * Takes AccountHolder and AuthRepository, which the registration provider below also takes. If
     * those bindings are singleton-scoped, both repositories receive the same instances.
     */
    @Provides
    @Singleton
    fun provideAccountHolderRepository(
        context: Context,
        preferences: Preferences,
        authHolder: AccountHolder,
        authRepository: AuthRepository
    ): AccountHolderRepository {
        return AccountHolderRepositoryImpl(
            context,
            preferences,
            authHolder,
            authRepository
        )
    }

    /**
     * Has no dependencies, so Dagger can build it on first request and return the cached instance
     * afterwards.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigRepository(): RemoteConfigRepository {
        return RemoteConfigRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideRegistrationRepository(
        accountService: AccountService,
        accountHolder: AccountHolder,
        authRepository: AuthRepository
    ): RegistrationRepository {
        // Argument order must match the RegistrationRepositoryImpl constructor: accountService,
        // accountHolder, authRepository.
        return RegistrationRepositoryImpl(
            accountService,
            accountHolder,
            authRepository
        )
    }

    @Provides
    @Singleton
    fun provideSimpleCamerasRepository(simpleCamerasApi: SimpleCamerasApi): SimpleCamerasRepository {
        // SimpleCamerasApi has to be bound by another module included in the same component.
        return SimpleCamerasRepositoryImpl(simpleCamerasApi)
    }

    @Provides
    @Singleton
    fun provideServerUrlRepository(preferences: Preferences): ServerUrlRepository {
        // Shares the Preferences binding with the device, account holder and in-app review
        // providers.
        return ServerUrlRepositoryImpl(preferences)
    }

    @Provides
    @Singleton
    fun provideDateOfViewerLaunchingRepository(
        zalravioDataBase: ZalravioDataBase
    ): DateOfViewerLaunchingRepository {
        // The DAO is fetched inside the provider, so callers never need the database type, only
        // the repository interface.
        val dao = zalravioDataBase.getDateOfViewerLaunchingDao()
        return DateOfViewerLaunchingRepositoryImpl(dao)
    }

    @Provides
    @Singleton
    fun provideDateOfStartingOfLastRecordingRepository(
        zalravioDataBase: ZalravioDataBase
    ): DateOfStartingOfLastRecordingRepository {
        // Follows the same DAO pattern as the viewer launching provider, using its own DAO getter.
        val dao = zalravioDataBase.getDateOfStartingOfLastRecordingDao()
        return DateOfStartingOfLastRecordingRepositoryImpl(dao)
    }

    @Provides
    @Singleton
    fun provideSharedLinkRepository(sharedLinkApi: CameraSharedLinkApi): SharedLinkRepository {
        // CameraSharedLinkApi is resolved by type and must be bound elsewhere in the graph.
        return SharedLinkRepositoryImpl(sharedLinkApi)
    }

    @Provides
    @Singleton
    fun provideFirebaseInstanceIdRepository(): FirebaseInstanceIdRepository {
        // Built without arguments, like RemoteConfigRepositoryImpl.
        return FirebaseInstanceIdRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideDatesOfMonitorLaunchingRepository(
        zalravioDataBase: ZalravioDataBase
    ): DatesOfMonitorLaunchingRepository {
        // Same DAO pattern, using getDatesOfMonitorLaunchingDao.
        val dao = zalravioDataBase.getDatesOfMonitorLaunchingDao()
        return DatesOfMonitorLaunchingRepositoryImpl(dao)
    }

    @Provides
    @Singleton
    fun provideInAppReviewRepository(
        reviewManager: ReviewManager,
        preferences: Preferences
    ): InAppReviewRepository {
        // ReviewManager from the Play in-app review library must be provided elsewhere in the
        // component, alongside Preferences.
        return InAppReviewRepositoryImpl(reviewManager, preferences)
    }

    @Provides
    @Singleton
    fun provideStreamsRepository(
        streamsApi: StreamsApi
    ): StreamsRepository {
        // Wraps the StreamsApi binding in a single StreamsRepositoryImpl.
        return StreamsRepositoryImpl(streamsApi)
    }

    @Provides
    @Singleton
    fun provideLocalSettingsRepository(
        remoteSettingsApi: RemoteSettingsApi
    ): RemoteSettingsRepository {
        // Dagger matches by return type, so the method name has no effect on which binding
        // RemoteSettingsRepository resolves to.
        return RemoteSettingsRepositoryImpl(remoteSettingsApi)
    }

    @Provides
    @Singleton
    fun provideBatteryStatusRepository(
        batteryStatusApi: BatteryStatusApi
    ): BatteryStatusRepository {
        // One-argument API wrapper; BatteryStatusApi must be bound elsewhere.
        return BatteryStatusRepositoryImpl(batteryStatusApi)
    }

    @Provides
    @Singleton
    fun provideCameraphoneCamerasRepository(
        cameraphoneCamerasApi: CameraphoneCamerasApi
    ): CameraphoneCamerasRepository {
        // Same one-argument pattern, over CameraphoneCamerasApi.
        return CameraphoneCamerasRepositoryImpl(cameraphoneCamerasApi)
    }

    @Provides
    @Singleton
    fun provideAppsFlyerRepository(context: Context): AppsFlyerRepository {
        // Needs only Context, like the barcode scanner provider.
        return AppsFlyerRepositoryImpl(context)
    }

}
