/*
 * Hands out the sharing-link view model to the `ViewModelProvider` machinery. Every dependency is
 * supplied once at construction and passed unchanged into each view model this factory creates. As
 * a result, all such view models receive the same provider, navigator, repository, use-case,
 * scheduler and disposable instances.
 */
package io.evsavan.videos.presentation.features.sharinglink.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.evsavan.videos.domain.usecases.sharing.DeleteSharingLinkCompletableUseCase
import io.evsavan.videos.domain.usecases.sharing.GetSharingLinkPackageObservableUseCase
import io.evsavan.videos.domain.usecases.sharing.PrepareSharingLinkObservableUseCase
import io.evsavan.videos.domain.usecases.sharing.UpdateSharingLinkObservableUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.sharinglink.view.SharingLinkNavigator
import io.evsavan.videos.presentation.features.sharinglink.view.SharingTextResourcesProvider
import io.evsavan.videos.presentation.features.sharinglink.view.url.SharingLinkUrlRepository
import io.reactivex.disposables.CompositeDisposable

class SharingLinkViewModelFactory(
    private val sharingTextResourcesProvider: SharingTextResourcesProvider,
    private val sharingLinkNavigator: SharingLinkNavigator,
    private val sharingLinkUrlRepository: SharingLinkUrlRepository,
    private val prepareSharingLinkObservableUseCase: PrepareSharingLinkObservableUseCase,
    private val updateSharingLinkObservableUseCase: UpdateSharingLinkObservableUseCase,
    private val deleteSharingLinkCompletableUseCase: DeleteSharingLinkCompletableUseCase,
    private val rxSchedulers: RxSchedulers,
    private val disposables: CompositeDisposable,
    private val getSharingLinkPackageObservableUseCase: GetSharingLinkPackageObservableUseCase
) : ViewModelProvider.Factory {

    /**
     * `modelClass` is never inspected, and the result is an unchecked cast to `T`. Callers must
     * therefore request `SharingLinkViewModel` through this factory. Each call builds a new
     * instance around the same shared `CompositeDisposable`.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return SharingLinkViewModel(
            sharingTextResourcesProvider,
            sharingLinkNavigator,
            sharingLinkUrlRepository,
            prepareSharingLinkObservableUseCase,
            updateSharingLinkObservableUseCase,
            deleteSharingLinkCompletableUseCase,
            rxSchedulers,
            disposables,
            getSharingLinkPackageObservableUseCase
        ) as T
    }
}
