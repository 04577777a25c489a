/*
 * Supplies the full-screen video view model factory, built from the battery status use case.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities

import dagger.Module
import dagger.Provides
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase
import io.reactivex.disposables.CompositeDisposable

@Module
class FullScreenVideoModule {

    /**
     * Scoped, so each component instance reuses one factory and its single CompositeDisposable.
     */
    @FullScreenVideoScope
    @Provides
    fun provideFullScreenVideoViewModelFactory(
        batteryStatusObserveUseCase: BatteryStatusObserveUseCase
    ) = FullScreenVideoViewModelFactory(
        batteryStatusObserveUseCase,
        CompositeDisposable()
    )

}
