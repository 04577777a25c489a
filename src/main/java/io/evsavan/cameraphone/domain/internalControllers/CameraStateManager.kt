/*
 * Runs a camera device's session. On start it checks that the device is prepared, drops HD to SD
 * when the stream config lacks HD, fetches MQTT credentials over REST, connects, starts the
 * collectors and then starts the streamer. Incoming control commands are sent to handlers that
 * apply the change through the camera controller, reply on the command's response topic and then
 * save the new settings; the settings collector then publishes those settings. Three state flows
 * (mode, on-demand request, event in progress) are combined into one streaming allowance that is
 * pushed to the controller. Stop cancels all running work and disconnects MQTT.
 */
package io.evsavan.cameraphone.domain.internalControllers

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.cameraphone.data.models.StreamingMode
import io.evsavan.cameraphone.data.repository.LocalStorageDataSource
import io.evsavan.cameraphone.domain.models.CameraFeaturesDto
import io.evsavan.cameraphone.domain.models.CameraSettings
import io.evsavan.cameraphone.domain.models.CameraphoneCommand
import io.evsavan.cameraphone.domain.models.ControlCommand
import io.evsavan.cameraphone.domain.models.DetectedEvent
import io.evsavan.cameraphone.domain.models.EventDetectionSettings
import io.evsavan.cameraphone.domain.models.MicrophoneSettings
import io.evsavan.cameraphone.domain.models.MqttCredentials
import io.evsavan.cameraphone.domain.models.SimpleResponse
import io.evsavan.cameraphone.domain.models.StreamConfig
import io.evsavan.cameraphone.domain.models.VideoQuality
import io.evsavan.cameraphone.domain.models.VideoSettings
import io.evsavan.cameraphone.domain.motionDetector.MotionEvent
import io.evsavan.cameraphone.domain.repository.CameraphoneMqttRepository
import io.evsavan.cameraphone.domain.repository.RestApiRepository
import io.evsavan.cameraphone.domain.repository.SettingsRepository
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Being a singleton, one scope and one set of state flows are shared by every caller of start,
 * stop and switchMicrophone.
 */
@Singleton
class CameraStateManager @Inject constructor(
    private val cameraphoneMqttRepository: CameraphoneMqttRepository,
    private val settingsRepository: SettingsRepository,
    private val storageDataSource: LocalStorageDataSource,
    private val restApiRepository: RestApiRepository,
    private val cameraController: CameraController,
    private val audioPlayController: AudioPlayController,
) {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and the handler logs and
     * reports any exception that a launched coroutine does not catch. The IO dispatcher suits the
     * storage and network calls made here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + createExceptionHandler())

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has received the
     * value. If there are no subscribers, the value is dropped.
     */
    private val _commandsFlow = MutableSharedFlow<CameraphoneCommand>()
    val commandsFlow: SharedFlow<CameraphoneCommand> = _commandsFlow.asSharedFlow()

    val settingsFlow: StateFlow<CameraSettings> = settingsRepository.currentSettingsFlow

    /**
     * Stays ContinuousArchive until start applies the stream config. A StreamingModeChanged
     * command can replace it later.
     */
    private val streamingModeFlow = MutableStateFlow<StreamingMode>(StreamingMode.ContinuousArchive)
    private val streamOnDemandFlow = MutableStateFlow(false)
    private val eventStartedFlow = MutableStateFlow(false)

    /**
     * Example: in ArchiveOnEvents mode with no on-demand request, a motion start makes this true
     * and the matching end makes it false again. ContinuousArchive and Disabled ignore the other
     * two flags.
     */
    private val streamingAllowedFlow: Flow<Boolean> = combine(
        streamingModeFlow, streamOnDemandFlow, eventStartedFlow
    ) { mode, streamOnDemand, eventStarted ->
        when {
            mode == StreamingMode.ContinuousArchive -> true
            mode == StreamingMode.Disabled -> false
            else -> {
                // In any mode other than the two fixed ones, an on-demand request allows
                // streaming. Only ArchiveOnEvents also allows it while an event is in progress.
                when {
                    streamOnDemand -> true
                    mode == StreamingMode.ArchiveOnEvents -> eventStarted
                    else -> false
                }
            }
        }
    }

    /**
     * Each listener keeps its Job so a second start cancels the old collector before it launches a
     * new one, which prevents duplicate collectors.
     */
    private var settingsListener: Job? = null
    private var eventsListener: Job? = null
    private var streamAllowanceListener: Job? = null
    private var commandsListener: Job? = null
    private var audioPlayJob: Job? = null

    fun start(streamConfig: StreamConfig) {
        scope.launch {
            // If the device is not prepared, nothing starts: no MQTT connection, no listeners and
            // no streamer.
            val isPrepared = storageDataSource.isDevicePrepared()
            if (!isPrepared) return@launch

            val availableVideoQuality = streamConfig.availableVideoQuality
            val quality = settingsRepository.currentSettingsFlow.value.video?.quality

            // Example: the saved quality is HD and the config lists only SD, so this is true, the
            // setting is saved as SD and the flag goes to startStreamer. A null or SD quality
            // gives false.
            val hdIsNotAvailable = quality == VideoQuality.HD && !availableVideoQuality.contains(
                VideoQuality.HD
            )

            if (hdIsNotAvailable) {
                // When no video settings exist yet, a new VideoSettings with SD quality is
                // created.
                settingsRepository.updateCurrentSettings {
                    it.copy(
                        video = it.video?.copy(quality = VideoQuality.SD) ?: VideoSettings(
                            quality = VideoQuality.SD
                        )
                    )
                }
            }

            // The mode is set before the allowance listener starts, so the first allowance it
            // pushes reflects the config.
            streamingModeFlow.value = streamConfig.streamingMode

            // This starts before the credential fetch, so the allowance keeps reaching the
            // controller even if the fetch fails below.
            listenStreamAllowanceState()

            // If the credential fetch fails, the failure is logged and reported and startup stops
            // here. MQTT stays disconnected, the command, settings and motion listeners are not
            // started, and the streamer does not run.
            val credentials = runCatching { getMqttCredentials() }.getOrElse { exception ->
                FirebaseCrashlytics.getInstance().recordException(exception)
                Log.e("CameraStateManager", exception.message, exception)
                return@launch
            }
            // The client is connected before the listeners that collect commands and publish
            // through this repository are started.
            cameraphoneMqttRepository.connectClient(credentials)
            listenCommands()
            listenSettings()
            listenMotionEvents()
            cameraController.startStreamer(streamConfig.rtspUrl, hdIsNotAvailable)
        }
    }

    /**
     * getOrThrow rethrows a failed result, and the runCatching in start handles it.
     */
    private suspend fun getMqttCredentials(): MqttCredentials {
        val credentialsResult = restApiRepository.getMqttCredentials(
            storageDataSource.deviceId,
            storageDataSource.deviceToken,
        )
        return credentialsResult.getOrThrow()
    }

    /**
     * cancelChildren stops the listeners, any in-flight handler and audio playback, but the scope
     * stays usable, so start can run again later.
     */
    fun stop() {
        scope.coroutineContext.cancelChildren()
        cameraphoneMqttRepository.disconnectClient()
    }

    /**
     * A StateFlow gives its current value first, so the settings are published as soon as this
     * starts and again on every later change.
     */
    private fun listenSettings() {
        settingsListener?.cancel()
        settingsListener = scope.launch {
            settingsRepository.currentSettingsFlow.collect { settings ->
                cameraphoneMqttRepository.publishSettings(settings)
            }
        }
    }

    private fun listenMotionEvents() {
        eventsListener?.cancel()
        eventsListener = scope.launch {
            cameraController.motionEventsFlow.collect { event ->
                handleMotionEvent(event)
            }
        }
    }

    private fun listenStreamAllowanceState() {
        streamAllowanceListener?.cancel()
        streamAllowanceListener = scope.launch {
            streamingAllowedFlow.collect { streamAllowed ->
                cameraController.updateStreamingAllowance(streamAllowed)
            }
        }
    }

    /**
     * In ArchiveOnEvents mode the archive is started or stopped over REST before the event state
     * and the MQTT messages are updated.
     */
    private suspend fun handleMotionEvent(event: MotionEvent) {
        if (streamingModeFlow.value == StreamingMode.ArchiveOnEvents) {
            if (event.isStart) {
                restApiRepository.startArchive(
                    storageDataSource.deviceId,
                    storageDataSource.deviceToken
                )
            } else {
                restApiRepository.stopArchive(
                    storageDataSource.deviceId,
                    storageDataSource.deviceToken
                )
            }
        }

        // This feeds streamingAllowedFlow, so in ArchiveOnEvents mode it switches the allowance on
        // or off.
        eventStartedFlow.value = event.isStart

        val eventId = event.id
        // Converts milliseconds to whole seconds by integer division, so 12345 ms becomes 12.
        val eventDate = event.timestampMillis / 1000

        if (event.isStart) {
            // A start event needs a snapshot; without one, checkNotNull throws
            // IllegalStateException and no start is published.
            val snapshot =
                checkNotNull(event.snapshot) { "Start event must contain snapshot" }
            val image = snapshot.toBase64()
            val eventStarted = DetectedEvent(
                timestamp = eventDate,
                eventId = eventId,
                snapshot = image,
            )
            cameraphoneMqttRepository.publishEventStart(eventStarted)

        } else {
            val eventFinished = DetectedEvent(
                timestamp = eventDate,
                eventId = eventId,
            )
            cameraphoneMqttRepository.publishEventEnd(eventFinished)
        }
    }

    /**
     * Commands are handled one at a time in arrival order. Most handlers launch their own
     * coroutine, so the next command is not held up. handleVideoSet and the Restart emit suspend
     * here and do delay later commands.
     */
    private fun listenCommands() {
        commandsListener?.cancel()
        commandsListener = scope.launch {
            cameraphoneMqttRepository.controlCommandsFlow.collect { command ->
                when (command) {
                    is ControlCommand.RefreshFeatures -> handleRefreshFeatures(command)
                    is ControlCommand.RefreshSettings -> handleRefreshSettings(command)
                    is ControlCommand.UpdateVideo -> handleVideoSet(command)
                    is ControlCommand.UpdateMotionDetection -> handleMotionDetectionSet(command)
                    is ControlCommand.UpdateTorch -> handleTorchSet(command)
                    is ControlCommand.UpdateMicrophone -> handleMicrophoneSet(command)
                    ControlCommand.SendSnapshot -> sendSnapshot()
                    is ControlCommand.PlayAudio -> handleAudioPlay(command)
                    ControlCommand.Restart -> _commandsFlow.emit(CameraphoneCommand.Restart)
                    is ControlCommand.StreamingModeChanged -> {
                        // Maps the raw string to a mode; that mapping lives in
                        // StreamingMode.fromString.
                        streamingModeFlow.value = StreamingMode.fromString(command.streamingMode)
                    }
                    is ControlCommand.SwitchStreamStateRequest -> {
                        // True asks for streaming in modes other than ContinuousArchive and
                        // Disabled; false withdraws the request.
                        streamOnDemandFlow.value = command.startStream
                    }

                }
            }
        }
    }

    /**
     * The snapshot is delivered through a callback that cannot suspend, so publishing is launched
     * in the scope.
     */
    private fun sendSnapshot() {
        cameraController.takeSnapshot { bitmap ->
            scope.launch {
                cameraphoneMqttRepository.publishSnapshot(bitmap)
            }
        }
    }

    /**
     * Same order as the other update handlers: apply the change, and if that fails, return without
     * any reply. Otherwise reply ok and then save the settings, which the settings listener
     * publishes.
     */
    private fun handleMicrophoneSet(command: ControlCommand.UpdateMicrophone) {
        scope.launch {
            val result = cameraController.updateMicrophone(command.settings)
            if (!result) return@launch
            cameraphoneMqttRepository.publishResponse(
                SimpleResponse("ok"),
                command.responseTopic,
                command.correlationData
            )
            settingsRepository.updateCurrentSettings { settings ->
                settings.copy(microphone = command.settings)
            }
        }
    }

    /**
     * Only one playback may run at a time. A request that arrives while audioPlayJob is active
     * gets a Busy error and leaves the current playback running.
     */
    private fun handleAudioPlay(command: ControlCommand.PlayAudio) {
        val activeJob = audioPlayJob
        if (activeJob?.isActive == true) {
            scope.launch {
                publishAudioPlayError(
                    command.responseTopic,
                    command.correlationData,
                    errorCode = "Busy",
                    errorMessage = "Camera is already playing another audio",
                )
            }
            return
        }

        audioPlayJob = scope.launch {
            // The format is trimmed and lowercased, so " PCM16LE " is accepted. A null format or
            // any other value is rejected as unsupported.
            val normalizedFormat = command.audioFormat?.trim()?.lowercase()
            // A blank URL is treated the same as a missing one and reported as DownloadFailed
            // before any download is tried.
            val url = command.url?.takeIf { it.isNotBlank() }

            if (normalizedFormat != "pcm16le") {
                publishAudioPlayError(
                    command.responseTopic,
                    command.correlationData,
                    errorCode = "UnsupportedFormat",
                    errorMessage = "Audio file format is not supported",
                )
                return@launch
            }

            if (url == null) {
                publishAudioPlayError(
                    command.responseTopic,
                    command.correlationData,
                    errorCode = "DownloadFailed",
                    errorMessage = "Failed to download audio file from the provided URL",
                )
                return@launch
            }

            // The lambda publishes the started status when the controller calls it. The returned
            // result then picks the final reply.
            val result = audioPlayController.playWavPcm16le(url) {
                publishAudioPlayStatus(
                    command.responseTopic,
                    command.correlationData,
                    status = "started",
                )
            }

            // Each request ends with exactly one final reply: finished, or an error with the
            // matching code.
            when (result) {
                AudioPlayResult.Finished -> publishAudioPlayStatus(
                    command.responseTopic,
                    command.correlationData,
                    status = "finished",
                )

                AudioPlayResult.DownloadFailed -> publishAudioPlayError(
                    command.responseTopic,
                    command.correlationData,
                    errorCode = "DownloadFailed",
                    errorMessage = "Failed to download audio file from the provided URL",
                )

                AudioPlayResult.UnsupportedFormat -> publishAudioPlayError(
                    command.responseTopic,
                    command.correlationData,
                    errorCode = "UnsupportedFormat",
                    errorMessage = "Audio file format is not supported",
                )
            }
        }
    }

    /**
     * Progress replies carry only a status string, such as started or finished.
     */
    private suspend fun publishAudioPlayStatus(
        topic: String,
        correlationData: String,
        status: String,
    ) {
        cameraphoneMqttRepository.publishResponse(
            SimpleResponse(status),
            topic,
            correlationData,
        )
    }

    /**
     * Error replies always carry status error plus a machine-readable code and a human-readable
     * message.
     */
    private suspend fun publishAudioPlayError(
        topic: String,
        correlationData: String,
        errorCode: String,
        errorMessage: String,
    ) {
        cameraphoneMqttRepository.publishResponse(
            SimpleResponse(
                status = "error",
                errorCode = errorCode,
                errorMessage = errorMessage,
            ),
            topic,
            correlationData,
        )
    }

    /**
     * Follows the same apply, reply, then save order as the microphone handler.
     */
    private fun handleTorchSet(command: ControlCommand.UpdateTorch) {
        scope.launch {
            val result = cameraController.updateTorch(command.settings)
            if (!result) return@launch
            cameraphoneMqttRepository.publishResponse(
                SimpleResponse("ok"),
                command.responseTopic,
                command.correlationData
            )
            settingsRepository.updateCurrentSettings { settings ->
                settings.copy(torch = command.settings)
            }
        }
    }

    /**
     * Local toggle with no MQTT request, so nothing is sent as a reply; the saved settings still
     * get published by the settings listener. Only the enable flag changes, other microphone
     * fields are kept, and defaults are used when no microphone settings exist.
     */
    fun switchMicrophone(enabled: Boolean) {
        scope.launch {
            val current = settingsFlow.value.microphone ?: MicrophoneSettings()
            val newMicrophoneSettings = current.copy(
                enable = enabled,
            )
            val result = cameraController.updateMicrophone(newMicrophoneSettings)
            if (!result) return@launch
            settingsRepository.updateCurrentSettings { settings ->
                settings.copy(microphone = newMicrophoneSettings)
            }
        }
    }


    /**
     * Only the motion part of event detection changes; other event detection fields are kept, with
     * defaults used when none exist.
     */
    private fun handleMotionDetectionSet(command: ControlCommand.UpdateMotionDetection) {
        scope.launch {
            val result = cameraController.updateMotionDetection(command.settings)
            if (!result) return@launch
            cameraphoneMqttRepository.publishResponse(
                SimpleResponse("ok"),
                command.responseTopic,
                command.correlationData
            )
            settingsRepository.updateCurrentSettings { settings ->
                settings.copy(
                    eventDetection = (settingsFlow.value.eventDetection
                        ?: EventDetectionSettings()).copy(
                        motion = command.settings
                    ),
                )
            }
        }
    }

    /**
     * Suspends inside the command collector, so later commands wait until the video update and the
     * save have finished.
     */
    private suspend fun handleVideoSet(command: ControlCommand.UpdateVideo) {
        val result = cameraController.updateVideo(command.settings)
        if (!result) return
        cameraphoneMqttRepository.publishResponse(
            SimpleResponse("ok"),
            command.responseTopic,
            command.correlationData
        )
        settingsRepository.updateCurrentSettings { settings ->
            settings.copy(video = command.settings)
        }
    }

    /**
     * Replies with the repository's supported features and status ok; nothing is changed.
     */
    private fun handleRefreshFeatures(command: ControlCommand.RefreshFeatures) {
        scope.launch {
            val features = CameraFeaturesDto(
                features = settingsRepository.supportedFeatures,
                status = "ok"
            )
            cameraphoneMqttRepository.publishResponse(
                features,
                command.responseTopic,
                command.correlationData
            )
        }
    }

    /**
     * Sends the ok reply first and then publishes the full current settings.
     */
    private fun handleRefreshSettings(command: ControlCommand.RefreshSettings) {
        scope.launch {
            cameraphoneMqttRepository.publishResponse(
                SimpleResponse("ok"),
                command.responseTopic,
                command.correlationData
            )
            cameraphoneMqttRepository.publishSettings(settingsFlow.value)
        }
    }

    /**
     * PNG is lossless, so Android ignores the quality value of 100. Base64.DEFAULT inserts line
     * breaks in the encoded text.
     */
    private fun Bitmap.toBase64(): String {
        return ByteArrayOutputStream().use { output ->
            compress(Bitmap.CompressFormat.PNG, 100, output)
            Base64.encodeToString(output.toByteArray(), Base64.DEFAULT)
        }
    }

    /**
     * Only exceptions that escape launched coroutines get here. They are reported and logged, and
     * the sibling coroutines keep running.
     */
    private fun createExceptionHandler() = CoroutineExceptionHandler { _, exception ->
        FirebaseCrashlytics.getInstance().recordException(exception)
        Log.e("CameraStateManager", exception.message, exception)
    }
}
