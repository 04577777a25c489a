/*
 * Builds the four sharing-link use cases, each wrapping the SharedLinkRepository that AppComponent
 * supplies, and caches each one per SharingLinkFragmentComponent. Return types are inferred from
 * the constructor calls, so the bound keys are the concrete use-case classes. Those are exactly
 * the types that the view model factory provider in SharingLinkFragmentModule requests, and
 * changing a return type here would leave that request unsatisfied.
 */
package io.evsavan.videos.presentation.features.sharinglink.di

import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.domain.usecases.sharing.DeleteSharingLinkCompletableUseCase
import io.evsavan.videos.domain.usecases.sharing.GetSharingLinkPackageObservableUseCase
import io.evsavan.videos.domain.usecases.sharing.PrepareSharingLinkObservableUseCase
import io.evsavan.videos.domain.usecases.sharing.UpdateSharingLinkObservableUseCase

@Module
class SharingLinkUseCasesModule {

    @SharingLinkFragmentScope
    @Provides
    fun providePrepareSharingLinkObservableUseCase(
        sharedLinkRepository: SharedLinkRepository
    ) = PrepareSharingLinkObservableUseCase(sharedLinkRepository)

    @SharingLinkFragmentScope
    @Provides
    fun provideUpdateSharingLinkObservableUseCase(
        sharedLinkRepository: SharedLinkRepository
    ) = UpdateSharingLinkObservableUseCase(sharedLinkRepository)

    @SharingLinkFragmentScope
    @Provides
    fun provideDeleteSharingLinkCompletableUseCase(
        sharedLinkRepository: SharedLinkRepository
    ) = DeleteSharingLinkCompletableUseCase(sharedLinkRepository)

    @SharingLinkFragmentScope
    @Provides
    fun provideGetSharingLinkPackageObservableUseCase(
        sharedLinkRepository: SharedLinkRepository
    ) = GetSharingLinkPackageObservableUseCase(sharedLinkRepository)
}
