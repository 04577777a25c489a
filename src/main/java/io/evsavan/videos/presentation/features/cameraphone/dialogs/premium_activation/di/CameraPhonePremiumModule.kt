/*
 * Supplies the premium activation view model factory and its analytics object; the use case and
 * schedulers are not provided here and come through the component's dependencies.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di

import dagger.Module
import dagger.Provides
import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.view.CameraPhonePremiumActivationAnalythicsImpl
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel.CameraPhonePremiumActivationAnalythics
import io.reactivex.disposables.CompositeDisposable

@Module
class CameraPhonePremiumModule {

    @Provides
    @CameraPhonePremiumScope
    fun provideCameraPhonePremiumComponent(
        activatePremiumUseCase: ActivatePremiumUseCase,
        rxSchedulers: RxSchedulers,
        cameraPhonePremiumActivationAnalythics: CameraPhonePremiumActivationAnalythics
    ): CameraPhonePremiumActivationViewModelFactory {
        // Scoped, so one component builds one factory, and the fresh CompositeDisposable made here
        // is shared by every view model that factory creates.
        return CameraPhonePremiumActivationViewModelFactory(
            activatePremiumUseCase,
            CompositeDisposable(),
            rxSchedulers,
            cameraPhonePremiumActivationAnalythics
        )
    }

    @Provides
    @CameraPhonePremiumScope
    fun provideCameraPhonePremiumActivationAnalythics(): CameraPhonePremiumActivationAnalythics {
        // Scoped, so the factory and any other consumer within one component get the same
        // analytics instance.
        return CameraPhonePremiumActivationAnalythicsImpl()
    }
}
