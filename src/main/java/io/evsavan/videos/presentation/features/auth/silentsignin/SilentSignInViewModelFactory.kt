/*
 * Builds the silent sign-in ViewModel from dependencies handed to the factory's constructor. The
 * factory holds each use case, repository, helper and navigator as a field, and forwards all of
 * them to NewSilentSignInViewModel when the ViewModel framework asks for an instance. The
 * CompositeDisposable also comes from outside, so whoever creates the factory decides that
 * object's lifetime and whether other code shares it.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.data.network.HostSelectionInterceptor
import io.evsavan.videos.domain.parcers.LinkParser
import io.evsavan.videos.domain.repositories.AppsFlyerRepository
import io.evsavan.videos.domain.usecases.AuthorizeDeviceTokenUseCase
import io.evsavan.videos.domain.usecases.GetAndSaveGaidUseCase
import io.evsavan.videos.domain.usecases.GetAppsFlyerDeepLinkUseCase
import io.evsavan.videos.domain.usecases.LoadAndSaveRemoteConfigUseCase
import io.evsavan.videos.domain.usecases.NeedForceUpdateUseCase
import io.evsavan.videos.domain.usecases.RefreshAuthTokenUseCase
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.RegisterGuestDeviceUseCase
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPackageUseCase
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.services.NotificationNavigator
import io.reactivex.disposables.CompositeDisposable

/**
 * The factory stores twenty constructor values and does no work of its own. Adding a dependency to
 * the ViewModel means adding a field here and passing it on in create.
 */
class SilentSignInViewModelFactory(private val loadAndSaveRemoteConfigUseCase: LoadAndSaveRemoteConfigUseCase,
                                   private val getAndSaveGaidUseCase: GetAndSaveGaidUseCase,
                                   private val registerGuestDeviceUseCase: RegisterGuestDeviceUseCase,
                                   private val compositeDisposable: CompositeDisposable,
                                   private val rxSchedulers: RxSchedulers,
                                   private val sharedPreferenceModel: Preferences,
                                   private val linkParser: LinkParser,
                                   private val pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
                                   private val registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
                                   private val interceptor: HostSelectionInterceptor,
                                   private val authHolder: AccountHolder,
                                   private val refreshAuthTokenUseCase: RefreshAuthTokenUseCase,
                                   private val silentSignInNavigator: SilentSignInNavigator,
                                   private val authorizeDeviceTokenUseCase: AuthorizeDeviceTokenUseCase,
                                   private val createSharedLinkPackageUseCase: CreateSharedLinkPackageUseCase,
                                   private val launchDatesLogger: LaunchDatesLogger,
                                   private val notificationNavigator: NotificationNavigator,
                                   private val needForceUpdateUseCase: NeedForceUpdateUseCase,
                                   private val getAppsFlyerDeepLinkUseCase: GetAppsFlyerDeepLinkUseCase,
                                   private val appsFlyerRepository: AppsFlyerRepository): ViewModelProvider.Factory {

    // Ignores modelClass and always builds NewSilentSignInViewModel, casting it to the requested
    // type T. The arguments are positional, so their order must match the ViewModel constructor
    // exactly, and two values of the same type in swapped positions would still compile. Each call
    // creates a new instance, but every instance receives the same dependency objects, including
    // the shared CompositeDisposable and the navigator.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NewSilentSignInViewModel(loadAndSaveRemoteConfigUseCase, getAndSaveGaidUseCase,
            registerGuestDeviceUseCase, compositeDisposable, rxSchedulers, sharedPreferenceModel, linkParser,
            pairDeviceViaBarcodeUseCase, registerDeviceAsCameraPhoneUseCase, interceptor, authHolder,
            refreshAuthTokenUseCase, silentSignInNavigator, authorizeDeviceTokenUseCase,
            createSharedLinkPackageUseCase, launchDatesLogger, notificationNavigator, needForceUpdateUseCase,
            getAppsFlyerDeepLinkUseCase, appsFlyerRepository) as T
    }
}
