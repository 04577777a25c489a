/*
 * Dagger module for the show-QR-code screen. It builds one ShowQrCodeNavigatorImpl from the
 * Context and CameraSetState. It also builds one ShowQrCodeViewModelFactory that receives that
 * navigator together with the camera-list use case, the pair-requests repository, the schedulers
 * and the preferences.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.di

import android.content.Context

import dagger.Module
import dagger.Provides

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.auth.show_qr_code.view.ShowQrCodeNavigatorImpl
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeNavigator
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeViewModelFactory

import javax.inject.Singleton

@Module
class CameraPairQrCodeModule {

    /**
     * One navigator for the component's lifetime: the fragment attaches itself to the same instance
     * that the view model factory was given.
     */
    @Provides
    @Singleton
    fun provideCameraPairQrCodeNavigator(
        context: Context,
        cameraSetState: CameraSetState
    ): ShowQrCodeNavigator = ShowQrCodeNavigatorImpl(context, cameraSetState)

    /**
     * Scoped like the navigator, so the component keeps one factory, built with the single scoped
     * navigator rather than a fresh one. The inferred return type is ShowQrCodeViewModelFactory,
     * and the arguments are passed in the order listed.
     */
    @Provides
    @Singleton
    fun provideCameraPairQrCodeViewModelFactory(
        getCameraListUseCase: GetCameraListUseCase,
        pairRequestsRepository: PairRequestsRepository,
        navigator: ShowQrCodeNavigator,
        rxSchedulers: RxSchedulers,
        sharedPreferences: Preferences
    ) = ShowQrCodeViewModelFactory(
        getCameraListUseCase,
        pairRequestsRepository,
        navigator,
        rxSchedulers,
        sharedPreferences
    )
}
