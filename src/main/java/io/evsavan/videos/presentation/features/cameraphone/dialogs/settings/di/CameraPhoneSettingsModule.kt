/*
 * Provides the settings view model factory once per CameraPhoneSettingsScope component, wiring it
 * with the premium cache use case and schedulers.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di

import dagger.Module
import dagger.Provides
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.reactivex.disposables.CompositeDisposable

@Module
class CameraPhoneSettingsModule {

    @Provides
    @CameraPhoneSettingsScope
    fun provideCameraPhoneSettingsViewModelFactory(
        checkPremiumFromCacheUseCase: CheckPremiumFromCacheUseCase,
        rxSchedulers: RxSchedulers
    ): CameraPhoneSettingsViewModelFactory {
        // One disposable container is made per factory, so every view model this factory creates
        // shares it.
        val compositeDisposable = CompositeDisposable()
        return CameraPhoneSettingsViewModelFactory(
            checkPremiumFromCacheUseCase,
            compositeDisposable,
            rxSchedulers
        )
    }

}
