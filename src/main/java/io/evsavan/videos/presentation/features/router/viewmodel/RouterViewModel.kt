/*
 * Decides which screen to open at launch and sends the app there through the navigator.
 * startRouting opens a camera's archive when setCameraId gave an id. Otherwise it reads the stored
 * app mode: camera mode opens the cameraphone screen, no mode opens auth, and viewer mode loads
 * the camera list. The loaded list is cached in cameras and passed to cameraSetState, and its size
 * then picks the next screen. Failures are reported through showRefreshScreen and, for most
 * errors, a message in showError.
 */
package io.evsavan.videos.presentation.features.router.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.data.appmode.AppMode
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.application.dateslogger.LaunchDatesLogger
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers
import io.evsavan.videos.presentation.common.livedata.SingleEventLiveData
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.RouterNavigator
import io.evsavan.videos.presentation.utils.ErrorUtils
import io.reactivex.disposables.CompositeDisposable

import retrofit2.HttpException

import timber.log.Timber

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RouterViewModel(
    private val getCameraListUseCase: GetCameraListUseCase,
    private val getCameraByIdUseCase: GetCameraByIdUseCase,
    private val coroutinesDispatchers: CoroutineDispatchers,
    private val compositeDisposable: CompositeDisposable,
    private val sharedPreferences: Preferences,
    private val navigator: RouterNavigator,
    private val launchDatesLogger: LaunchDatesLogger,
    private val cameraSetState: CameraSetState
) : ViewModel() {

    private val showError = SingleEventLiveData<String>()
    /**
     * One-shot events: it is set false when a load starts and true on any failure, so the screen
     * can offer a retry.
     */
    val showRefreshScreen = SingleEventLiveData<Boolean>()
    /**
     * Null means a normal launch; any non-null value, even an empty one, sends startRouting down
     * the push path.
     */
    private var cameraId: String? = null

    /**
     * Filled only when loadCameras succeeds; getFirstCamera reads from it.
     */
    private val cameras = MutableLiveData<List<Camera>>()

    fun getError(): SingleEventLiveData<String> = showError

    /**
     * Must be called before startRouting for the push path to be taken.
     */
    fun setCameraId(cameraId: String?) {
        this.cameraId = cameraId
    }

    fun loadCameras() {
        showRefreshScreen.value = false
        val disposable = getCameraListUseCase.execute().subscribe({ list ->
            cameras.value = list
            cameraSetState.addCameras(list)
            // countCamerasAndRouteToNextActivity suspends, so routing runs in a coroutine on the
            // main dispatcher.
            viewModelScope.launch(coroutinesDispatchers.main) {
                logLaunchDaysToAnalyticsIfNeeded(list.isNotEmpty())
                countCamerasAndRouteToNextActivity(list.size)
            }
        }, {
            handleError(it)
        })
        // Kept so onCleared can cancel the subscription if it is still pending.
        compositeDisposable.add(disposable)
    }

    suspend fun startRouting() {
        if (isComingFromPushNotification()) {
            getCameraAndOpenArchiveActivity()
        } else startDefaultFlow()
    }

    private fun startDefaultFlow() {
        when (getAppMode()) {
            AppMode.CAMERA -> {
                logLaunchDaysToAnalyticsIfNeeded(hasCameras = true)
                navigator.openCameraphoneActivity()
            }
            AppMode.VIEWER -> loadCameras()
            AppMode.NONE -> {
                logLaunchDaysToAnalyticsIfNeeded(hasCameras = false)
                navigator.openAuthActivity()
            }
        }
    }

    fun openAuthActivity() {
        navigator.openAuthActivity()
    }

    /**
     * cameras.value is set before this runs, so a count of 1 opens that one camera's archive. A
     * count of 3 saves viewer mode and opens the dashboard. A count of 0 goes to auth and leaves
     * the stored mode unchanged.
     */
    private suspend fun countCamerasAndRouteToNextActivity(countCameras: Int) {
        when (countCameras) {
            0 -> navigator.openAuthActivity()
            1 -> getCameraAndOpenArchiveActivity()
            else -> setAppModeAndOpenDashboardActivity()
        }
    }

    private fun setAppModeAndOpenDashboardActivity() {
        setAppViewerMode()
        navigator.openDashboardActivity()
    }

    private suspend fun getCameraAndOpenArchiveActivity() {
        try {
            setAppViewerMode()
            // A null or empty id falls back to the first cached camera; either path can give null,
            // which is passed on as is.
            val cameraEntity = if (cameraId.isNullOrEmpty()) getFirstCamera() else getCameraByCameraId(cameraId!!)
            logLaunchDaysToAnalyticsIfNeeded(hasCameras = true)
            navigator.openArchiveActivity(cameraEntity)
        } catch (e: HttpException) {
            handleError(e)
        } catch (e: Exception) {
            Timber.e(e)
            showRefreshScreen.value = true
        }
    }

    private suspend fun getCameraByCameraId(cameraId: String): Camera? {
        // Fetches on the io dispatcher; a failure is reported through handleError and becomes null
        // instead of propagating.
        val cameraEntity = withContext(coroutinesDispatchers.io) {
            try {
                getCameraByIdUseCase.execute(cameraId)
            } catch (e: Exception) {
                handleError(e)
                null
            }
        }
        // The returned camera takes the requested id.
        cameraEntity?.id = cameraId
        return cameraEntity
    }

    private fun isComingFromPushNotification(): Boolean {
        return cameraId != null
    }

    private fun getFirstCamera(): Camera? {
        return cameras.value?.firstOrNull()
    }

    private fun handleError(throwable: Throwable) {
        showRefreshScreen.value = true
        if (throwable is HttpException) {
            showError.value = ErrorUtils.getMessage(throwable).toString()
        } else {
            showError.value = "Sorry, Can't connect to API url"
        }
    }

    private fun setAppViewerMode() {
        // The mode is stored as the enum name under the key "none", the same key getAppMode reads.
        sharedPreferences.saveString("none", AppMode.VIEWER.name)
    }

    private fun getAppMode(): AppMode {
        val mode = sharedPreferences.getString("none", AppMode.NONE.name)
        // valueOf throws IllegalArgumentException if the stored string is not an AppMode name.
        return AppMode.valueOf(mode)
    }

    private fun logLaunchDaysToAnalyticsIfNeeded(hasCameras: Boolean) {
        launchDatesLogger.logDaysToAnalytics(hasCameras)
    }

    public override fun onCleared() {
        // clear disposes pending subscriptions so their callbacks cannot update a cleared
        // ViewModel.
        compositeDisposable.clear()
        super.onCleared()
    }
}
