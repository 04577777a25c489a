/*
 * Builds WaitingCameraViewModel from the dependencies given to this factory's constructor, so a
 * ViewModelProvider can create it with those use cases, schedulers, disposable container and
 * preferences. Each create call makes a new view model instance, but every such instance receives
 * the same CompositeDisposable object held by the factory.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingArchiveByCameraIdUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingCameraByIdUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingTimelineByCameraArchiveUseCase
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.reactivex.disposables.CompositeDisposable

class WaitingCameraViewModelFactory(
    private val waitingCameraByIdUseCase: WaitingCameraByIdUseCase,
    private val waitingArchiveByCameraIdUseCase: WaitingArchiveByCameraIdUseCase,
    private val waitingTimelineByCameraArchiveUseCase: WaitingTimelineByCameraArchiveUseCase,
    private val rxSchedulers: RxSchedulers,
    private val compositeDisposable: CompositeDisposable,
    private val sharedPreferences: Preferences
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always returns a WaitingCameraViewModel, cast unchecked to T.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>) =
        WaitingCameraViewModel(waitingCameraByIdUseCase,
                waitingArchiveByCameraIdUseCase,
                waitingTimelineByCameraArchiveUseCase,
                rxSchedulers,
                compositeDisposable,
                sharedPreferences) as T
}
