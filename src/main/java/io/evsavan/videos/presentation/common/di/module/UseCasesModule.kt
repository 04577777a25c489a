/*
 * Declares Dagger provider methods that build the app's domain use cases from repositories, APIs
 * and other objects already in the dependency graph. Every method carries @Provides and
 * @Singleton, so within one singleton-scoped component each constructor runs at most once and all
 * injection sites share that instance. Dagger picks a provider by its return type, not its method
 * name, and fills its parameters from other bindings. Some of those parameters are produced here
 * too: GetProfileAndSaveToCacheUseCase feeds UpdateProfileCacheEveryFifteenSeconds, and the two
 * launch-count use cases feed LaunchDatesLogger. The module keeps no state of its own, and Dagger
 * sets creation order from these dependency edges, not from the order of methods in the class.
 */
package io.evsavan.videos.presentation.common.di.module

import android.content.Context

import dagger.Module
import dagger.Provides

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.data.account.AccountService
import io.evsavan.videos.data.api.battery.BatteryStatusRepository
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesApi
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository
import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.data.api.pushnotification.PushNotificationRepository
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.data.api.streams.StreamsRepository
import io.evsavan.videos.domain.models.calendar.CalendarImpl
import io.evsavan.videos.domain.repositories.AccountHolderRepository
import io.evsavan.videos.domain.repositories.AppsFlyerRepository
import io.evsavan.videos.domain.repositories.BarcodeScannerRemoteConfigRepository
import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository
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
import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase
import io.evsavan.videos.domain.usecases.AuthorizeDeviceTokenUseCase
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase
import io.evsavan.videos.domain.usecases.CountOfLaunchingApp
import io.evsavan.videos.domain.usecases.GetAndSaveGaidUseCase
import io.evsavan.videos.domain.usecases.GetAppsFlyerDeepLinkUseCase
import io.evsavan.videos.domain.usecases.GetBarcodeScannerFooterTextUseCase
import io.evsavan.videos.domain.usecases.GetBarcodeScannerHeaderTextUseCase
import io.evsavan.videos.domain.usecases.GetCachedCamerasUseCase
import io.evsavan.videos.domain.usecases.GetCountOfLaunchingApplication
import io.evsavan.videos.domain.usecases.GetProfileAndSaveToCacheUseCase
import io.evsavan.videos.domain.usecases.LoadAndSaveRemoteConfigUseCase
import io.evsavan.videos.domain.usecases.LogoutUseCase
import io.evsavan.videos.domain.usecases.RefreshAuthTokenUseCase
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.RegisterGuestDeviceUseCase
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfStartingOfLastRecordingEventUseCase
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfViewerLaunchingUseCase
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfStartingOfLastRecordingEventUseCase
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfViewerLaunchingUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingArchiveByCameraIdUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingCameraByIdUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingTimelineByCameraArchiveUseCase
import io.evsavan.videos.domain.usecases.inappreviews.AddNewDateOfMonitorLaunchingUseCase
import io.evsavan.videos.domain.usecases.inappreviews.StartInAppReviewFlowUseCase
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.pairing.PairWebMonitorViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPackageUseCase
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase
import io.evsavan.videos.presentation.application.SetUpAmplitudeUseCase
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLoggerImpl
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers

import javax.inject.Singleton

/**
 * The class has no fields or constructor arguments, so Dagger can create it itself. Every provider
 * is a plain factory. If another module in the same component also binds one of these return
 * types, Dagger reports a duplicate binding at compile time.
 */
@Module
class UseCasesModule {

    @Provides
    @Singleton
    fun providePairDeviceViaBarcodeUseCase(
        cameraPhoneDevicesApi: CameraPhoneDevicesApi,
        preferences: Preferences,
        pairRequestsRepository: PairRequestsRepository
    ): PairDeviceViaBarcodeUseCase {
        // Arguments are passed in the order the use case's constructor declares them. Preferences
        // and the API come straight from the graph rather than through a domain repository.
        return PairDeviceViaBarcodeUseCase(cameraPhoneDevicesApi, preferences, pairRequestsRepository)
    }

    @Provides
    @Singleton
    fun providePairWebMonitorViaBarcodeUseCase(
        pairRequestsRepository: PairRequestsRepository
    ): PairWebMonitorViaBarcodeUseCase {
        return PairWebMonitorViaBarcodeUseCase(pairRequestsRepository)
    }

    /**
     * The parameter name devicesRepository is only local. Dagger matches the argument by its
     * DeviceRepository type.
     */
    @Provides
    @Singleton
    fun provideRegisterDeviceAsCameraPhoneUseCase(
        cameraPhoneDevicesRepository: CameraPhoneDevicesRepository,
        devicesRepository: DeviceRepository
    ): RegisterDeviceAsCameraPhoneUseCase {
        return RegisterDeviceAsCameraPhoneUseCase(cameraPhoneDevicesRepository, devicesRepository)
    }

    /**
     * The header and footer use cases both take a BarcodeScannerRemoteConfigRepository. Whether
     * they share one instance depends on how that repository is scoped where it is bound.
     */
    @Provides
    @Singleton
    fun provideGetBarcodeScannerFooterTextUseCase(
        barcodeScannerRemoteConfigRepository: BarcodeScannerRemoteConfigRepository
    ): GetBarcodeScannerFooterTextUseCase {
        return GetBarcodeScannerFooterTextUseCase(barcodeScannerRemoteConfigRepository)
    }

    @Provides
    @Singleton
    fun provideBatteryStatusObserveUseCase(
        batteryStatusRepository: BatteryStatusRepository
    ): BatteryStatusObserveUseCase {
        return BatteryStatusObserveUseCase(batteryStatusRepository)
    }

    @Provides
    @Singleton
    fun provideGetBarcodeScannerHeaderTextUseCase(
        barcodeScannerRemoteConfigRepository: BarcodeScannerRemoteConfigRepository
    ): GetBarcodeScannerHeaderTextUseCase {
        return GetBarcodeScannerHeaderTextUseCase(barcodeScannerRemoteConfigRepository)
    }

    /**
     * GetAndSaveGaidUseCase and RefreshAuthTokenUseCase both depend only on
     * AccountHolderRepository.
     */
    @Provides
    @Singleton
    fun provideGetAndSaveGaidUseCase(
        accountHolderRepository: AccountHolderRepository
    ): GetAndSaveGaidUseCase {
        return GetAndSaveGaidUseCase(accountHolderRepository)
    }

    @Provides
    @Singleton
    fun provideLoadAndSaveRemoteConfigUseCase(
        remoteConfigRepository: RemoteConfigRepository
    ): LoadAndSaveRemoteConfigUseCase {
        return LoadAndSaveRemoteConfigUseCase(remoteConfigRepository)
    }

    @Provides
    @Singleton
    fun provideRefreshAuthTokenUseCase(
        accountHolderRepository: AccountHolderRepository
    ): RefreshAuthTokenUseCase {
        return RefreshAuthTokenUseCase(accountHolderRepository)
    }

    /**
     * Registration needs three collaborators. AccountHolderRepository is also a dependency of the
     * token-refresh and token-authorization use cases.
     */
    @Provides
    @Singleton
    fun provideRegisterGuestDeviceUseCase(
        registrationRepository: RegistrationRepository,
        deviceRepository: DeviceRepository,
        accountHolderRepository: AccountHolderRepository
    ): RegisterGuestDeviceUseCase {
        return RegisterGuestDeviceUseCase(
            registrationRepository, deviceRepository, accountHolderRepository
        )
    }

    /**
     * The expression-body form declares the return type explicitly, so the binding key stays
     * AuthorizeDeviceTokenUseCase even if the expression changes.
     */
    @Provides
    @Singleton
    fun provideAuthorizeDeviceTokenUseCase(
        registrationRepository: RegistrationRepository,
        accountHolderRepository: AccountHolderRepository
    ): AuthorizeDeviceTokenUseCase =
        AuthorizeDeviceTokenUseCase(registrationRepository, accountHolderRepository)

    /**
     * CountOfLaunchingApp and GetCountOfLaunchingApplication wrap the same repository type. Both
     * are consumed further down by provideLaunchDatesLogger.
     */
    @Provides
    @Singleton
    fun providesCountOfLaunchingApp(
        countOfLaunchingAppRepository: CountOfLaunchingAppRepository
    ): CountOfLaunchingApp = CountOfLaunchingApp(countOfLaunchingAppRepository)

    @Provides
    @Singleton
    fun providesGetCountOfLaunchingApplication(
        countOfLaunchingAppRepository: CountOfLaunchingAppRepository
    ): GetCountOfLaunchingApplication =
        GetCountOfLaunchingApplication(countOfLaunchingAppRepository)

    /**
     * This provider and the next two have no declared return type. Kotlin infers it from the
     * constructor call, and that inferred type becomes the Dagger binding key. Wrapping the result
     * or returning a supertype would silently change what is bound.
     */
    @Provides
    @Singleton
    fun provideWaitingCameraByIdUseCase(
        camerasRepository: CamerasRepository,
    ) = WaitingCameraByIdUseCase(camerasRepository)

    @Provides
    @Singleton
    fun provideWaitingArchiveByCameraIdUseCase(
        camerasRepository: CamerasRepository,
    ) = WaitingArchiveByCameraIdUseCase(camerasRepository)

    @Provides
    @Singleton
    fun provideWaitingTimelineByCameraArchiveUseCase(
        camerasRepository: CamerasRepository,
    ) = WaitingTimelineByCameraArchiveUseCase(camerasRepository)

    /**
     * This is the only camera use case here that also receives ServerUrlRepository.
     */
    @Provides
    @Singleton
    fun provideGetCameraListUseCase(
        camerasRepository: CamerasRepository,
        serverUrlRepository: ServerUrlRepository
    ): GetCameraListUseCase = GetCameraListUseCase(camerasRepository, serverUrlRepository)

    /**
     * This provider takes SimpleCamerasRepository, not the CamerasRepository used by the other
     * camera providers, so it resolves through a separate binding.
     */
    @Provides
    @Singleton
    fun provideGetCameraByIdUseCase(
        simpleCamerasRepository: SimpleCamerasRepository
    ): GetCameraByIdUseCase = GetCameraByIdUseCase(simpleCamerasRepository)

    /**
     * The method name differs from the type it returns. Dagger ignores the name and binds
     * GetCachedCamerasUseCase through the inferred return type.
     */
    @Provides
    @Singleton
    fun provideCheckIfCachedCamerasExistsUseCase(
        cameraRepository: CamerasRepository,
    ) = GetCachedCamerasUseCase(cameraRepository)

    /**
     * As above, the name mentions updating while the binding is GetProfileAndSaveToCacheUseCase.
     * This singleton is the one injected into provideUpdateProfileCacheEveryFifteenSeconds.
     */
    @Provides
    @Singleton
    fun provideGetProfileAndUpdateCacheUseCase(
        cameraPhoneProfileRepository: CameraPhoneProfileRepository
    ): GetProfileAndSaveToCacheUseCase {
        return GetProfileAndSaveToCacheUseCase(cameraPhoneProfileRepository)
    }

    /**
     * The premium-check, premium-activation and profile-cache use cases all depend on
     * CameraPhoneProfileRepository.
     */
    @Provides
    @Singleton
    fun provideCheckPremiumFromCacheUseCase(
        cameraPhoneProfileRepository: CameraPhoneProfileRepository
    ): CheckPremiumFromCacheUseCase {
        return CheckPremiumFromCacheUseCase(cameraPhoneProfileRepository)
    }

    @Provides
    @Singleton
    fun provideActivatePremiumUseCase(
        cameraPhoneProfileRepository: CameraPhoneProfileRepository
    ): ActivatePremiumUseCase {
        return ActivatePremiumUseCase(cameraPhoneProfileRepository)
    }

    @Provides
    @Singleton
    fun provideUpdateDateOfViewerLaunchingUseCase(
        dateOfViewerLaunchingRepository: DateOfViewerLaunchingRepository
    ): UpdateDateOfViewerLaunchingUseCase {
        return UpdateDateOfViewerLaunchingUseCase(dateOfViewerLaunchingRepository)
    }

    @Provides
    @Singleton
    fun provideUpdateDateOfStartingOfLastRecordingEventUseCase(
        dateOfStartingOfLastRecordingRepository: DateOfStartingOfLastRecordingRepository
    ): UpdateDateOfStartingOfLastRecordingEventUseCase {
        return UpdateDateOfStartingOfLastRecordingEventUseCase(dateOfStartingOfLastRecordingRepository)
    }

    /**
     * CalendarImpl is constructed inline rather than injected. Each of the two Should… use cases
     * therefore gets its own CalendarImpl instance, and none can be swapped through the graph.
     */
    @Provides
    @Singleton
    fun provideShouldSendDateOfViewerLaunchingUseCase(
        dateOfViewerLaunchingRepository: DateOfViewerLaunchingRepository
    ): ShouldSendDateOfViewerLaunchingUseCase {
        return ShouldSendDateOfViewerLaunchingUseCase(dateOfViewerLaunchingRepository, CalendarImpl())
    }

    /**
     * This mirrors the viewer-launching check above but takes the last-recording repository. The
     * matching Update… use case writes to that same repository type.
     */
    @Provides
    @Singleton
    fun provideShouldSendDateOfStartingOfLastRecordingEventUseCase(
        dateOfStartingOfLastRecordingRepository: DateOfStartingOfLastRecordingRepository
    ): ShouldSendDateOfStartingOfLastRecordingEventUseCase {
        return ShouldSendDateOfStartingOfLastRecordingEventUseCase(dateOfStartingOfLastRecordingRepository, CalendarImpl())
    }
    /**
     * The first argument is the singleton built by the provider for
     * GetProfileAndSaveToCacheUseCase, so both names refer to one object. RxSchedulers is resolved
     * from the graph.
     */
    @Provides
    @Singleton
    fun provideUpdateProfileCacheEveryFifteenSeconds(
        getProfileAndSaveToCacheUseCase: GetProfileAndSaveToCacheUseCase,
        rxSchedulers: RxSchedulers,
    ): UpdateProfileCacheEveryFifteenSeconds {
        return UpdateProfileCacheEveryFifteenSeconds(getProfileAndSaveToCacheUseCase, rxSchedulers)
    }

    @Provides
    @Singleton
    fun provideCreateSharedLinkPackageUseCase(
        sharedLinkRepository: SharedLinkRepository
    ): CreateSharedLinkPackageUseCase {
        return CreateSharedLinkPackageUseCase(sharedLinkRepository)
    }

    /**
     * The argument is named authService, but Dagger matches it by its AccountService type.
     */
    @Provides
    @Singleton
    fun provideLogoutUseCase(
        pushNotificationRepository: PushNotificationRepository,
        authService: AccountService,
    ): LogoutUseCase {
        return LogoutUseCase(pushNotificationRepository, authService)
    }

    /**
     * The subscribe and logout use cases both take PushNotificationRepository.
     */
    @Provides
    @Singleton
    fun provideSubscribeToPushNotificationUseCase(
        pushNotificationRepository: PushNotificationRepository,
        firebaseInstanceIdRepository: FirebaseInstanceIdRepository,
    ): SubscribeToPushNotificationUseCase {
        return SubscribeToPushNotificationUseCase(pushNotificationRepository, firebaseInstanceIdRepository)
    }

    /**
     * The review flow reads from DatesOfMonitorLaunchingRepository, which
     * AddNewDateOfMonitorLaunchingUseCase below writes to through the same repository type.
     */
    @Provides
    @Singleton
    fun provideStartInAppReviewFlowUseCase(
        requestReviewRepository: InAppReviewRepository,
        datesOfMonitorLaunchingRepository: DatesOfMonitorLaunchingRepository,
    ): StartInAppReviewFlowUseCase {
        return StartInAppReviewFlowUseCase(requestReviewRepository, datesOfMonitorLaunchingRepository)
    }

    @Provides
    @Singleton
    fun provideAddNewDateOfMonitorLaunchingUseCase(
        datesOfMonitorLaunchingRepository: DatesOfMonitorLaunchingRepository
    ): AddNewDateOfMonitorLaunchingUseCase {
        return AddNewDateOfMonitorLaunchingUseCase(datesOfMonitorLaunchingRepository)
    }

    /**
     * The declared return type is the LaunchDatesLogger type, so consumers inject
     * LaunchDatesLogger and receive this LaunchDatesLoggerImpl. The last two arguments come from
     * the singleton launch-count providers above.
     */
    @Provides
    @Singleton
    fun provideLaunchDatesLogger(
        preferences: Preferences,
        accountHolder: AccountHolder,
        getCountOfLaunchingApplication: GetCountOfLaunchingApplication,
        countOfLaunchingApp: CountOfLaunchingApp
    ): LaunchDatesLogger {
        return LaunchDatesLoggerImpl(preferences, accountHolder, getCountOfLaunchingApplication, countOfLaunchingApp)
    }

    /**
     * The only dependency is an Android Context, taken from whichever component includes this
     * module.
     */
    @Provides
    @Singleton
    fun provideSetUpAmplitudeUseCase(
        context: Context
    ): SetUpAmplitudeUseCase {
        return SetUpAmplitudeUseCase(context)
    }
    /**
     * This provider wraps StreamsRepository with no extra configuration.
     */
    @Provides
    @Singleton
    fun provideCreateStreamUseCase(streamsRepository: StreamsRepository): CreateStreamUseCase {
        return CreateStreamUseCase(streamsRepository)
    }

    /**
     * The AppsFlyerRepository binding is resolved from the graph and passed through unchanged.
     */
    @Provides
    @Singleton
    fun provideGetAppsFlyerDeepLinkUseCase(
        appsFlyerRepository: AppsFlyerRepository
    ): GetAppsFlyerDeepLinkUseCase {
        return GetAppsFlyerDeepLinkUseCase(appsFlyerRepository)
    }

}
