/*
 * Wires the sharing-link screen's view model factory together with the screen-level helpers it
 * takes. Every provider here is scoped to SharingLinkFragmentScope, so one component instance
 * reuses a single factory, text provider, navigator and URL repository. The four use cases come
 * from SharingLinkUseCasesModule. Context, RxSchedulers and ServerUrlRepository are not bound in
 * either module, so they must come from AppComponent.
 */
package io.evsavan.videos.presentation.features.sharinglink.di

import android.content.Context
import dagger.Module
import dagger.Provides
import io.evsavan.videos.domain.repositories.ServerUrlRepository
import io.evsavan.videos.domain.usecases.sharing.DeleteSharingLinkCompletableUseCase
import io.evsavan.videos.domain.usecases.sharing.GetSharingLinkPackageObservableUseCase
import io.evsavan.videos.domain.usecases.sharing.PrepareSharingLinkObservableUseCase
import io.evsavan.videos.domain.usecases.sharing.UpdateSharingLinkObservableUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigatorImpl
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProviderImpl
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepositoryImpl
import io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModelFactory
import io.reactivex.disposables.CompositeDisposable

@Module
class SharingLinkFragmentModule {

    /**
     * The CompositeDisposable is created here instead of taken from the graph, so the factory owns
     * its own container, and scoping keeps that one container for the life of the component.
     * Arguments are positional: the disposable sits eighth, between rxSchedulers and the package
     * use case. Any change to the factory's constructor order must be mirrored in this call.
     */
    @SharingLinkFragmentScope
    @Provides
    fun provideSharingLinkViewModelFactory(
        sharingTextResourcesProvider: SharingTextResourcesProvider,
        sharingLinkNavigator: SharingLinkNavigator,
        sharingLinkUrlRepository: SharingLinkUrlRepository,
        prepareSharingLinkObservableUseCase: PrepareSharingLinkObservableUseCase,
        updateSharingLinkObservableUseCase: UpdateSharingLinkObservableUseCase,
        deleteSharingLinkCompletableUseCase: DeleteSharingLinkCompletableUseCase,
        rxSchedulers: RxSchedulers,
        getSharingLinkPackageObservableUseCase: GetSharingLinkPackageObservableUseCase
    ): SharingLinkViewModelFactory =
        SharingLinkViewModelFactory(
            sharingTextResourcesProvider,
            sharingLinkNavigator,
            sharingLinkUrlRepository,
            prepareSharingLinkObservableUseCase,
            updateSharingLinkObservableUseCase,
            deleteSharingLinkCompletableUseCase,
            rxSchedulers,
            CompositeDisposable(),
            getSharingLinkPackageObservableUseCase
        )

    @SharingLinkFragmentScope
    @Provides
    fun provideSharingTextResourcesProvider(context: Context): SharingTextResourcesProvider {
        // Only the application context is passed on, so the scoped text provider keeps the
        // app-wide context whichever Context the graph supplies.
        return SharingTextResourcesProviderImpl(context.applicationContext)
    }

    @SharingLinkFragmentScope
    @Provides
    fun provideSharingLinkNavigator(): SharingLinkNavigator =
        SharingLinkNavigatorImpl()

    /**
     * Adapts the app-wide ServerUrlRepository into the sharing screen's own URL repository.
     */
    @SharingLinkFragmentScope
    @Provides
    fun provideSharingLinkUrlRepository(serverUrlRepository: ServerUrlRepository): SharingLinkUrlRepository =
        SharingLinkUrlRepositoryImpl(serverUrlRepository)
}
