/*
 * Waits through three stages for a newly added camera: the camera itself, then its archive, then
 * the archive's timeline. Progress, errors and a final one-shot event are exposed as LiveData.
 * waitingCameraById starts one Rx chain, and each stage first posts a WaitingCameraState through
 * setStateValue, which also logs an analytics event. Failures go to handleArchiveFailureResponse,
 * which restarts the whole chain on HTTP 404 or 422 and otherwise posts an error message.
 * Subscriptions live in the injected CompositeDisposable, which is cleared in onCleared.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.cameras.model.Archive
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.data.appmode.AppMode
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingArchiveByCameraIdUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingCameraByIdUseCase
import io.evsavan.videos.domain.usecases.auth.waitingcamera.WaitingTimelineByCameraArchiveUseCase
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment
import io.evsavan.videos.presentation.utils.ErrorUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.WaitingCameraStartEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

class WaitingCameraViewModel(
    private val waitingCameraByIdUseCase: WaitingCameraByIdUseCase,
    private val waitingArchiveByCameraIdUseCase: WaitingArchiveByCameraIdUseCase,
    private val waitingTimelineByCameraArchiveUseCase: WaitingTimelineByCameraArchiveUseCase,
    private val rxSchedulers: RxSchedulers,
    private val compositeDisposable: CompositeDisposable,
    private val sharedPreferences: Preferences
) : ViewModel() {

    private val showError = SingleEventLiveData<String>()
    val error: LiveData<String> = showError

    private val _waitingState = MutableLiveData<WaitingCameraState>()
    val waitingState: LiveData<WaitingCameraState> = _waitingState

    private val _camera = MutableLiveData<Camera>()
    val camera: LiveData<Camera> = _camera

    private val archive = MutableLiveData<Archive>()

    private val timeline = MutableLiveData<List<ArchiveFragment>>()

    val showAnimationAndOpenArchive = SingleEventLiveData<Camera>()

    fun waitingCameraById(cameraId: String?) {
        // A null or empty id starts nothing and leaves every LiveData unchanged.
        if (cameraId.isNullOrEmpty()) return

        setStateValue(WaitingCameraState.WaitingCamera)

        // Each of the first two stages holds its result 5 seconds before moving on, so reaching
        // the timeline takes at least 10 seconds; concatMap keeps the stages in order for each
        // emitted item.
        val disposable = waitingCameraByIdUseCase.execute(cameraId)
                .delay(5, TimeUnit.SECONDS)
                .doOnNext { _camera.postValue(it) }

                .doOnNext { setStateValue(WaitingCameraState.WaitingArchive) }
                .concatMap { waitingArchiveByCameraIdUseCase.execute(cameraId) }
                .delay(5, TimeUnit.SECONDS)
                .doOnNext { archive.postValue(it) }

                .doOnNext {  setStateValue(WaitingCameraState.WaitingTimeline) }
                .concatMap {
                    // Give up waiting for the timeline after 30 seconds and continue with an empty one
                    waitingTimelineByCameraArchiveUseCase.execute(it)
                        .ambWith(Observable.timer(30, TimeUnit.SECONDS)
                                .concatMap { Observable.just(listOf<ArchiveFragment>()) })
                }
                .doOnNext { timeline.postValue(it) }

                .observeOn(rxSchedulers.ui).subscribeOn(rxSchedulers.ui)
                .subscribe (
                        {
                            // Fires for each timeline emission with the camera stored by the first
                            // stage; the timeline itself is not passed on.
                            showAnimationAndOpenArchive.value = _camera.value },
                        {
                            handleArchiveFailureResponse(it, cameraId) }
                )

        // Kept in the shared container so onCleared can cancel it; a restart from the error
        // handler adds a new chain here as well.
        compositeDisposable.add(disposable)
    }

    fun setAppViewerMode() {
        // Stores AppMode.VIEWER's name under the literal key "none".
        sharedPreferences.saveString("none", AppMode.VIEWER.name)
    }

    private fun handleArchiveFailureResponse(throwable: Throwable, cameraId: String) {
        if (throwable is HttpException) {
            when(throwable.code()) {
                // Either status restarts from the camera stage with the same id, so the state
                // returns to WaitingCamera and both 5-second delays apply again.
                404,
                422 -> {
                    waitingCameraById(cameraId)
                }
                else -> {
                    // Any other status, for example 500, shows the message ErrorUtils builds.
                    showError.value = ErrorUtils.getMessage(throwable).toString()
                }
            }
        }  else {
            showError.value = ErrorUtils.getMessage(throwable).toString()
        }
    }

    /**
     * postValue lets stages call this from a background thread; the analytics event is logged at
     * the same moment.
     */
    private fun setStateValue(value: WaitingCameraState) {
        _waitingState.postValue(value)
        logAnalyticsWaitingState(value)
    }

    /**
     * Maps each state one-to-one to an event type; the when has no else, so adding a state
     * requires a branch here.
     */
    private fun logAnalyticsWaitingState(state: WaitingCameraState) {
        val type = when (state) {
            WaitingCameraState.WaitingCamera -> WaitingCameraStartEvent.Type.CAMERA
            WaitingCameraState.WaitingArchive -> WaitingCameraStartEvent.Type.ARCHIVE
            WaitingCameraState.WaitingTimeline -> WaitingCameraStartEvent.Type.TIMELINE
        }
        ZalravioAnalytics.getInstance().logEvent(
            WaitingCameraStartEvent(type)
        )
    }

    /**
     * clear() rather than dispose() leaves the injected container usable for later additions.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
