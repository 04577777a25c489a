/*
 * Keeps the phone's local camera settings and a server-side copy in step over a WebSocket.
 * Construction starts coroutines on one supervisor job: one reacts to stream start or stop, one to
 * local settings changes, one to remote settings that arrive through the socket, and one fetches
 * the socket URL with retries. Remote values are compared with local state and reported to the
 * listener one setting at a time. Local changes and stream transitions build a full remote
 * settings object and push it through the repository and analytics. release cancels the job, which
 * stops every collector, and then closes the socket.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.localsettings

import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.data.api.settings.model.CameraSettingsQualityValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.WebSocketEvent
import io.evsavan.videos.presentation.features.cameraphone.service.StreamState
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettings
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import io.evsavan.videos.presentation.utils.analytics.ChangeSettingsEventSender
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.settings.SettingsChangedEvent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry

class LocalSettingsComponent(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val listener: OnLocalSettingsChangedListener,
) : BaseComponent(), CoroutineScope {

    private var cameraId: String? = null
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings. The retry
     * predicate also reads this job's isActive flag.
     */
    internal val job: CompletableJob = SupervisorJob()

    override val coroutineContext = Dispatchers.Default + job

    /**
     * Sends any uncaught failure from coroutines launched with this handler to listener.onError.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        handleError(throwable)
    }

    internal val webSocketConnector = WebSocketConnector()

    /**
     * Starts as Stopped. notifyStreamStateChanged replaces the value, and subscribeToStreamState
     * reacts only to changes in whether the stream is Started.
     */
    internal var streamState = MutableStateFlow<StreamState>(StreamState.Stopped)
    internal var cameraphoneLocalSettingsState =
        MutableStateFlow(CameraphoneLocalSettings.createDefault())

    /**
     * Stays null until the first socket message arrives. The collector skips null.
     */
    internal val remoteSettings = MutableStateFlow<CameraphoneRemoteSettings?>(null)

    /**
     * All fields are declared above this block, so they are initialized before these coroutines
     * read them. The subscriptions start before the connection is attempted.
     */
    init {
        subscribeToStreamState()
        subscribeToCameraSettings()
        initWebSocketComponent()
        getWebSocketServerUrlAndConnect()
    }

    /**
     * Once the job is cancelled, later launches in this scope do not run, including a reconnect
     * started from onErrorEvent.
     */
    override fun release() {
        job.cancel()
        webSocketConnector.closeConnection()
    }

    fun closeConnection() {
        webSocketConnector.closeConnection()
    }

    fun isConnectionOpen() = webSocketConnector.isConnectionOpen()

    fun notifyStreamStateChanged(state: StreamState) {
        streamState.value = state
    }

    fun notifyCameraphoneLocalStateChanged(cameraphoneLocalSettings: CameraphoneLocalSettings) {
        cameraphoneLocalSettingsState.value = cameraphoneLocalSettings
    }

    private fun initWebSocketComponent() {
        webSocketConnector.setOnWebSocketGetMessageListener(
            object : OnWebSocketGetMessageListener {
                override fun onGetWebSocketEvent(response: WebSocketEvent) {
                    remoteSettings.value = response.Settings
                }

                // Every socket error, including a null exception, fetches the URL again and
                // reconnects.
                override fun onErrorEvent(exception: Exception?) {
                    getWebSocketServerUrlAndConnect()
                }
            }
        )
    }

    private fun subscribeToCameraSettings() {
        launch(exceptionHandler) {
            // A StateFlow conflates values and skips a value equal to the current one. A repeated
            // identical message therefore causes no second comparison.
            remoteSettings.collect {
                it?.let {
                    compareSettingsValues(it)
                }
            }
        }
        launch(exceptionHandler) {
            // A StateFlow emits its current value when collection starts. The default local
            // settings are therefore pushed once at startup, then again on each distinct change.
            cameraphoneLocalSettingsState.collect {
                collectSettingsValuesAndSendUpdate()
            }
        }
    }

    fun getWebSocketServerUrlAndConnect() {
        launch(exceptionHandler) {
            fetchWebSocketUrlFlow()
                .retry {
                    delay(RETRY_DELAY)
                    job.isActive
                }
                .collect { url ->
                    webSocketConnector.initWebSocket(url)
                }
        }
    }

    internal fun fetchWebSocketUrlFlow(): Flow<String> {
        // flowOn moves the repository call onto Dispatchers.IO, while collection stays on
        // Dispatchers.Default.
        return flow {
            val webSocketUrl = remoteSettingsRepository.getWebSocketServerUrl().url
            emit(webSocketUrl)
        }.flowOn(Dispatchers.IO)
    }

    private fun isStreamActive(): Boolean {
        return streamState.value == StreamState.Started
    }

    internal fun isStreamActive(state: StreamState): Boolean {
        return state == StreamState.Started
    }

    private fun isMute(): Boolean {
        return !cameraphoneLocalSettingsState.value.audioRecording
    }

    private fun isTorchEnabled(): Boolean {
        return cameraphoneLocalSettingsState.value.torch
    }

    private fun isWifiOnly(): Boolean {
        return cameraphoneLocalSettingsState.value.wifiOnly
    }

    private fun isMotionEnabled(): Boolean {
        return cameraphoneLocalSettingsState.value.motionDetection
    }

    private fun getQuality(): CameraphoneQuality {
        return cameraphoneLocalSettingsState.value.quality
    }

    private fun isPremium(): Boolean {
        return cameraphoneLocalSettingsState.value.premium
    }

    private fun subscribeToStreamState() {
        launch(exceptionHandler) {
            // drop(1) skips the initial mapped value, so only real transitions push. For example,
            // Stopped, Started, Started pushes once.
            streamState
                .map { isStreamActive(it) }
                .distinctUntilChanged()
                .drop(1)
                .collect {
                    collectSettingsValuesAndSendUpdate()
                }
        }
    }

    internal fun handleError(error: Throwable) {
        listener.onError(error)
    }

    internal fun compareSettingsValues(
        newSettings: CameraphoneRemoteSettings,
    ) {
        // When the remote recording flag differs from the local stream state, the listener is
        // asked to change it. When they match but the server marks the value pending, local state
        // is pushed back to confirm it. Only recording gets this confirmation.
        if (newSettings.recording.value != isStreamActive()) {
            listener.onStreamStateChanged(newSettings.recording.value)
        } else if (newSettings.recording.state == CameraSettingsValueState.pending) {
            launch(exceptionHandler) {
                collectSettingsValuesAndSendUpdate()
            }
        }
        if (newSettings.mute.value != isMute()) {
            listener.onMuteStateChanged(newSettings.mute.value)
        }
        if (newSettings.torch.value != isTorchEnabled()) {
            listener.onTorchStateChanged(newSettings.torch.value)
        }
        if (newSettings.wiFiOnly.value != isWifiOnly()) {
            listener.onWifiOnlyStateChanged(newSettings.wiFiOnly.value)
        }
        // motion is optional. A null setting or value is skipped.
        newSettings.motion?.value?.let {
            if (it != isMotionEnabled()) {
                listener.onMotionStateChanged(it)
            }
        }
        // Quality is compared after conversion to the local enum, but the listener receives the
        // raw remote value.
        if (newSettings.quality.value.asCameraphoneQuality() != getQuality()) {
            listener.onQualityStateChanged(newSettings.quality.value)
        }
    }

    internal suspend fun collectSettingsValuesAndSendUpdate() {
        // Builds a snapshot from the current state values. mute is the inverse of audioRecording.
        val updateSettings = CameraphoneRemoteSettings.createDefault(
            recording = isStreamActive(),
            torch = isTorchEnabled(),
            mute = isMute(),
            wifiOnly = isWifiOnly(),
            motion = isMotionEnabled(),
            quality = CameraSettingsQualityValue.createDefault(isPremium(), getQuality()),
        )
        // The push runs before analytics. If it throws, analytics are not sent, and the exception
        // reaches the launching coroutine's exceptionHandler.
        pushSettings(updateSettings)
        ChangeSettingsEventSender.sendChanges(updateSettings, SettingsChangedEvent.Referer.CAMERA)
    }

    internal suspend fun pushSettings(
        cameraphoneRemoteSettings: CameraphoneRemoteSettings,
    ) {
        remoteSettingsRepository.updateRemoteSettings(cameraphoneRemoteSettings)
    }

    companion object {
        /**
         * Milliseconds, as passed to delay.
         */
        internal const val RETRY_DELAY = 5_000L
    }
}
