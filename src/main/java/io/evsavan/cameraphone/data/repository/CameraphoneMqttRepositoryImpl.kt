/*
 * Keeps one MQTT 5 connection for the camera device, publishing status, a heartbeat, settings,
 * events and snapshots, and turning incoming requests on the camera's topics into ControlCommand
 * values on a shared flow. connectClient builds a blocking HiveMQ client with automatic reconnect,
 * and after the first successful connection onClientConnected publishes the online status, starts
 * the heartbeat loop and subscribes. Each incoming publish goes to handleRawMessage, which
 * dispatches by exact topic and parses JSON through toMessage. It then either emits a command or,
 * when a set request has no body, replies with an error. All background work runs in one
 * supervisor scope on the IO dispatcher. disconnectClient cancels that scope's children when it
 * finishes, and connectClient waits for that disconnect before building a new client.
 */
package io.evsavan.cameraphone.data.repository

import android.graphics.Bitmap
import android.util.Log

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.datatypes.MqttTopic
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish

import io.evsavan.cameraphone.data.models.AudioPlayRequest
import io.evsavan.cameraphone.data.models.StreamingModeRequest
import io.evsavan.cameraphone.data.utils.MqttTopicHelper
import io.evsavan.cameraphone.domain.models.CameraSettings
import io.evsavan.cameraphone.domain.models.ControlCommand
import io.evsavan.cameraphone.domain.models.DetectedEvent
import io.evsavan.cameraphone.domain.models.MicrophoneSettings
import io.evsavan.cameraphone.domain.models.MotionSettings
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.cameraphone.domain.models.MqttCredentials
import io.evsavan.cameraphone.domain.models.SimpleResponse
import io.evsavan.cameraphone.domain.models.TorchSettings
import io.evsavan.cameraphone.domain.models.VideoSettings
import io.evsavan.cameraphone.domain.repository.CameraphoneMqttRepository
import io.evsavan.cameraphone.utils.bitmapToByteArray
import io.evsavan.cameraphone.utils.getString
import io.evsavan.cameraphone.utils.mapToJson

import java.io.ByteArrayOutputStream
import java.util.Optional
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlin.jvm.optionals.getOrNull
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Takes the device id from storageDataSource and every topic name from MqttTopicHelper.
 * connectClient must run before any publish, because mqttClient is lateinit and reading it earlier
 * throws UninitializedPropertyAccessException, which the publish catch blocks do not handle.
 */
class CameraphoneMqttRepositoryImpl @Inject constructor(
    private val storageDataSource: LocalStorageDataSource,
    private val topic: MqttTopicHelper,
) :
    CameraphoneMqttRepository {

    /**
     * Replaced on each connectClient call, and the publish methods always use the client built
     * last.
     */
    private lateinit var mqttClient: Mqtt5BlockingClient
    /**
     * Because of the SupervisorJob, one failing child such as a publish does not cancel the
     * heartbeat or the other children, and the handler records the failure.
     */
    private val mqttClientScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + createExceptionHandler())
    /**
     * Starts as Disconnected and becomes Connecting before the connect, then Connected or
     * Disconnected through the client listeners. It becomes Failed when connect or disconnect
     * throws.
     */
    private val _clientConnectionStatus =
        MutableStateFlow<MqttClientConnectionStatus>(MqttClientConnectionStatus.Disconnected)
    override val clientConnectionStatus: StateFlow<MqttClientConnectionStatus> =
        _clientConnectionStatus.asStateFlow()

    /**
     * Has no replay or buffer, so emit waits until every current collector takes the command, and
     * a command emitted with no collector is lost.
     */
    private val _controlCommandsFlow = MutableSharedFlow<ControlCommand>()
    override val controlCommandsFlow: SharedFlow<ControlCommand> =
        _controlCommandsFlow.asSharedFlow()

    override fun connectClient(mqttCredentials: MqttCredentials) {
        try {
            // Blocks the calling thread until any pending disconnect has finished, so that its
            // completion cleanup runs before the new client and its coroutines exist.
            runBlocking { disconnectJob?.join() }
            // The identifier depends only on the stored device id, for example "abc" gives
            // "camera-abc". Because it stays the same, the broker can resume the earlier session
            // under cleanStart(false).
            val id = "camera-${storageDataSource.deviceId}"
            // Makes onClientConnected run once per connectClient call, whether the first success
            // comes from send() below or from the connected listener after an automatic reconnect.
            // Later reconnects only update the status.
            val started = AtomicBoolean(false)
            mqttClient = Mqtt5Client.builder()
                .identifier(id)
                .serverHost(mqttCredentials.host)
                .serverPort(mqttCredentials.port)
                .simpleAuth()
                .username(mqttCredentials.username)
                .password(mqttCredentials.password.toByteArray())
                .applySimpleAuth()
                .automaticReconnectWithDefaultConfig()
                .addConnectedListener {
                    // Runs on every connection, including automatic reconnects.
                    _clientConnectionStatus.value = MqttClientConnectionStatus.Connected
                    if (started.compareAndSet(false, true)) onClientConnected()
                }
                .addDisconnectedListener { _clientConnectionStatus.value = MqttClientConnectionStatus.Disconnected }
                .buildBlocking()
            _clientConnectionStatus.value = MqttClientConnectionStatus.Connecting
            // cleanStart(false) with a 10-second session expiry lets the broker keep the session
            // through short drops, and the keep-alive is 30 seconds. send() blocks until the
            // broker answers or throws.
            mqttClient.connectWith()
                .cleanStart(false)
                .sessionExpiryInterval(10)
                .keepAlive(30)
                .send()
            // Reached only if send() returned without throwing. If the first connect fails, the
            // connected listener starts the heartbeat and the subscription once a reconnect succeeds.
            if (started.compareAndSet(false, true)) onClientConnected()
        } catch (e: Exception) {
            // If the exception has no message, the status text becomes "null".
            _clientConnectionStatus.value =
                MqttClientConnectionStatus.Failed(e.message.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * The only handle to the heartbeat loop. It is cancelled before a new loop starts and on
     * disconnect.
     */
    private var pingPublicationsJob: Job? = null
    /**
     * Set by disconnectClient and joined by connectClient.
     */
    private var disconnectJob: Job? = null

    /**
     * The online status is published in a launched coroutine so the blocking send does not hold up
     * the thread that reported the connection.
     */
    private fun onClientConnected() {
        mqttClientScope.launch {
            publishMessage(STATUS_ONLINE, topic.status)
        }
        startPingPublications()
        listenMessages()
    }

    // Publishes the current Unix time every 10 seconds as a heartbeat.
    private fun startPingPublications() {
        // Cancelling the old loop first keeps two heartbeat loops from running after a second
        // connectClient.
        pingPublicationsJob?.cancel()
        pingPublicationsJob = mqttClientScope.launch {
            // The first beat comes 10 seconds after connecting. Milliseconds are turned into whole
            // seconds, for example 1234567890 ms publishes "1234567".
            delay(10.seconds)
            // The loop ends only through cancellation at a delay, because publishMessage catches
            // the client-state errors itself.
            while (true) {
                publishMessage((System.currentTimeMillis() / 1000).toString(), topic.time)
                delay(10.seconds)
            }
        }
    }

    /**
     * Subscribes through the async view of the client, and the callback runs once for each publish
     * that matches cameraRoot. Only a MqttClientStateException thrown by send() itself is caught
     * here.
     */
    private fun listenMessages() {
        mqttClientScope.launch {
            try {
                mqttClient.toAsync()
                    .subscribeWith()
                    .addSubscription()
                    .topicFilter(topic.cameraRoot)
                    .applySubscription()
                    .callback(::handleRawMessage)
                    .send()
            } catch (e: MqttClientStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e(TAG, "listen when client disconnected ${e.message}")
            }
        }
    }

    /**
     * Called on the client's callback thread and launched into the scope so that the suspending
     * emit does not block the client. Topics are matched by exact string, and any topic not listed
     * is ignored.
     */
    private fun handleRawMessage(raw: Mqtt5Publish) {
        mqttClientScope.launch {
            when (raw.topic.toString()) {
                // Refresh requests have no body. They are dropped unless both the response topic
                // and the correlation data are present, so the !! below cannot throw.
                topic.featuresRefresh -> {
                    val message = raw.toEmptyMessage()
                    if (!message.responseAvailable) return@launch
                    onCommandReceived(
                        ControlCommand.RefreshFeatures(
                            message.responseTopic!!,
                            message.correlationData!!
                        )
                    )
                }

                topic.settingsRefresh -> {
                    val message = raw.toEmptyMessage()
                    if (!message.responseAvailable) return@launch
                    onCommandReceived(
                        ControlCommand.RefreshSettings(
                            message.responseTopic!!,
                            message.correlationData!!
                        )
                    )
                }

                // toMessage parses JSON into the type this handler expects. Malformed JSON makes
                // Jackson throw inside this coroutine, and the scope's handler records it.
                topic.microphoneSet -> {
                    onMicrophoneSetRequest(raw.toMessage())
                }

                topic.motionDetectionSet -> {
                    onMotionDetectionSetRequest(raw.toMessage())
                }

                topic.videoSet -> {
                    onVideoSetRequest(raw.toMessage())
                }

                topic.torchSet -> {
                    onTorchSetRequest(raw.toMessage())
                }

                topic.restart -> {
                    onRestartRequest()
                }

                topic.snapshotGet -> {
                    onSnapshotRequest()
                }

                // The raw publish is passed on because playing audio does not require the
                // request's response topic.
                topic.audioPlay -> {
                    onAudioPlayRequest(raw)
                }

                topic.streamingMode -> {
                    onStreamingModeChanged(raw.toMessage())
                }

                // Start and stop requests ignore any payload.
                topic.startLive -> {
                    onSwitchStreamingStateRequest(true)
                }

                topic.stopLive -> {
                    onSwitchStreamingStateRequest(false)
                }
            }
        }
    }

    private suspend fun onRestartRequest() {
        onCommandReceived(ControlCommand.Restart)
    }

    private suspend fun onSnapshotRequest() {
        onCommandReceived(ControlCommand.SendSnapshot)
    }

    private suspend fun onAudioPlayRequest(raw: Mqtt5Publish) {
        // Unknown JSON fields are ignored, and a missing body gives a command whose url and format
        // are null.
        val payload: AudioPlayRequest? = raw.payload.getString()?.let {
            val mapper = jacksonObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            mapper.readValue(it)
        }
        // The reply goes to the fixed audioPlayResponse topic, not the request's own response
        // topic. Missing correlation data becomes an empty string.
        onCommandReceived(
            ControlCommand.PlayAudio(
                payload?.url,
                payload?.audioFormat,
                topic.audioPlayResponse,
                raw.correlationData.getString() ?: ""
            )
        )
    }

    private suspend fun onStreamingModeChanged(message: RequestMessage<StreamingModeRequest>) {
        // Needs response information even though no reply is sent here. A request without a
        // streamingMode is dropped without any reply.
        if (!message.responseAvailable) return
        if (message.payload?.streamingMode != null) {
            onCommandReceived(
                ControlCommand.StreamingModeChanged(message.payload.streamingMode)
            )
        }
    }

    private suspend fun onSwitchStreamingStateRequest(startStream: Boolean) {
        onCommandReceived(ControlCommand.SwitchStreamStateRequest(startStream))
    }

    /**
     * The four set handlers follow one pattern. A request without response information is dropped.
     * A request with a JSON body becomes a command carrying the response topic and correlation
     * data, so the consumer can answer through publishResponse. A request without a body gets an
     * immediate BadRequest error reply.
     */
    private suspend fun onMicrophoneSetRequest(message: RequestMessage<MicrophoneSettings>) {
        if (!message.responseAvailable) return
        if (message.payload != null) {
            onCommandReceived(
                ControlCommand.UpdateMicrophone(message.payload, message.responseTopic!!, message.correlationData!!)
            )
        } else {
            publishResponse(
                SimpleResponse("error", "BadRequest", "JSON is empty"),
                message.responseTopic!!,
                message.correlationData!!
            )
        }
    }

    private suspend fun onMotionDetectionSetRequest(message: RequestMessage<MotionSettings>) {
        if (!message.responseAvailable) return
        if (message.payload != null) {
            onCommandReceived(
                ControlCommand.UpdateMotionDetection(
                    message.payload,
                    message.responseTopic!!,
                    message.correlationData!!
                )
            )
        } else {
            publishResponse(
                SimpleResponse("error", "BadRequest", "JSON is empty"),
                message.responseTopic!!,
                message.correlationData!!
            )
        }
    }

    private suspend fun onVideoSetRequest(message: RequestMessage<VideoSettings>) {
        if (!message.responseAvailable) return
        if (message.payload != null) {
            onCommandReceived(
                ControlCommand.UpdateVideo(message.payload, message.responseTopic!!, message.correlationData!!)
            )
        } else {
            publishResponse(
                SimpleResponse("error", "BadRequest", "JSON is empty"),
                message.responseTopic!!,
                message.correlationData!!
            )
        }
    }

    private suspend fun onTorchSetRequest(message: RequestMessage<TorchSettings>) {
        if (!message.responseAvailable) return
        if (message.payload != null) {
            onCommandReceived(
                ControlCommand.UpdateTorch(message.payload, message.responseTopic!!, message.correlationData!!)
            )
        } else {
            publishResponse(
                SimpleResponse("error", "BadRequest", "JSON is empty"),
                message.responseTopic!!,
                message.correlationData!!
            )
        }
    }

    /**
     * Suspends until every collector has received the command, so a slow consumer makes the
     * launched handler coroutines wait.
     */
    private suspend fun onCommandReceived(command: ControlCommand) {
        _controlCommandsFlow.emit(command)
    }

    /**
     * NON_NULL leaves null properties out of the JSON. The caller passes the request's correlation
     * data so the requester can match the reply.
     */
    override suspend fun <T> publishResponse(payload: T, topic: String, correlationData: String) {
        val mapper = jacksonObjectMapper()
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
        val json = mapper.writeValueAsString(payload)
        publishMessage(json, topic, correlationData)
    }

    /**
     * Published without correlation data, which is why it calls the client directly instead of the
     * String publishMessage, since that one always attaches correlation data.
     */
    override suspend fun publishSettings(settings: CameraSettings) {
        val mapper = jacksonObjectMapper()
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
        val jsonSettings = mapper.writeValueAsString(settings)
        try {
            mqttClient.publishWith()
                .topic(topic.settings)
                .qos(MqttQos.AT_LEAST_ONCE)
                .payload(jsonSettings.toByteArray())
                .send()
        } catch (e: MqttClientStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(TAG, "publish when client disconnected $jsonSettings")
        }
    }

    override suspend fun publishEventStart(event: DetectedEvent) {
        publishMessage(mapToJson(event), topic.eventStart)
    }

    override suspend fun publishEventEnd(event: DetectedEvent) {
        publishMessage(mapToJson(event), topic.eventEnd)
    }

    override suspend fun publishSnapshot(snapshot: Bitmap) {
        // The bitmap is encoded on the IO dispatcher, and the bytes are copied through a
        // ByteArrayOutputStream before publishing.
        val imageByteArray = ByteArrayOutputStream().also {
            withContext(Dispatchers.IO) { it.write(bitmapToByteArray(snapshot)) }
        }.toByteArray()

        publishMessage(imageByteArray, topic.snapshot)
    }

    /**
     * When no correlation data is given, a random UUID is used. QoS 1 means the broker may deliver
     * a message more than once. Only MqttClientStateException is caught, so other failures reach
     * the caller.
     */
    private fun publishMessage(
        message: String,
        topic: String,
        correlationData: String = UUID.randomUUID().toString()
    ) {
        try {
            mqttClient.publishWith()
                .topic(topic)
                .qos(MqttQos.AT_LEAST_ONCE)
                .payload(message.toByteArray())
                .correlationData(correlationData.toByteArray())
                .send()
        } catch (e: MqttClientStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(TAG, "publish when client disconnected $message")
        }
    }

    /**
     * The binary variant sends no correlation data and is used for snapshots.
     */
    private fun publishMessage(message: ByteArray, topic: String) {
        try {
            mqttClient.publishWith()
                .topic(topic)
                .qos(MqttQos.AT_LEAST_ONCE)
                .payload(message)
                .send()
        } catch (e: MqttClientStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e(TAG, "publish when client disconnected $message")
        }
    }

    /**
     * Returns at once. Inside the coroutine, the heartbeat is stopped and the offline status is
     * published before disconnect, while the client can still send.
     */
    override fun disconnectClient() {
        mqttClientScope.launch {
            try {
                pingPublicationsJob?.cancel()
                publishMessage(STATUS_OFFLINE, topic.status)
                mqttClient.disconnect()
                _clientConnectionStatus.value = MqttClientConnectionStatus.Disconnected
            } catch (e: Exception) {
                _clientConnectionStatus.value =
                    MqttClientConnectionStatus.Failed(e.message.toString())
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e(TAG, "MQTT disconnect failed ${e.message}", e)
            }
        }.also { disconnectJob = it }.invokeOnCompletion {
            // Runs after the disconnect coroutine ends, whether it succeeded or not, and cancels
            // every remaining child such as pending message handlers. The scope's SupervisorJob is
            // left alive, so a later connectClient can launch again.
            mqttClientScope.coroutineContext.cancelChildren()
        }
    }

    /**
     * Receives only exceptions not caught inside coroutines launched in mqttClientScope.
     */
    private fun createExceptionHandler() = CoroutineExceptionHandler { _, e ->
        FirebaseCrashlytics.getInstance().recordException(e)
        Log.e("Mqtt", e.message, e)
    }

    /**
     * Response fields are null when the publish did not carry them.
     */
    private data class RequestMessage<T>(
        val payload: T?,
        val responseTopic: String?,
        val correlationData: String?,
    ) {
        /**
         * A blank value counts as missing, so a response topic of "" or "  " makes the request
         * unanswerable.
         */
        val responseAvailable: Boolean = !responseTopic.isNullOrBlank() && !correlationData.isNullOrBlank()
    }

    /**
     * The reified T tells readValue the target type. Unknown fields are ignored, and an absent
     * body gives a null payload.
     */
    private inline fun <reified T> Mqtt5Publish.toMessage(): RequestMessage<T> {
        return RequestMessage(
            payload = this.payload.getString()?.let {
                val mapper = jacksonObjectMapper()
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                mapper.readValue(it)
            },
            responseTopic = this.responseTopic.getString(),
            correlationData = this.correlationData.getString()
        )
    }

    /**
     * Used for requests that carry no body, so only the response information is read.
     */
    private fun Mqtt5Publish.toEmptyMessage(): RequestMessage<Unit> {
        return RequestMessage(
            payload = null,
            responseTopic = this.responseTopic.getString(),
            correlationData = this.correlationData.getString()
        )
    }

    /**
     * Turns the optional response topic into its string, or null when it is absent.
     */
    private fun Optional<out MqttTopic>.getString() = getOrNull()?.toString()

    companion object {
        private const val TAG = "MqttRepository"
        // The payloads published on the status topic when connecting and disconnecting.
        const val STATUS_OFFLINE = "offline"
        const val STATUS_ONLINE = "online"
    }
}
