/*
 * Builds the premium activation view model from four dependencies supplied by the dependency
 * module, so a view model with constructor arguments can still be created through
 * ViewModelProvider. The factory holds those instances and hands the same ones, including one
 * CompositeDisposable, to every view model it creates.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel.CameraPhonePremiumActivationAnalythics
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel.CameraPhonePremiumActivationViewModel
import io.reactivex.disposables.CompositeDisposable

class CameraPhonePremiumActivationViewModelFactory(
    private val activatePremiumUseCase: ActivatePremiumUseCase,
    private val compositeDisposables: CompositeDisposable,
    private val rxSchedulers: RxSchedulers,
    private val cameraPhonePremiumActivationAnalythics: CameraPhonePremiumActivationAnalythics
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read: any requested class gets this view model, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CameraPhonePremiumActivationViewModel(
            activatePremiumUseCase,
            compositeDisposables,
            rxSchedulers,
            cameraPhonePremiumActivationAnalythics
        ) as T
    }
}
