/*
 * ViewModelProvider factory that builds the camera phone settings view model from the use case,
 * disposable container and schedulers handed in by the module.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.viewmodel.CameraPhoneSettingsViewModel
import io.reactivex.disposables.CompositeDisposable

class CameraPhoneSettingsViewModelFactory(
    private val checkPremiumFromCacheUseCase: CheckPremiumFromCacheUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val rxSchedulers: RxSchedulers
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted and the same CompositeDisposable goes to each created model;
        // the unchecked cast holds only when CameraPhoneSettingsViewModel is requested.
        return CameraPhoneSettingsViewModel(
            checkPremiumFromCacheUseCase,
            compositeDisposable,
            rxSchedulers
        ) as T
    }

}
