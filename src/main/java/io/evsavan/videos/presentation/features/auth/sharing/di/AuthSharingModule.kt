/*
 * Supplies the auth sharing screen's view model factory, the shared link prototype use case and
 * the navigator, each held once per @SharingLinkFragmentScope component. The factory's other
 * inputs are resolved from elsewhere in the graph, such as the text resources, sharing link
 * navigator, URL repository, stream and device registration use cases, preferences and schedulers.
 * Only the CompositeDisposable is created here.
 */
package io.evsavan.videos.presentation.features.auth.sharing.di

import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase
import io.evsavan.videos.domain.usecases.sharing.CreateSharedLinkPrototypeUseCase
import io.evsavan.videos.domain.usecases.stream.CreateStreamUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigator
import io.evsavan.videos.presentation.features.auth.sharing.navigator.AuthSharingNavigatorImpl
import io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModelFactory
import io.evsavan.videos.presentation.features.sharinglink.di.SharingLinkFragmentScope
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository
import io.reactivex.disposables.CompositeDisposable

@Module
class AuthSharingModule {

    /**
     * Because of the scope, every injection within one component gets the same factory. Its
     * CompositeDisposable is built right here for that factory instead of being requested as a
     * graph binding.
     */
    @Provides
    @SharingLinkFragmentScope
    fun provideAuthSharingViewModelFactory(
            sharingTextResourcesProvider: SharingTextResourcesProvider,
            authSharingNavigator: AuthSharingNavigator,
            sharingLinkNavigator: SharingLinkNavigator,
            sharingLinkUrlRepository: SharingLinkUrlRepository,
            createSharedLinkPrototypeUseCase: CreateSharedLinkPrototypeUseCase,
            createStreamUseCase: CreateStreamUseCase,
            registerDeviceAsCameraPhoneUseCase: RegisterDeviceAsCameraPhoneUseCase,
            sharedPreferences: Preferences,
            rxSchedulers: RxSchedulers
    ) = AuthSharingViewModelFactory(
            sharingTextResourcesProvider,
            authSharingNavigator,
            sharingLinkNavigator,
            sharingLinkUrlRepository,
            createSharedLinkPrototypeUseCase,
            createStreamUseCase,
            registerDeviceAsCameraPhoneUseCase,
            sharedPreferences,
            rxSchedulers,
            CompositeDisposable()
    )


    /**
     * Scoped, so everything in this component that asks for the prototype use case receives one
     * instance, backed by the graph's SharedLinkRepository.
     */
    @Provides
    @SharingLinkFragmentScope
    fun provideCreateSharedLinkPrototypeUseCase(sharedLinkRepository: SharedLinkRepository) =
            CreateSharedLinkPrototypeUseCase(sharedLinkRepository)

    /**
     * The navigator is returned as the interface type, yet the fragment casts it back to
     * AuthSharingNavigatorImpl to attach its activity. Scoping gives the fragment and the factory
     * the same instance, so the activity attached by the fragment is visible to the instance the
     * factory received.
     */
    @Provides
    @SharingLinkFragmentScope
    fun provideAuthSharingNavigator(): AuthSharingNavigator = AuthSharingNavigatorImpl()
}
