/*
 * Builds AuthSharingViewModel for ViewModelProvider from dependencies handed in at construction,
 * passing each one through unchanged by name. The factory keeps no state beyond those references.
 * As a result, every create call wires the same instances into the new ViewModel, including one
 * shared CompositeDisposable.
 */
package io.evsavan.videos.presentation.features.auth.sharing.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPrototypeUseCase
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigator
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository
import io.reactivex.disposables.CompositeDisposable

class AuthSharingViewModelFactory(
    private val sharingTextResourcesProvider: SharingTextResourcesProvider,
    private val authSharingNavigator: AuthSharingNavigator,
    private val sharingLinkNavigator: SharingLinkNavigator,
    private val sharingLinkUrlRepository: SharingLinkUrlRepository,
    private val createSharedLinkPrototypeUseCase: CreateSharedLinkPrototypeUseCase,
    private val createStreamUseCase: CreateStreamUseCase,
    private val registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
    private val sharedPreferences: Preferences,
    private val rxSchedulers: RxSchedulers,
    private val disposables: CompositeDisposable
) : ViewModelProvider.Factory {

    /**
     * modelClass is not read: the result is always an AuthSharingViewModel cast to T without a
     * check. If a provider using this factory is asked for any other class, the failure appears
     * only where the caller uses the returned object. Because each call passes the same
     * disposables, onCleared in one created ViewModel clears the subscriptions added by any other
     * ViewModel created from this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AuthSharingViewModel(
            sharingTextResourcesProvider = sharingTextResourcesProvider,
            authSharingNavigator = authSharingNavigator,
            sharingLinkNavigator = sharingLinkNavigator,
            sharingLinkUrlRepository = sharingLinkUrlRepository,
            createSharedLinkPrototypeUseCase = createSharedLinkPrototypeUseCase,
            createStreamUseCase = createStreamUseCase,
            registerDeviceAsCameraPhoneUseCase = registerDeviceAsCameraPhoneUseCase,
            sharedPreferences = sharedPreferences,
            rxSchedulers = rxSchedulers,
            disposables = disposables,
        ) as T
    }
}
