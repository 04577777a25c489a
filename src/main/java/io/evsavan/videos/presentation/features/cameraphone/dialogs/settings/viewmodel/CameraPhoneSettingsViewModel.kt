/*
 * Keeps the settings dialog's use case, schedulers and disposable container, and disposes the
 * container's subscriptions when the ViewModel is cleared.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.viewmodel

import androidx.lifecycle.ViewModel
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.reactivex.disposables.CompositeDisposable

class CameraPhoneSettingsViewModel(
    private val checkPremiumFromCacheUseCase: CheckPremiumFromCacheUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val rxSchedulers: RxSchedulers,
) : ViewModel() {

    /**
     * clear() disposes every held subscription but leaves the container open for new ones.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
