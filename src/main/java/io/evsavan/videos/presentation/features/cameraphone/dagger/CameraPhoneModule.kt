/*
 * Supplies the camera phone screen's bindings: a view model factory, a binder for the streaming
 * service, a chronometer, a navigator, a sharing-link config repository and a throttling event
 * logger. Every provider carries CameraPhoneScope, so each object is built once per
 * CameraPhoneComponent and shared by all of its injection points. The navigator and the
 * sharing-link repository made here also feed the view model factory's parameters. The factory's
 * other parameters are resolved elsewhere in the graph.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger

import android.content.Context

import dagger.Module
import dagger.Provides

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.battery.BatteryStatusRepository
import io.evsavan.videos.data.api.remoteconfig.SharingLinkRemoteConfigRepositoryImpl
import io.evsavan.videos.domain.parcers.LinkParser
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.cameraphone.CameraPhoneNavigatorImpl
import io.evsavan.videos.presentation.features.cameraphone.Chronometer
import io.evsavan.videos.presentation.features.cameraphone.service.AsyncServiceBinder
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneNavigator
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneViewModelFactory
import io.evsavan.videos.presentation.utils.analytics.events.ThrottleEventLogger
import io.reactivex.disposables.CompositeDisposable

@Module
class CameraPhoneModule {
    /**
     * Builds a new CompositeDisposable here, so the factory owns its disposables and shares them
     * with no other binding. Because the provider is scoped, the fragment receives the same
     * factory on every injection within one component.
     */
    @Provides
    @CameraPhoneScope
    fun provideCameraPhoneViewModelFactory(
        pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
        rxSchedulers: RxSchedulers,
        sharedPreferences: Preferences,
        linkParser: LinkParser,
        updateProfileCacheEveryFifteenSeconds: UpdateProfileCacheEveryFifteenSeconds,
        cameraPhoneNavigator: CameraPhoneNavigator,
        getCameraListUseCase: GetCameraListUseCase,
        coroutineDispatchers: CoroutineDispatchers,
        checkPremiumStatus: CheckPremiumFromCacheUseCase,
        sharingLinkRemoteConfigRepository: SharingLinkRemoteConfigRepository,
        batteryStatusRepository: BatteryStatusRepository
    ): CameraPhoneViewModelFactory = CameraPhoneViewModelFactory(
        pairDeviceViaBarcodeUseCase = pairDeviceViaBarcodeUseCase,
        rxSchedulers = rxSchedulers,
        sharedPreferences = sharedPreferences,
        linkParser = linkParser,
        cameraPhoneNavigator = cameraPhoneNavigator,
        updateProfileCacheEveryFifteenSeconds = updateProfileCacheEveryFifteenSeconds,
        disposables = CompositeDisposable(),
        getCameraListUseCase = getCameraListUseCase,
        sharingLinkRemoteConfigRepository = sharingLinkRemoteConfigRepository,
        checkPremiumStatus = checkPremiumStatus,
        coroutineDispatchers = coroutineDispatchers,
        batteryStatusRepository = batteryStatusRepository
    )

    /**
     * Binds to CameraStreamingService using the binder's default timeout. This module provides no
     * Context, so the Context used for binding is the one the component's graph supplies.
     */
    @Provides
    @CameraPhoneScope
    fun provideAsyncServiceBinder(
        context: Context
    ): AsyncServiceBinder<CameraStreamingService> = AsyncServiceBinder(
        context = context,
        bindingTimeout = AsyncServiceBinder.DEFAULT_BINDING_TIMEOUT,
        serviceCls = CameraStreamingService::class.java
    )

    /**
     * Scoped, so every injection point in one component shares a single Chronometer instance.
     */
    @Provides
    @CameraPhoneScope
    fun provideChronometer(): Chronometer = Chronometer()

    /**
     * Callers depend on the CameraPhoneNavigator interface. Changing the implementation only
     * affects this method and the view model factory that receives it.
     */
    @Provides
    @CameraPhoneScope
    fun provideCameraPhoneNavigator(): CameraPhoneNavigator = CameraPhoneNavigatorImpl()

    /**
     * Consumed by provideCameraPhoneViewModelFactory through its sharingLinkRemoteConfigRepository
     * parameter, so the factory and any other injection point share this instance.
     */
    @Provides
    @CameraPhoneScope
    fun provideSharingLinkRemoteConfigRepository(): SharingLinkRemoteConfigRepository =
        SharingLinkRemoteConfigRepositoryImpl()

    /**
     * Each component gets one ThrottleEventLogger, shared by everything it injects.
     */
    @Provides
    @CameraPhoneScope
    fun provideDebounceEventLogger(): ThrottleEventLogger = ThrottleEventLogger()
}
