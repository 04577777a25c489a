/*
 * Dagger module that builds the waiting-camera view model factory and navigator, each provided as
 * a singleton. The factory receives three waiting-camera use cases, the Rx schedulers, a new
 * disposable container and the preferences store.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.di

import android.content.Context
import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingArchiveByCameraIdUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingCameraByIdUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingTimelineByCameraArchiveUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.auth.waitingcamera.view.WaitingCameraNavigatorImpl
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraNavigator
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraViewModelFactory
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton

@Module
class WaitingCameraModule {

    @Singleton
    @Provides
    fun provideWaitingCameraViewModelFactory(
        waitingCameraByIdUseCase: WaitingCameraByIdUseCase,
        waitingArchiveByCameraIdUseCase: WaitingArchiveByCameraIdUseCase,
        waitingTimelineByCameraArchiveUseCase: WaitingTimelineByCameraArchiveUseCase,
        rxSchedulers: RxSchedulers,
        sharedPreferences: Preferences
    ) = WaitingCameraViewModelFactory(
        waitingCameraByIdUseCase,
        waitingArchiveByCameraIdUseCase,
        waitingTimelineByCameraArchiveUseCase,
        rxSchedulers,
        CompositeDisposable(),
        sharedPreferences
    )

    @Singleton
    @Provides
    fun provideWaitingCameraNavigator(context: Context): WaitingCameraNavigator = WaitingCameraNavigatorImpl(
        context
    )
}
