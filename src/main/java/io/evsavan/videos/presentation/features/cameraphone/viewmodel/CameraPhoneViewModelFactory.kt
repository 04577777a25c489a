/*
 * Builds the camera-phone view model for Android's ViewModelProvider, injecting dependencies that
 * are held from construction onward. Each create() call makes a fresh CameraphoneViewModel, yet
 * all of these instances share the same dependency objects, including the single
 * CompositeDisposable.
 */
package io.evsavan.videos.presentation.features.cameraphone.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.battery.BatteryStatusRepository
import io.evsavan.videos.domain.parcers.LinkParser
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * checkPremiumStatus is passed on under the name checkPremiumStatusUseCase, and sharedPreferences
 * is this app's Preferences type, not Android's SharedPreferences.
 */
class CameraPhoneViewModelFactory(
    private val pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
    private val rxSchedulers: RxSchedulers,
    private val sharedPreferences: Preferences,
    private val linkParser: LinkParser,
    private val cameraPhoneNavigator: CameraPhoneNavigator,
    private val updateProfileCacheEveryFifteenSeconds: UpdateProfileCacheEveryFifteenSeconds,
    private val disposables: CompositeDisposable,
    private val getCameraListUseCase: GetCameraListUseCase,
    private val sharingLinkRemoteConfigRepository: SharingLinkRemoteConfigRepository,
    private val checkPremiumStatus: CheckPremiumFromCacheUseCase,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val batteryStatusRepository: BatteryStatusRepository
): ViewModelProvider.Factory {

    /**
     * modelClass is not checked: the result is always a CameraphoneViewModel, cast unchecked to T
     * because generic types are erased at runtime.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Named arguments tie each dependency to its parameter, whatever order the view model's
        // constructor declares them in.
        return CameraphoneViewModel(
            pairDeviceViaBarcodeUseCase = pairDeviceViaBarcodeUseCase,
            rxSchedulers = rxSchedulers,
            sharedPreferences = sharedPreferences,
            linkParser = linkParser,
            cameraPhoneNavigator = cameraPhoneNavigator,
            getCameraListUseCase = getCameraListUseCase,
            disposables = disposables,
            sharingLinkRemoteConfigRepository = sharingLinkRemoteConfigRepository,
            coroutineDispatchers = coroutineDispatchers,
            checkPremiumStatusUseCase = checkPremiumStatus,
            batteryStatusRepository = batteryStatusRepository,
        ) as T
    }
}
