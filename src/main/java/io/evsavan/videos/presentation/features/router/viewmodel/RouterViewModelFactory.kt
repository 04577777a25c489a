/*
 * Builds RouterViewModel instances for ViewModelProvider, handing each one the eight dependencies
 * this factory received when it was constructed.
 */
package io.evsavan.videos.presentation.features.router.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator
import io.reactivex.disposables.CompositeDisposable

class RouterViewModelFactory(
    private val getCameraListUseCase: GetCameraListUseCase,
    private val getCameraByIdUseCase: GetCameraByIdUseCase,
    private val coroutinesDispatchers: CoroutineDispatchers,
    private val compositeDisposable: CompositeDisposable,
    private val sharedPreferences: Preferences,
    private val routerNavigator: RouterNavigator,
    private val launchDatesLogger: LaunchDatesLogger,
    private val cameraSetState: CameraSetState
) : ViewModelProvider.Factory {
    /**
     * The requested modelClass is never checked, so every call returns a new RouterViewModel cast
     * to T. All of those view models get the same dependency objects, including the single
     * compositeDisposable instance held by this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RouterViewModel(
            getCameraListUseCase,
            getCameraByIdUseCase,
            coroutinesDispatchers,
            compositeDisposable,
            sharedPreferences,
            routerNavigator,
            launchDatesLogger,
            cameraSetState
        ) as T
    }
}
