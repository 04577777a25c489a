/*
 * Supplies the silent sign-in screen's bindings: a view-model factory assembled from use cases, a
 * repository, preferences, network and account pieces, plus the navigators and force-update use
 * case that factory needs. The factory provider gets both navigators and NeedForceUpdateUseCase
 * from the other providers in this module. Every other argument has to be exposed by AppComponent,
 * since that is the component's only dependency. Every provider is scoped, so one
 * SilentSignInComponent hands the same instances to the factory and to the activity's injected
 * fields.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.di

import android.content.Context
import dagger.Module
import dagger.Provides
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
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInNavigator
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInViewModelFactory
import io.evsavan.videos.presentation.features.auth.silentsignin.view.SilentSignInNavigatorImpl
import io.evsavan.videos.presentation.features.services.NotificationNavigator
import io.evsavan.videos.presentation.features.services.NotificationNavigatorImpl
import io.reactivex.disposables.CompositeDisposable

@Module
class SilentSignInModule {

    /**
     * Because this is scoped, the component builds one factory and reuses it. That factory gets a
     * fresh CompositeDisposable created here rather than one taken from the graph, so its
     * disposable container is not shared with other screens.
     */
    @SilentSignInScope
    @Provides
    fun provideSilentSignInViewModelFactory(
        loadAndSaveRemoteConfigUseCase: LoadAndSaveRemoteConfigUseCase,
        getAndSaveGaidUseCase: GetAndSaveGaidUseCase,
        registerGuestDeviceUseCase: RegisterGuestDeviceUseCase,
        rxSchedulers: RxSchedulers,
        sharedPreferenceModel: Preferences,
        linkParser: LinkParser,
        pairDeviceViaBarcodeUseCase: PairDeviceViaBarcodeUseCase,
        registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
        interceptor: HostSelectionInterceptor,
        authHolder: AccountHolder,
        refreshAuthTokenUseCase: RefreshAuthTokenUseCase,
        silentSignInNavigator: SilentSignInNavigator,
        authorizeDeviceTokenUseCase: AuthorizeDeviceTokenUseCase,
        createSharedLinkPackageUseCase: CreateSharedLinkPackageUseCase,
        launchDatesLogger: LaunchDatesLogger,
        notificationNavigator: NotificationNavigator,
        needForceUpdateUseCase: NeedForceUpdateUseCase,
        getAppsFlyerDeepLinkUseCase: GetAppsFlyerDeepLinkUseCase,
        appsFlyerRepository: AppsFlyerRepository
    ): SilentSignInViewModelFactory {
        return SilentSignInViewModelFactory(
            loadAndSaveRemoteConfigUseCase,
            getAndSaveGaidUseCase,
            registerGuestDeviceUseCase,
            CompositeDisposable(),
            rxSchedulers,
            sharedPreferenceModel,
            linkParser,
            pairDeviceViaBarcodeUseCase,
            registerDeviceAsCameraPhoneUseCase,
            interceptor,
            authHolder,
            refreshAuthTokenUseCase,
            silentSignInNavigator,
            authorizeDeviceTokenUseCase,
            createSharedLinkPackageUseCase,
            launchDatesLogger,
            notificationNavigator,
            needForceUpdateUseCase,
            getAppsFlyerDeepLinkUseCase,
            appsFlyerRepository
        )
    }

    /**
     * The Context comes from AppComponent. The scope means the factory sees a single
     * NotificationNavigatorImpl for each component.
     */
    @SilentSignInScope
    @Provides
    fun provideNotificationNavigator(context: Context): NotificationNavigator {
        return NotificationNavigatorImpl(context)
    }

    /**
     * Built with no arguments, so it draws nothing from the graph.
     */
    @SilentSignInScope
    @Provides
    fun provideNeedForceUpdateUseCase(): NeedForceUpdateUseCase {
        return NeedForceUpdateUseCase()
    }

    /**
     * Returns the concrete SilentSignInNavigatorImpl behind the interface. SilentSignInActivity
     * casts its injected navigator to this type to attach and detach itself, so returning another
     * implementation here would make that cast throw ClassCastException.
     */
    @SilentSignInScope
    @Provides
    fun provideSilentSignInNavigator(): SilentSignInNavigator {
        return SilentSignInNavigatorImpl()
    }
}
