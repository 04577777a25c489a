/*
 * Turns a remote camera's separate state flows into LiveData fields and one combined State flow
 * for the view layer, and sends favorite, motion-mute and update requests back to the camera.
 * Construction starts collectors in the inherited scope. Each handler writes its own LiveData and
 * copies the same value into the matching State field, so the two views stay in step. A streaming
 * change also sends an online or unavailable analytics event, but only when the derived value
 * flips. Mute calls go to whatever controller the camera holds at that moment and do nothing when
 * it holds none.
 */
package io.evsavan.zalravio.nagibstream.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.AnalyticsEvent
import io.evsavan.zalravio.analytics.events.monitor.CameraOnlineEvent
import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.analytics.events.monitor.CameraUnavailableEvent
import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import io.evsavan.zalravio.application.data.localDatabase.daos.CameraDao
import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamera
import io.evsavan.zalravio.nagibstream.domain.interactor.CameraUpdater
import io.evsavan.zalravio.nagibstream.domain.models.RemoteCameraType
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMuteController
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMuteState
import io.evsavan.zalravio.nagibstream.domain.models.network.NetworkStatusInfo
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * Representation of remote camera. Provides implementation of
 * subscription to state updating and modification of camera parameters.
 */
class RemoteCameraRepository(
    private val camera: RemoteCamera,
    private val analyticsSender: IAnalyticsSender,
    private val cameraDao: CameraDao,
) : CameraRepository(camera, analyticsSender) {

    /** Represents whether the camera is a favorite one. Updated from the camera's state flow*/
    private val _isFavoriteLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val isFavoriteLiveData: LiveData<Boolean> = _isFavoriteLiveData

    /** Represents camera stream state, true if camera is online AND is recording, false otherwise. Updated from the camera's state flows*/
    private val _isStreamingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val isStreamingLiveData: LiveData<Boolean> = _isStreamingLiveData

    /** Represents battery status of the camera. Updated from the camera's state flow*/
    private val _batteryStatusLiveData: MutableLiveData<BatteryStatusInfo> =
        MutableLiveData(BatteryStatusInfo.defaultBatteryStatus)
    val batteryStatusLiveData: LiveData<BatteryStatusInfo> = _batteryStatusLiveData

    /** Represents network status of the camera. Updated from the camera's state flow*/
    private val _networkStatusLiveData: MutableLiveData<NetworkStatusInfo> =
        MutableLiveData(NetworkStatusInfo.defaultNetworkStatus)
    val networkStatusLiveData: LiveData<NetworkStatusInfo> = _networkStatusLiveData

    /**
     * Snapshot of every field the handlers track. Each handler changes only its own field through
     * update, which retries on concurrent writes, so two handlers running close together do not
     * drop each other's changes.
     */
    private val _remoteCameraStateFlow: MutableStateFlow<State> = MutableStateFlow(State())
    val remoteCameraStateFlow: MutableStateFlow<State>
        get() = _remoteCameraStateFlow

    /**
     * Exposes the camera's own flow, so observers see the controller appear, change or become null
     * without this class copying it.
     */
    val motionNotificationsMuteControllerStateFlow: StateFlow<MotionNotificationsMuteController?> =
        camera.motionNotificationsMuteControllerStateFlow

    /**
     * Lazy, so the camera id is read once, on first access. A later change to the id does not
     * re-run the database query.
     */
    val cameraWithLocationAndRoom: Flow<CameraWithLocationAndRoom?> by lazy {
        cameraDao.getCameraWithLocationAndRoomFlow(
            cameraId = camera.cameraIdStateFlow.value
        )
    }

    /** Returns remote camera preview url to download preview from */
    val previewUrl = camera.previewUrl

    /**
     * Polls every REMOTE_CAMERA_UPDATING_INTERVAL_MS, that is 10000 ms or 10 seconds, once
     * startCameraUpdates attaches the camera.
     */
    private val cameraUpdater: CameraUpdater =
        CameraUpdater(REMOTE_CAMERA_UPDATING_INTERVAL_MS)


    /**
     * Property initializers above run before this block. The LiveData fields and the State flow
     * therefore already exist when the collectors first deliver values.
     */
    init {
        listenCamera(camera)
        listenRemoteCamera(camera)
    }

    /**
     * Each flow gets its own coroutine, so a slow handler on one flow does not hold back the
     * others. A StateFlow hands its current value to a new collector first, so every handler runs
     * once at start with the camera's present state.
     */
    private fun listenRemoteCamera(remoteCamera: RemoteCamera) {
        scope.launch {
            remoteCamera.isFavoriteStateFlow.collect { newIsFavorite ->
                onIsFavoriteChanged(
                    isFavorite = newIsFavorite
                )
            }
        }
        scope.launch {
            remoteCamera.batteryStatusStateFlow.collect { newBatteryStatusInfo ->
                onBatteryStatusChanged(
                    batteryStatus = newBatteryStatusInfo
                )
            }
        }
        scope.launch {
            remoteCamera.networkStatusStateFlow.collect { newNetworkStatusInfo ->
                onNetworkStatusChanged(
                    networkStatus = newNetworkStatusInfo
                )
            }
        }
        // combine waits until both flows have emitted, then recomputes on a change to either one.
        // The bare collect() only keeps the chain running, because the work happens inside the
        // combine lambda.
        scope.launch {
            remoteCamera.onlineStateFlow.combine(
                remoteCamera.recordingStateFlow
            ) { onlineState, recordingState ->
                onStreamingStateChanged(
                    onlineState = onlineState,
                    recordingState = recordingState
                )
            }.collect()
        }
        scope.launch {
            remoteCamera.motionMuteStateFlow.collect { newMotionMuteState ->
                onMotionNotificationsMuteStateChanged(
                    state = newMotionMuteState
                )
            }
        }
    }

    /**
     * Setting LiveData.value must happen on the main thread, so this and the other handlers rely
     * on the scope calling them there.
     */
    internal fun onIsFavoriteChanged(isFavorite: Boolean) {
        _isFavoriteLiveData.value = isFavorite
        _remoteCameraStateFlow.update { oldState ->
            oldState.copy(
                isFavorite = isFavorite
            )
        }
    }

    internal fun onStreamingStateChanged(
        onlineState: RemoteCamera.OnlineState,
        recordingState: RemoteCamera.RecordingState
    ) {
        // Any online state except Offline, together with any recording state except Off, counts as
        // streaming. Offline with any recording state gives false.
        val isStreaming = onlineState != RemoteCamera.OnlineState.Offline && recordingState != RemoteCamera.RecordingState.Off
        // The LiveData starts at false, so a first "not streaming" value sends no event. Example:
        // false to true sends CameraOnlineEvent, true to true sends nothing, and true to false
        // sends CameraUnavailableEvent.
        if (_isStreamingLiveData.value != isStreaming) {
            sendCameraStreamingAnalytics(isStreaming)
            _isStreamingLiveData.value = isStreaming
            _remoteCameraStateFlow.update { oldState ->
                oldState.copy(
                    isStreaming = isStreaming
                )
            }
        }
    }

    private fun sendCameraStreamingAnalytics(isStreaming: Boolean) {
        val cameraId = camera.cameraIdStateFlow.value
        // A null or false value of the inherited controlling flag both give CameraPhone. Only an
        // explicit true gives Shared.
        val cameraType = if (super.isCameraControllingEnabledLiveData.value == true) CameraSourceType.Shared
        else CameraSourceType.CameraPhone
        val analyticsEvent: AnalyticsEvent = if (isStreaming)
            CameraOnlineEvent(cameraId, cameraType)
        else
            CameraUnavailableEvent(cameraId, cameraType)
        analyticsSender.sendEvent(analyticsEvent)
    }

    internal fun onBatteryStatusChanged(batteryStatus: BatteryStatusInfo) {
        _batteryStatusLiveData.value = batteryStatus
        _remoteCameraStateFlow.update { oldState ->
            oldState.copy(
                batteryStatus = batteryStatus
            )
        }
    }

    internal fun onNetworkStatusChanged(networkStatus: NetworkStatusInfo) {
        _networkStatusLiveData.value = networkStatus
        _remoteCameraStateFlow.update { oldState ->
            oldState.copy(
                networkStatus = networkStatus
            )
        }
    }

    internal fun onMotionNotificationsMuteStateChanged(
        state: MotionNotificationsMuteState
    ) {
        // Mute state has no LiveData of its own and is mirrored only into State, as a boolean
        // taken from state.isMuted().
        _remoteCameraStateFlow.update { oldState ->
            oldState.copy(
                notificationsMuted = state.isMuted()
            )
        }
    }

    fun getNagibPlayerController(): NagibPlayerController? = camera.nagibPlayerController

    fun onViewAddToFavoritesClicked() {
        camera.setFavorite(true)
    }

    fun onViewRemoveFromFavoritesClicked() {
        camera.setFavorite(false)
    }

    /**
     * Reads the controller's current value on each access, so the answer follows the camera
     * without caching.
     */
    val isMotionNotificationsMuteControllingEnabled: Boolean
        get() = motionNotificationsMuteController != null

    val isMotionNotificationsMuted: Boolean
        get() = motionNotificationsMuteController?.isMuted() ?: false

    fun muteMotionNotifications(mute: MotionNotificationsMute) {
        // With no controller present the request is dropped silently.
        val controller = motionNotificationsMuteController ?: return
        // Only Permanent and Temporary act. Any other subtype falls through to the else branch and
        // is ignored.
        when (mute) {
            is MotionNotificationsMute.Permanent -> controller.muteForever()
            is MotionNotificationsMute.Temporary -> controller.muteForHours(
                mute.hours
            )
            else -> return
        }
    }

    fun turnOnMotionNotifications() {
        motionNotificationsMuteController?.unMute()
    }

    /**
     * Single point where the mute members above read the controller. Each read takes the
     * StateFlow's latest value.
     */
    private val motionNotificationsMuteController: MotionNotificationsMuteController?
        get() = camera.motionNotificationsMuteControllerStateFlow.value

    /**
     * Applies camera updater to camera.
     */
    fun startCameraUpdates() {
        // The updater uses the fixed interval set at construction.
        cameraUpdater.startUpdating(camera)
    }

    /** Detaches the camera from the updater by passing null. */
    fun stopCameraUpdates() {
        cameraUpdater.startUpdating(null)
    }

    /**
     * True only for the CameraphonePair type. Every other RemoteCameraType gives false.
     */
    val isCameraphone: Boolean
        get() {
            return camera.cameraType == RemoteCameraType.CameraphonePair
        }

    val cameraSourceType: CameraSourceType?
        get() = camera.cameraSourceType

    /**
     * The defaults match the initial LiveData values, so the State flow and the LiveData fields
     * agree before any collector delivers a value.
     */
    data class State(
        val isFavorite: Boolean = false,
        val isStreaming: Boolean = false,
        val batteryStatus: BatteryStatusInfo = BatteryStatusInfo.defaultBatteryStatus,
        val networkStatus: NetworkStatusInfo = NetworkStatusInfo.defaultNetworkStatus,
        val notificationsMuted: Boolean = false
    )

    companion object {
        private const val REMOTE_CAMERA_UPDATING_INTERVAL_MS: Long = 10000L
    }
}
