/*
 * Builds FullScreenVideoViewModel from the injected use case and CompositeDisposable so
 * ViewModelProvider can create a view model with constructor arguments.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase
import io.reactivex.disposables.CompositeDisposable

class FullScreenVideoViewModelFactory(
    private val batteryStatusObserveUseCase: BatteryStatusObserveUseCase,
    private val compositeDisposable: CompositeDisposable
) : ViewModelProvider.Factory {
    /**
     * Suppressed because the concrete view model is cast to the caller's generic type T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        FullScreenVideoViewModel(batteryStatusObserveUseCase, compositeDisposable) as T
}
