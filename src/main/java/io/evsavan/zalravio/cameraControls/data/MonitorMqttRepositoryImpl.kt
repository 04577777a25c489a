/*
 * Keeps one MQTT 5 connection to a broker and carries camera requests and their replies over it. A
 * connect loop, serialized by connectMutex, builds a blocking client from fetched credentials and
 * retries with exponential backoff. Connection state is published through a StateFlow. The
 * intentionalDisconnect flag is shared by the connect, disconnect and listener paths: it stops
 * retries and decides whether a dropped link reads as Disconnected or Failed. Requests carry a
 * response topic and correlation data, and replies arrive through per-topic subscriptions: plain
 * callbacks for camera updates and status replies, a callback flow for video records, and a
 * deferred with a timeout for snapshots. publishMessage queues anything it cannot send until
 * runPublisher drains the queue.
 */
package io.evsavan.zalravio.cameraControls.data

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.module.kotlin.jacksonMapperBuilder
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient
import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import io.evsavan.common.log.logE
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.evsavan.zalravio.records.data.model.GetRecordsResponse
import io.evsavan.zalravio.records.domain.model.GetRecordsPayload
import io.evsavan.zalravio.snapshot.domain.util.SnapshotLogHelper
import io.evsavan.zalravio.start.data.models.MqttAuthResponse
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import javax.inject.Inject
import kotlin.math.pow
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * Construction alone replaces the process-wide RxJava error handler and starts two coroutines in
 * the process lifecycle scope.
 */
class MonitorMqttRepositoryImpl @Inject constructor(
    private val deviceRepository: IDeviceRepository,
    private val authRepository: AuthRepository,
    internal val cameraDataSource: CameraDataSource,
    private val cameraControlsResponseHandler: CameraControlsResponseHandler,
) : MonitorMqttRepository {

    /**
     * Written by connectClient and disconnectAndClearClient on IO threads. Read by the connect
     * loop and by the client's disconnected listener on other threads, so it is volatile to make
     * each write visible at their next check.
     */
    @Volatile
    internal var intentionalDisconnect = false

    /**
     * Null until buildClientIfNeeded succeeds, and set back to null by disconnectAndClearClient
     * and clearMqttClientUnsafe. Most calls reach the client through ?., so they quietly do
     * nothing while it is null. connectClient picks Initial or Reconnect mode from whether it is
     * null.
     */
    internal var mqttClient: Mqtt5BlockingClient? = null

    /**
     * The process lifecycle outlives every screen, so coroutines launched in this scope are not
     * cancelled when a UI component goes away.
     */
    private val lifecycleOwner = ProcessLifecycleOwner.get()
    internal val lifecycleScope = lifecycleOwner.lifecycleScope
    /**
     * Starts as Disconnected. connect sets Connecting and FailedExhausted, and the client's
     * listeners set Connected, Disconnected or Failed.
     */
    private val _clientConnectionStatus = MutableStateFlow<MqttClientConnectionStatus>(MqttClientConnectionStatus.Disconnected)
    internal val clientConnectionStatus: StateFlow<MqttClientConnectionStatus> = _clientConnectionStatus.asStateFlow()

    /**
     * The interface type is nullable, but the backing flow is typed non-null, so it never emits
     * null.
     */
    override fun getClientConnectionStatus(): StateFlow<MqttClientConnectionStatus?> = clientConnectionStatus

    /**
     * Replaced as a whole by refreshCameraListeners. It starts empty, so the first refresh
     * subscribes for every camera in the list.
     */
    private var currentListenedDeviceIds = setOf<String>()

    /**
     * A concurrent queue, because publishMessage can add to it from coroutines and MQTT callback
     * threads while runPublisher polls it.
     */
    private val publisherQueue = ConcurrentLinkedQueue<MessageParams>()
    /**
     * Serializes connectClient, disconnectAndClearClient and disconnectOnStop, so only one of them
     * works on the connection at a time.
     */
    private val connectMutex = Mutex()
    /**
     * One mutex per device id, created on that device's first snapshot request and kept for the
     * repository's lifetime.
     */
    private val snapshotRequestMutexes = ConcurrentHashMap<String, Mutex>()
    /**
     * Caps snapshot requests in flight across all devices at MAX_CONCURRENT_SNAPSHOT_REQUESTS (8).
     */
    private val snapshotConcurrencyLimiter = Semaphore(MAX_CONCURRENT_SNAPSHOT_REQUESTS)

    init {
        // This handler is global to RxJava, so it replaces any handler set elsewhere. Client-state
        // errors that can no longer reach a subscriber are logged and dropped. Every other error
        // goes to the current thread's uncaught-exception handler, if one is set.
        RxJavaPlugins.setErrorHandler { error ->
            val throwable = if (error is UndeliverableException) error.cause ?: error else error
            if (throwable is MqttClientStateException) {
                Log.w(TAG, "Undeliverable MQTT exception: ${throwable.message}")
                return@setErrorHandler
            }

            val handler = Thread.currentThread().uncaughtExceptionHandler
            handler?.uncaughtException(Thread.currentThread(), throwable)
        }
        // lifecycleScope runs on the main dispatcher, which is where Lifecycle.addObserver must be
        // called.
        lifecycleScope.launch {
            lifecycleOwner.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    // Called when the whole app goes to the background. Because disconnectOnStop
                    // acts only when the flag is set, an unintended stop leaves the connection
                    // open.
                    override fun onStop(owner: LifecycleOwner) {
                        lifecycleScope.launch { disconnectOnStop() }
                    }
                },
            )
        }
        lifecycleScope.launch {
            // The camera listeners and the drain of queued publishes only run while the process is
            // at least STARTED, and only once the client is connected (so the listeners subscribe on
            // a live client). They are cancelled and restarted on each foreground.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CameraStatusCollector(this@MonitorMqttRepositoryImpl).run()
            }
        }
    }

    /**
     * Initial is used when no client existed as the loop began, and it gives up after
     * MAX_CONNECT_ATTEMPTS. Reconnect keeps trying until intentionalDisconnect turns true.
     */
    private enum class ConnectMode { Initial, Reconnect }

    /**
     * Diffs the camera list against the listened set. Example: listened {A, B} and cameras [B, C]
     * give four subscriptions for C, an unsubscribe for A, B left alone, and a new set of {B, C}.
     * Cameras without a deviceId are skipped.
     */
    internal fun refreshCameraListeners(cameraList: ImmutableList<Camera>) {
        val toRemove = currentListenedDeviceIds.toMutableSet()
        val newDeviceIds = LinkedHashSet<String>()
        for (camera in cameraList) {
            val deviceId = camera.deviceId ?: continue
            newDeviceIds.add(deviceId)
            // remove returns true only for an id that was already listened. That one call both
            // keeps the id off the unsubscribe list and skips subscribing it again.
            if (!toRemove.remove(deviceId)) {
                addCameraListeners(deviceId)
            }
        }
        // The set is replaced before unsubscribing. The caller runs this only while the client is
        // connected, so each id counted as listened has its subscriptions.
        currentListenedDeviceIds = newDeviceIds.toSet()
        toRemove.forEach { unsubscribeFromCamera(it) }
    }

    /**
     * Drains the queue into a local list before publishing anything. A failed publishMessage puts
     * the item back in the queue, so publishing while polling would keep re-polling the same item
     * while the client is down.
     */
    internal fun runPublisher() {
        val snapshot = mutableListOf<MessageParams>()
        while (true) {
            val item = publisherQueue.poll() ?: break
            snapshot.add(item)
        }
        snapshot.forEach { publishMessage(it) }
    }

    /**
     * Each of the four subscriptions is skipped when there is no client.
     */
    private fun addCameraListeners(deviceId: String) {
        listenFeatures(deviceId)
        listenSettings(deviceId)
        listenCameraInfo(deviceId)
        listenStatus(deviceId)
    }

    private fun unsubscribeFromCamera(deviceId: String) {
        // The elvis return fires only when mqttClient is null, and then it ends the whole loop.
        // Unsubscribes are sent asynchronously and not awaited.
        MqttTopics.getAllCameraSubscriptionTopics().forEach { getTopicFunc ->
            mqttClient?.toAsync()?.unsubscribeWith()?.topicFilter(getTopicFunc(deviceId))?.send() ?: return
        }
    }

    /** Disconnects the client only when the user/app has intentionally disconnected. */
    internal suspend fun disconnectOnStop() {
        // Holding connectMutex keeps this from running in the middle of a connect loop or an
        // explicit disconnect. The client object is kept, so a later connectClient reconnects it
        // in Reconnect mode.
        connectMutex.withLock {
            if (intentionalDisconnect) {
                try {
                    // isConnectedOrReconnect also covers a client caught between connection
                    // states, not only a fully connected one.
                    if (mqttClient?.state?.isConnectedOrReconnect == true) {
                        mqttClient?.disconnect()
                    }
                } catch (e: Throwable) {
                    // Disconnect failures are recorded to Crashlytics instead of being thrown out
                    // of the lifecycle callback.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    override fun connectClient() {
        // Returns at once. The loop runs on IO because buildClientIfNeeded and tryConnect make
        // blocking network calls.
        lifecycleScope.launch(Dispatchers.IO) {
            connectMutex.withLock {
                // Clears an earlier intentional disconnect, so the loop below is allowed to run.
                intentionalDisconnect = false
                val mode = if (mqttClient == null) ConnectMode.Initial else ConnectMode.Reconnect
                connect(mode)
            }
        }
    }

    /** @see backoffDelay */
    private suspend fun connect(mode: ConnectMode) {
        // An already connected client leaves the status unchanged.
        if (mqttClient?.state?.isConnected == true) return
        _clientConnectionStatus.value = MqttClientConnectionStatus.Connecting
        var attempt = 0
        var lastError: Exception? = null
        while (!intentionalDisconnect) {
            attempt++
            lastError = buildClientIfNeeded() ?: tryConnect() ?: return
            FirebaseCrashlytics.getInstance().recordException(lastError)
            logde("MQTT connection failed, attempt[$attempt], mode=$mode")

            // Only Initial mode counts out. With 5 attempts the waits are 2, 4, 8 and 16 seconds,
            // with no wait after the fifth failure. The client is cleared so the next
            // connectClient starts afresh as Initial.
            if (mode == ConnectMode.Initial && attempt >= MAX_CONNECT_ATTEMPTS) {
                clearMqttClientUnsafe()
                _clientConnectionStatus.value = MqttClientConnectionStatus.FailedExhausted(
                    lastError.message ?: "MQTT connection failed",
                )
                return
            }

            // delay suspends with connectMutex still held. That is why disconnectAndClearClient
            // sets the flag before it waits for the lock.
            delay(backoffDelay(attempt))
            // A disconnect requested during the wait ends the loop without another attempt.
            if (intentionalDisconnect) return
        }
    }

    /**
     * Returns null when a client already exists or has just been built, and otherwise the
     * exception. Failed credentials surface here through getOrThrow. A built client is reused for
     * every later attempt.
     */
    private suspend fun buildClientIfNeeded(): Exception? {
        if (mqttClient != null) return null
        return try {
            val credentials = authRepository.getMqttCredentials().getOrThrow()
            mqttClient = credentials.buildBlockingClient()
            null
        } catch (e: Exception) {
            e
        }
    }

    /** @return `null` on success, exception on failure */
    private fun tryConnect(): Exception? =
        try {
            // connect already returns early for a connected client. This covers a client that
            // became connected between that check and this call.
            if (mqttClient?.state?.isConnected == true) {
                mqttClient?.disconnect()
            }
            // Reached only after buildClientIfNeeded has set the client. cleanStart(false) with
            // noSessionExpiry asks the broker to resume the previous MQTT 5 session instead of
            // starting a new one.
            mqttClient!!
                .connectWith()
                .cleanStart(false)
                .noSessionExpiry()
                .send()
            null
        } catch (e: Exception) {
            e
        }

    /** Backoff: 2s → 4s → 8s → 16s → 32s (caps at [MAX_CONNECT_ATTEMPTS]). */
    private fun backoffDelay(attempt: Int): Duration =
        2.0 .pow(attempt.coerceAtMost(MAX_CONNECT_ATTEMPTS)).toInt().toDuration(DurationUnit.SECONDS)

    /**
     * The client identifier comes from the saved device id, so every client built on one device
     * presents the same id. No automatic reconnect is set on this builder, so retries come only
     * from the connect loop.
     */
    private fun MqttAuthResponse.buildBlockingClient(): Mqtt5BlockingClient =
        Mqtt5Client.builder()
            .identifier("monitor-${deviceRepository.getSavedDeviceId()}")
            .serverHost(host)
            .serverPort(port)
            .simpleAuth()
            .username(username)
            .password(password.encodeToByteArray())
            .applySimpleAuth()
            .addConnectedListener {
                // Runs on a client thread after each successful connect, including those made by
                // tryConnect.
                _clientConnectionStatus.value = MqttClientConnectionStatus.Connected
                logde("MQTT Client connected")
            }
            .addDisconnectedListener {
                // The flag decides how a dropped link is reported: Disconnected after an
                // intentional disconnect, and Failed("Connection lost") otherwise.
                if (intentionalDisconnect) {
                    _clientConnectionStatus.value = MqttClientConnectionStatus.Disconnected
                } else {
                    _clientConnectionStatus.value =
                        MqttClientConnectionStatus.Failed("Connection lost")
                }
                logde("MQTT Client disconnected, intentional=$intentionalDisconnect")
            }
            .buildBlocking()

    /**
     * Intentional disconnect: no auto-reconnect, the client is dropped.
     */
    override fun disconnectAndClearClient() {
        // Runs on IO because the blocking client's disconnect waits for the network.
        lifecycleScope.launch(Dispatchers.IO) {
            // Set before taking the lock too, so a connect loop holding it stops at its next check.
            intentionalDisconnect = true
            connectMutex.withLock {
                // Set again once the lock is held. A connectClient that took the lock in between
                // would have reset the flag to false.
                intentionalDisconnect = true
                try {
                    // With no client there is nothing to disconnect or clear.
                    mqttClient?.disconnect() ?: return@withLock
                } catch (e: MqttClientStateException) {
                    // A state exception, such as disconnecting a client that is already down, is
                    // logged only if the client still reports connected.
                    if (mqttClient?.state?.isConnected == true) {
                        logE("MQTT disconnect failed ${e.message}")
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // The client is dropped even when disconnect failed. The next connectClient then
                // runs in Initial mode with fresh credentials.
                mqttClient = null
            }
        }
    }

    /**
     * Called only from the connect loop, which runs with connectMutex held. It disconnects if
     * needed, records any failure, and always nulls the client.
     */
    private fun clearMqttClientUnsafe() {
        val client = mqttClient ?: return
        try {
            if (client.state.isConnectedOrReconnect) {
                client.disconnect()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        mqttClient = null
    }

    /**
     * The subscription is sent asynchronously. The callback runs on a client thread for every
     * publish on the device's FEATURES topic and passes the UTF-8 payload to the handler.
     */
    private fun listenFeatures(deviceId: String) {
        val requestTopic = MqttTopics.getCameraSubscriptionTopic("FEATURES")(deviceId)
        try {
            mqttClient?.toAsync()
                ?.subscribeWith()
                ?.topicFilter(requestTopic)
                ?.callback { publish ->
                    val payload =
                        String(publish.payloadAsBytes, StandardCharsets.UTF_8)
                    cameraControlsResponseHandler.handleFeatures(deviceId, payload)
                }
                ?.send()
        } catch (e: MqttClientStateException) {
            Log.e(TAG, "subscribe when client disconnected ${e.message}")
        }
    }

    /**
     * Same pattern as listenFeatures, for the SETTINGS topic. Each payload is also written to the
     * debug log.
     */
    private fun listenSettings(deviceId: String) {
        val requestTopic = MqttTopics.getCameraSubscriptionTopic("SETTINGS")(deviceId)
        try {
            mqttClient?.toAsync()
                ?.subscribeWith()
                ?.topicFilter(requestTopic)
                ?.callback { publish ->
                    val payload = String(publish.payloadAsBytes, StandardCharsets.UTF_8)
                    logde("Settings: $payload")
                    cameraControlsResponseHandler.handleSettings(deviceId, payload)
                }
                ?.send()
        } catch (e: MqttClientStateException) {
            Log.e(TAG, "subscribe when client disconnected ${e.message}")
        }
    }

    /**
     * Same pattern as listenFeatures, for the CAMERA_INFO topic.
     */
    private fun listenCameraInfo(deviceId: String) {
        val requestTopic = MqttTopics.getCameraSubscriptionTopic("CAMERA_INFO")(deviceId)
        try {
            mqttClient?.toAsync()
                ?.subscribeWith()
                ?.topicFilter(requestTopic)
                ?.callback { publish ->
                    val payload =
                        String(publish.payloadAsBytes, StandardCharsets.UTF_8)
                    cameraControlsResponseHandler.handleCameraInfo(deviceId, payload)
                }
                ?.send()
        } catch (e: MqttClientStateException) {
            Log.e(TAG, "subscribe when client disconnected ${e.message}")
        }
    }

    /**
     * Same pattern as listenFeatures, for the STATUS topic.
     */
    private fun listenStatus(deviceId: String) {
        val requestTopic = MqttTopics.getCameraSubscriptionTopic("STATUS")(deviceId)
        try {
            mqttClient?.toAsync()
                ?.subscribeWith()
                ?.topicFilter(requestTopic)
                ?.callback { publish ->
                    val payload =
                        String(publish.payloadAsBytes, StandardCharsets.UTF_8)
                    cameraControlsResponseHandler.handleStatus(deviceId, payload)
                }
                ?.send()
        } catch (e: MqttClientStateException) {
            Log.e(TAG, "subscribe when client disconnected ${e.message}")
        }
    }

    /**
     * A cold flow. Each collection subscribes to the response topic, publishes one request, and
     * then emits every reply that parses, until the collector cancels, which unsubscribes.
     */
    override fun requestVideos(
        deviceId: String,
        payload: GetRecordsPayload,
    ): Flow<GetRecordsResponse> {
        return callbackFlow<GetRecordsResponse> {
            val topicFilter = MqttTopics.getVideosResponseTopic(deviceId)

            try {
                mqttClient?.toAsync()
                    ?.subscribeWith()
                    ?.topicFilter(topicFilter)
                    ?.callback { publish ->
                        val payloadAsBytes = publish.payloadAsBytes
                        val payloadAsString = String(payloadAsBytes, StandardCharsets.UTF_8)
                        try {
                            // A reply that fails to parse is logged and dropped, and the flow
                            // stays open. trySend does not suspend, so it can be called from the
                            // MQTT callback thread.
                            val jacksonMapper = jacksonObjectMapper()
                            val records =
                                jacksonMapper.readValue<GetRecordsResponse>(payloadAsString)
                            trySend(records)

                        } catch (e: Exception) {
                            logE("MonitorMqttRepository ${e.message}")
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    ?.send()
            } catch (e: MqttClientStateException) {
                Log.e(TAG, "subscribe when client disconnected ${e.message}")
            }
            // The request is published once its reply is listened to; the camera answers on the
            // response topic above.
            val mapper = jacksonObjectMapper()
            // NON_NULL leaves null fields out of the request JSON.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
            // publishMessage queues the request if the client is not connected, so a reply can
            // arrive later, after a drain.
            publishMessage(
                MessageParams(
                    message = mapper.writeValueAsString(payload),
                    topic = MqttTopics.getVideosTopic(deviceId),
                    responseTopic = topicFilter,
                    correlationData = UUID.randomUUID().toString(),
                ),
            )

            // Keeps the producer alive until the collector cancels, then removes the response
            // subscription.
            awaitClose {
                mqttClient?.toAsync()?.unsubscribeWith()?.topicFilter(topicFilter)?.send()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Blank ids fail before any lock is taken. startedAt is taken before waiting on either lock,
     * so the logged elapsedMs includes queueing time. The 8-character requestId only ties the log
     * lines of one request together.
     */
    override suspend fun requestSnapshot(deviceId: String, cameraName: String?): Result<ByteArray> {
        if (deviceId.isBlank()) {
            return Result.failure(IllegalArgumentException("deviceId is blank"))
        }
        val requestId = UUID.randomUUID().toString().take(8)
        val startedAt = System.currentTimeMillis()
        // computeIfAbsent is atomic, so concurrent first requests for one device share a single
        // mutex.
        val deviceMutex = snapshotRequestMutexes.computeIfAbsent(deviceId) { Mutex() }
        return deviceMutex.withLock {
            SnapshotLogHelper.debug(
                LOG_SCOPE_SNAPSHOT_MQTT,
                "snapshot_enqueue",
                requestId,
                "deviceId" to deviceId,
                "name" to cameraName,
                "availablePermits" to snapshotConcurrencyLimiter.availablePermits,
            )
            // The device mutex is taken before the permit. A second request for the same device
            // therefore waits without using a permit, while different devices compete for the 8
            // permits.
            snapshotConcurrencyLimiter.withPermit {
                SnapshotLogHelper.debug(
                    LOG_SCOPE_SNAPSHOT_MQTT,
                    "snapshot_admit",
                    requestId,
                    "deviceId" to deviceId,
                    "name" to cameraName,
                    "availablePermits" to snapshotConcurrencyLimiter.availablePermits,
                )
                performSnapshotRequest(
                    deviceId = deviceId,
                    cameraName = cameraName,
                    requestId = requestId,
                    startedAt = startedAt,
                )
            }
        }
    }

    /**
     * The order matters: subscribe to the reply, publish the request, then await. A failed publish
     * completes the deferred early, so the await returns at once.
     */
    private suspend fun performSnapshotRequest(
        deviceId: String,
        cameraName: String?,
        requestId: String,
        startedAt: Long,
    ): Result<ByteArray> =
        withContext(Dispatchers.IO) {
            val requestTopic = MqttTopics.getSnapshotRequestTopic(deviceId)
            val responseTopic = MqttTopics.getSnapshotResponseTopic(deviceId)
            val responseDeferred = CompletableDeferred<Result<ByteArray>>()

            subscribeForSnapshotResponse(
                responseTopic = responseTopic,
                responseDeferred = responseDeferred,
                requestId = requestId,
                deviceId = deviceId,
                cameraName = cameraName,
            )

            tryPublishSnapshotRequest(
                requestTopic = requestTopic,
                requestId = requestId,
                deviceId = deviceId,
                cameraName = cameraName,
                responseDeferred = responseDeferred,
            )

            awaitSnapshotResult(
                responseDeferred = responseDeferred,
                responseTopic = responseTopic,
                requestId = requestId,
                deviceId = deviceId,
                cameraName = cameraName,
                startedAt = startedAt,
            )
        }

    /**
     * Outcomes: a reply within SNAPSHOT_TIMEOUT_MS is logged and returned. An exception completes
     * the deferred with that failure. A timeout returns null and falls through. In every case the
     * finally block removes the response subscription before finalizeSnapshotDeferred resolves the
     * last two cases.
     */
    internal suspend fun awaitSnapshotResult(
        responseDeferred: CompletableDeferred<Result<ByteArray>>,
        responseTopic: String,
        requestId: String,
        deviceId: String,
        cameraName: String?,
        startedAt: Long,
    ): Result<ByteArray> {
        try {
            val response = awaitSnapshotResponse(responseDeferred)
            if (response != null) {
                logSnapshotRequestEnd(requestId, deviceId, cameraName, response.isSuccess, startedAt)
                return response
            }
        } catch (e: Exception) {
            SnapshotLogHelper.error(
                LOG_SCOPE_SNAPSHOT_MQTT,
                "request_error",
                e.message,
                requestId,
                "deviceId" to deviceId,
                "name" to cameraName,
            )
            if (!responseDeferred.isCompleted) {
                responseDeferred.complete(Result.failure(e))
            }
        } finally {
            unsubscribeSnapshotResponse(responseTopic)
        }
        return finalizeSnapshotDeferred(responseDeferred, requestId, deviceId, cameraName, startedAt)
    }

    /**
     * Sends a QoS 1 request with no payload on the blocking client, so the call waits for the
     * broker's acknowledgement. Any Throwable, or a missing client, becomes the deferred's
     * failure, which ends the wait at once.
     */
    internal fun tryPublishSnapshotRequest(
        requestTopic: String,
        requestId: String,
        deviceId: String,
        cameraName: String?,
        responseDeferred: CompletableDeferred<Result<ByteArray>>,
    ) {
        val client = mqttClient
        if (client != null) {
            try {
                client.publishWith()
                    .topic(requestTopic)
                    .qos(MqttQos.AT_LEAST_ONCE)
                    .send()
            } catch (e: Throwable) {
                SnapshotLogHelper.error(
                    LOG_SCOPE_SNAPSHOT_MQTT,
                    "publish_error",
                    e.message,
                    requestId,
                    "deviceId" to deviceId,
                    "name" to cameraName,
                )
                if (!responseDeferred.isCompleted) {
                    responseDeferred.complete(Result.failure(e))
                }
            }
            return
        }
        if (!responseDeferred.isCompleted) {
            responseDeferred.complete(Result.failure(IllegalStateException("MQTT client is null")))
        }
    }

    /**
     * Returns null only when 5000 ms pass with the deferred still incomplete.
     */
    private suspend fun awaitSnapshotResponse(
        responseDeferred: CompletableDeferred<Result<ByteArray>>,
    ): Result<ByteArray>? =
        withTimeoutOrNull(SNAPSHOT_TIMEOUT_MS) {
            responseDeferred.await()
        }

    /**
     * Uses the blocking unsubscribe. Any error is swallowed, because this runs in a finally block.
     */
    private fun unsubscribeSnapshotResponse(responseTopic: String) {
        runCatching {
            mqttClient?.unsubscribeWith()?.topicFilter(responseTopic)?.send()
        }
    }

    /**
     * An incomplete deferred means the wait timed out, and that yields a timeout failure. A
     * completed one holds either the failure set on the exception path or a reply that arrived
     * just after the timeout. await then returns that result at once.
     */
    private suspend fun finalizeSnapshotDeferred(
        responseDeferred: CompletableDeferred<Result<ByteArray>>,
        requestId: String,
        deviceId: String,
        cameraName: String?,
        startedAt: Long,
    ): Result<ByteArray> {
        if (!responseDeferred.isCompleted) {
            SnapshotLogHelper.debug(
                LOG_SCOPE_SNAPSHOT_MQTT,
                "timeout",
                requestId,
                "deviceId" to deviceId,
                "name" to cameraName,
                "elapsedMs" to (System.currentTimeMillis() - startedAt),
            )
            return Result.failure(IllegalStateException("Snapshot request timed out"))
        }
        val resolved = responseDeferred.await()
        logSnapshotRequestEnd(requestId, deviceId, cameraName, resolved.isSuccess, startedAt)
        return resolved
    }

    /**
     * elapsedMs runs from startedAt, so it includes the time spent waiting for the device mutex
     * and the permit.
     */
    private fun logSnapshotRequestEnd(
        requestId: String,
        deviceId: String,
        cameraName: String?,
        success: Boolean,
        startedAt: Long,
    ) {
        SnapshotLogHelper.debug(
            LOG_SCOPE_SNAPSHOT_MQTT,
            "request_end",
            requestId,
            "deviceId" to deviceId,
            "name" to cameraName,
            "success" to success,
            "elapsedMs" to (System.currentTimeMillis() - startedAt),
        )
    }

    /**
     * Takes only the first reply. firstOrNull then cancels the flow, which unsubscribes the
     * response topic. The flow ends only by cancellation, so this suspends until a reply arrives
     * or the caller is cancelled. Every failure becomes an empty GetRecordsResponse.
     */
    override suspend fun requestVideosPage(deviceId: String, payload: GetRecordsPayload): GetRecordsResponse {
        return try {
            requestVideos(deviceId, payload).firstOrNull() ?: GetRecordsResponse()
        } catch (e: MqttClientStateException) {
            logE(TAG, "Error requesting videos page", e)
            GetRecordsResponse()
        } catch (e: Exception) {
            logE(message = "Not MQTT Client exception on requestVideosPage ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            GetRecordsResponse()
        }
    }

    /**
     * Launched in the process scope, and the subscription is asynchronous. onResult runs on a
     * client thread for every matching reply. When correlationDataIsRequired is false, any reply
     * on the topic is accepted.
     */
    internal fun catchStatusResponse(
        topic: String,
        correlationData: String,
        correlationDataIsRequired: Boolean = true,
        onResult: (MqttResponse) -> Unit,
    ) = lifecycleScope.launch {
        try {
            mqttClient?.toAsync()
                ?.subscribeWith()
                ?.topicFilter(topic)
                ?.callback { publish ->
                    val receivedCorrelationData = publish.correlationData.orElse(null)?.let { getString(it) }
                    if (correlationDataIsRequired && receivedCorrelationData != correlationData) {
                        return@callback
                    }
                    // The payload must parse as MqttResponse. Unknown fields are ignored, and a
                    // payload that fails to parse is dropped without calling onResult.
                    val response = parseIgnoringUnknown(
                        String(publish.payloadAsBytes, StandardCharsets.UTF_8),
                        MqttResponse::class,
                    ) ?: return@callback
                    onResult(response)
                }
                ?.send()
        } catch (e: MqttClientStateException) {
            Log.e(TAG, "subscribe when client disconnected ${e.message}")
        }
    }

    /**
     * Generic form of the subscriptions above. It passes each raw Mqtt5Publish to callback.
     */
    private fun subscribe(topic: String, callback: (Mqtt5Publish) -> Unit) {
        try {
            mqttClient?.toAsync()
                ?.subscribeWith()
                ?.topicFilter(topic)
                ?.callback { callback(it) }
                ?.send() ?: return
        } catch (e: MqttClientStateException) {
            Log.e(TAG, "subscribe when client disconnected ${e.message}")
        }
    }

    /**
     * Connected clients return at once. Otherwise it starts connectClient and polls every 100 ms
     * for up to 5000 ms, returning false on timeout while the connect loop goes on. Example: the
     * first attempt fails and the retry waits 2 s, so only a retry finishing inside the 5 s window
     * can still return true.
     */
    internal suspend fun waitForConnected(): Boolean {
        if (mqttClient?.state?.isConnected == true) return true
        connectClient()
        return withTimeoutOrNull(CONNECTION_WAIT_TIMEOUT_MS) {
            while (mqttClient?.state?.isConnected != true) {
                delay(100)
            }
            true
        } == true
    }

    /**
     * Expects JSON with a Base64 snapshot and an optional size. size is compared with the length
     * of the Base64 text, not the decoded bytes. Example: 4000 characters with size 4000 pass and
     * decode to at most 3000 bytes. A size of 3000 fails as a mismatch, and a missing size skips
     * the check.
     */
    internal fun parseSnapshotPayload(payload: String): Result<ByteArray> {
        val response = parseIgnoringUnknown(payload, SnapshotResponsePayload::class)
        val snapshotBase64 = response?.snapshot?.takeIf { it.isNotBlank() }
        val error =
            when {
                response == null -> IllegalStateException("Invalid snapshot payload")
                snapshotBase64 == null -> IllegalStateException("Snapshot payload is empty")
                response.size != null && response.size != snapshotBase64.length ->
                    IllegalStateException("Snapshot size mismatch")

                else -> null
            }
        if (error != null) {
            return Result.failure(error)
        }
        // Invalid Base64 makes the decoder throw, which runCatching turns into a failure.
        return runCatching { Base64.getDecoder().decode(checkNotNull(snapshotBase64)) }
    }

    /**
     * Both fields are nullable, so a missing field reads as null instead of failing the parse.
     */
    private data class SnapshotResponsePayload(
        val size: Int?,
        val snapshot: String?,
    )

    /**
     * Builds a new lenient mapper on each call. It allows trailing commas, ignores the case of
     * property and enum names, and skips unknown properties. Any parse error is recorded to
     * Crashlytics and returns null, which callers treat as an invalid payload.
     */
    internal fun <T : Any> parseIgnoringUnknown(
        json: String,
        clazz: KClass<T>,
    ): T? =
        jacksonMapperBuilder()
            .enable(JsonParser.Feature.ALLOW_TRAILING_COMMA)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS, true)
            .build()
            .apply { disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }
            .run {
                try {
                    readValue(json, clazz.java)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            }

    /**
     * Unlike the settings and camera-info refreshes, this does not wait for a connection. A
     * refresh made while offline sits in the queue until runPublisher drains it.
     */
    private fun publishFeaturesRefreshMessage(id: String) = lifecycleScope.launch {
        val correlationData = UUID.randomUUID().toString()
        publishMessage(
            MessageParams(
                message = null,
                topic = MqttTopics.getCameraRefreshTopic("FEATURES")(id),
                responseTopic = MqttTopics.getCameraResponseTopic("FEATURES")(id),
                correlationData = correlationData,
            ),
        )
    }

    /**
     * Waits up to CONNECTION_WAIT_TIMEOUT_MS for a connection. If it does not come, the refresh is
     * not queued, and onError gets BROKER_NOT_AVAILABLE.
     */
    private fun publishSettingsRefreshMessage(
        id: String,
        onError: (ErrorCode, String) -> Unit,
    ) = lifecycleScope.launch {

        if (waitForConnected()) {
            publishMessage(
                MessageParams(
                    message = null,
                    topic = MqttTopics.getCameraRefreshTopic("SETTINGS")(id),
                    responseTopic = MqttTopics.getCameraResponseTopic("SETTINGS")(id),
                    correlationData = UUID.randomUUID().toString(),
                ),
            )
        } else {
            onError(ErrorCode.BROKER_NOT_AVAILABLE, "Unable to connect MQTT Broker")
        }
    }

    /**
     * Same as the settings refresh, but a missing connection is only logged.
     */
    override fun publishCameraInfoRefreshMessage(id: String) = lifecycleScope.launch {

        if (waitForConnected()) {
            val correlationData = UUID.randomUUID().toString()
            publishMessage(
                MessageParams(
                    message = null,
                    topic = MqttTopics.getCameraRefreshTopic("CAMERA_INFO")(id),
                    responseTopic = MqttTopics.getCameraResponseTopic("CAMERA_INFO")(id),
                    correlationData = correlationData,
                ),
            )
        } else {
            Log.w(TAG, "Not receiving camera info: MQTT not connected")
        }
    }

    /**
     * Sends with QoS 0 on the async client. A failure reported after sending is only logged and
     * not queued again. A client-state error while sending, a null client or a client that is not
     * connected puts the message in the queue for runPublisher. A null message is published
     * without a payload.
     */
    internal fun publishMessage(messageParams: MessageParams) {
        val client = mqttClient
        if (client != null && client.state.isConnected) {
            try {
                client
                    .toAsync()
                    .publishWith()
                    .topic(messageParams.topic)
                    .qos(MqttQos.AT_MOST_ONCE)
                    .payload(messageParams.message?.toByteArray())
                    .correlationData(messageParams.correlationData.toByteArray())
                    .responseTopic(messageParams.responseTopic)
                    .send()
                    .whenComplete { _, throwable ->
                        throwable?.let {
                            Log.e(TAG, "publish failed ${it.message}")
                        }
                    }
            } catch (e: MqttClientStateException) {
                Log.e(TAG, "publish when client disconnected ${e.message}")
                publisherQueue.add(messageParams)
            }
        } else {
            publisherQueue.add(messageParams)
        }
    }

    /**
     * Each refresh is launched separately. Only the settings refresh reports failure through
     * onError.
     */
    override fun requestCameraControls(deviceId: String, onError: (ErrorCode, String) -> Unit) {
        publishFeaturesRefreshMessage(deviceId)
        publishSettingsRefreshMessage(deviceId, onError)
        publishCameraInfoRefreshMessage(deviceId)
    }

    /**
     * Subscribes for the status reply before publishing. The payload is serialized without null
     * fields, and a null payload is sent as the JSON text null.
     */
    override fun sendMessage(
        topic: String,
        responseTopic: String,
        correlationData: String,
        payload: Any?,
        onResult: (MqttResponse) -> Unit,
    ) {
        catchStatusResponse(responseTopic, correlationData, onResult = onResult)
        val mapper = jacksonObjectMapper()
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
        val json = mapper.writeValueAsString(payload)
        publishMessage(
            MessageParams(
                message = json,
                topic = topic,
                responseTopic = responseTopic,
                correlationData = correlationData,
            ),
        )
    }

    /**
     * Like sendMessage, but the command has no payload.
     */
    override fun sendCommand(
        topic: String,
        responseTopic: String,
        correlationData: String,
        correlationDataIsRequired: Boolean,
        onResult: (MqttResponse) -> Unit,
    ) {
        catchStatusResponse(responseTopic, correlationData, correlationDataIsRequired, onResult)
        publishMessage(
            MessageParams(
                message = null,
                topic = topic,
                responseTopic = responseTopic,
                correlationData = correlationData,
            ),
        )
    }

    /**
     * Resolves the camera id to its deviceId. An unknown camera or a missing deviceId does
     * nothing. Each update is passed on as raw UTF-8 text.
     */
    override fun subscribeToCameraUpdateStatus(
        cameraId: String,
        onStatusChanged: (String) -> Unit,
    ) {
        val camera = cameraDataSource.getCamera(cameraId) ?: return
        val deviceId = camera.deviceId ?: return
        val updateTopic = MqttTopics.getCameraSubscriptionTopic("FIRMWARE_UPDATE")(deviceId)
        try {
            mqttClient?.toAsync()
                ?.subscribeWith()
                ?.topicFilter(updateTopic)
                ?.callback { publish ->
                    onStatusChanged(String(publish.payloadAsBytes, StandardCharsets.UTF_8))
                }
                ?.send()
        } catch (e: MqttClientStateException) {
            Log.e(TAG, "subscribe when client disconnected ${e.message}")
        }
    }

    /**
     * Uses the same camera-to-topic lookup as subscribeToCameraUpdateStatus, so the same
     * unknown-camera cases do nothing.
     */
    override fun unsubscribeFromCameraUpdateStatus(cameraId: String) {
        val camera = cameraDataSource.getCamera(cameraId) ?: return
        val deviceId = camera.deviceId ?: return
        val updateTopic = MqttTopics.getCameraSubscriptionTopic("FIRMWARE_UPDATE")(deviceId)
        mqttClient?.toAsync()?.unsubscribeWith()?.topicFilter(updateTopic)?.send()
    }

    /**
     * When the buffer exposes a backing array, that array is decoded. Otherwise the remaining
     * bytes are copied out, which advances the buffer's position.
     */
    internal fun getString(buffer: ByteBuffer): String {
        val bytes: ByteArray =
            if (buffer.hasArray())
                buffer.array()
            else
                ByteArray(buffer.remaining()).also(buffer::get)
        return String(bytes, StandardCharsets.UTF_8)
    }


    /**
     * Every publish on the topic is parsed and logged, but only the first completes the deferred,
     * so later replies cannot change the result.
     */
    internal fun subscribeForSnapshotResponse(
        responseTopic: String,
        responseDeferred: CompletableDeferred<Result<ByteArray>>,
        requestId: String,
        deviceId: String,
        cameraName: String?,
    ) {
        try {
            mqttClient?.toAsync()?.subscribeWith()?.topicFilter(responseTopic)
                ?.callback { publish ->
                    val parsed = parseSnapshotPayload(String(publish.payloadAsBytes, StandardCharsets.UTF_8))
                    logSnapshotResponse(parsed, requestId, deviceId, cameraName)
                    if (!responseDeferred.isCompleted) {
                        responseDeferred.complete(parsed)
                    }
                }
                ?.send()
        } catch (e: MqttClientStateException) {
            Log.e(TAG, "subscribe when client disconnected ${e.message}")
        }
    }

    /**
     * Logs the decoded byte count on success and the failure message otherwise.
     */
    internal fun logSnapshotResponse(
        parsed: Result<ByteArray>,
        requestId: String,
        deviceId: String,
        cameraName: String?,
    ) {
        if (parsed.isSuccess) {
            val bytes = parsed.getOrNull()
            SnapshotLogHelper.debug(
                "mqtt", "response_ok", requestId,
                "deviceId" to deviceId,
                "name" to cameraName,
                "bytes" to (bytes?.size ?: 0),
            )
        } else {
            SnapshotLogHelper.debug(
                "mqtt", "response_invalid", requestId,
                "deviceId" to deviceId,
                "name" to cameraName,
                "reason" to parsed.exceptionOrNull()?.message,
            )
        }
    }

    /**
     * Carries one publish, and is also the unit stored in the publisher queue. correlationData is
     * sent as UTF-8 bytes, and catchStatusResponse matches it.
     */
    internal data class MessageParams(
        val message: String?,
        val topic: String,
        val responseTopic: String,
        val correlationData: String,
    )

    /**
     * Both timeouts are in milliseconds. MAX_CONNECT_ATTEMPTS limits Initial-mode retries and also
     * caps the backoff exponent, giving a longest wait of 32 s.
     */
    companion object {
        const val TAG = "MonitorMqttRepository"
        private const val SNAPSHOT_TIMEOUT_MS = 5000L
        private const val MAX_CONCURRENT_SNAPSHOT_REQUESTS = 8
        private const val CONNECTION_WAIT_TIMEOUT_MS = 5000L
        private const val MAX_CONNECT_ATTEMPTS = 5
        private const val LOG_SCOPE_SNAPSHOT_MQTT = "mqtt"
    }
}
