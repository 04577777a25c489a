/*
 * Brings a camera stream up in response to startup events from the network layer and reports its
 * progress through a status callback. execute() marks the stream Starting, waits for the camera to
 * initialize, then collects the network startup flow. Each Started event configures the transport,
 * cache, camera and battery watcher, in that order, from the received configuration, optionally
 * with the video settings replaced by an override quality. Work runs as coroutines on this
 * object's own scope, and every failure ends in a Stopped status followed by an Error status.
 * cancel() stops the main job and the two extra collectors.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import com.evsavan.videos.hls_streaming.TransportConfiguration

import io.evsavan.videos.presentation.features.cameraphone.OnStreamNotificationListener
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.AnalyticsComponent
import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponent
import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponentConfig
import io.evsavan.videos.presentation.features.cameraphone.components.camera.CameraComponent
import io.evsavan.videos.presentation.features.cameraphone.components.network.NetworkComponent
import io.evsavan.videos.presentation.features.cameraphone.components.network.models.StreamingConfiguration
import io.evsavan.videos.presentation.features.cameraphone.components.network.models.StreamingStartupStatus
import io.evsavan.videos.presentation.features.cameraphone.components.optional.OrientationListenerComponent
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryInfo
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryLevelLowCallback
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryLevelLowNotificationHandler
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryStatusComponent
import io.evsavan.videos.presentation.features.cameraphone.components.transport.TransportComponent
import io.evsavan.videos.presentation.features.cameraphone.components.transport.TransportComponentConfig
import io.evsavan.videos.presentation.features.cameraphone.service.StreamState
import io.evsavan.videos.presentation.features.cameraphone.service.StreamingConfig
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality

import androidx.concurrent.futures.await

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

internal class StartStreamCommand(
    private val deviceName: String,
    private val streamStatusListener: (StreamState) -> Unit,
    private val streamNotificationListener: OnStreamNotificationListener,
) : AbstractSessionCommand(), Cancelable, CoroutineScope {

    /**
     * Main startup coroutine; the orientation collector runs as its child, so cancelling this job
     * also stops it.
     */
    private var job: Job? = null
    private var batteryJob: Job? = null
    private var retryJob: Job? = null
    /**
     * MainScope gives a SupervisorJob on the main dispatcher, so one failed coroutine (for example
     * the main job) does not cancel its siblings, such as the battery and retry collectors, or the
     * error reporting launched by handleError.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    private val camera: CameraComponent by componentResolver()
    private val transport: TransportComponent by componentResolver()
    private val network: NetworkComponent by componentResolver()
    private val cache: CacheComponent by componentResolver()
    private val analytics: AnalyticsComponent by componentResolver()
    private val orientation: OrientationListenerComponent by componentResolver()
    private val batteryStatus: BatteryStatusComponent by componentResolver()

    /**
     * Catches uncaught failures of the main job and of its children, such as the orientation
     * collector, and passes them to the status callback.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        handleError(exception)
    }

    override fun execute() {
        // Reported on the caller's thread before any asynchronous work starts, so listeners see
        // Starting first.
        streamStatusListener(StreamState.Starting)

        orientation.start()
        job = launch(exceptionHandler) {
            // Suspends until the camera's init future completes; a failed future throws here, and
            // the exception handler then reports it.
            val cameraInitialized = withContext(Dispatchers.Main) {
                camera.initializeFuture().await()
            }
            launch(Dispatchers.IO) {
                // The 500 ms debounce drops orientation events that come in quick bursts, so
                // analytics only sees an orientation once it has held for half a second.
                orientation.eventFlow()
                    .debounce(500L)
                    .collect { event ->
                        Timber.d("New orientation: raw value is $event")
                        analytics.updateOrientation(event)
                        analytics.logOrientationChanged()
                    }
            }
            analytics.updateBatteryInfo(batteryStatus.getBatteryInfo())
            analytics.logStreamRequested()
            Timber.d("Prepare network flow with camera init: $cameraInitialized")

            val provider = camera.createStreamSelectedResolutionProvider()
            // The provider lets the network flow read the camera's selected resolution while it
            // negotiates the stream.
            network.startStreamingFlow(deviceName, provider)
                .flowOn(Dispatchers.Default) // Do network calls on background thread
                .catch {
                    // Only catches failures thrown upstream in the flow (the network calls on
                    // Default). Failures in the Started branch are caught by the try block below.
                    handleError(it)
                }
                .collect { event ->
                    Timber.d("Incoming event $event")
                    // Only Started events cause action; any other startup status is logged and
                    // ignored.
                    when (event) {
                        is StreamingStartupStatus.Started -> {
                            Timber.i("Received active stream configuration $event")
                            try {
                                // If this throws, the Started status and the analytics calls are
                                // skipped, and Stopped and Error are reported instead.
                                prepareComponents(event.streamingConfig)
                                streamStatusListener(StreamState.Started)

                                analytics.updateQuality(event.premium)
                                analytics.logStreamStarted()
                            } catch (e: Exception) {
                                handleError(e)
                            }
                        }

                        else -> {

                        }
                    }
                }
        }
    }

    /**
     * Cancels the main job and every child launched inside it, which stops the orientation
     * collector. The battery collector and the retry observer are launched on this scope, not
     * inside the job, so they are cancelled separately.
     */
    override fun cancel() {
        job?.cancel()
        job = null
        batteryJob?.cancel()
        batteryJob = null
        retryJob?.cancel()
        retryJob = null
    }

    /**
     * Read only when a Started event arrives, so a value set later takes effect at the next
     * Started event.
     */
    private var overrideQuality: CameraphoneQuality? = null

    /**
     * The order matters. The transport must be connected before the cache and camera are wired to
     * its channels, and the cache is keyed by the streamId from the same configuration, with or
     * without the override.
     */
    private suspend fun prepareComponents(streamingConfig: StreamingConfiguration) {
        val transportConfiguration = overrideQuality?.let {
            overrideStreamingVideoConfiguration(
                cameraphoneQuality = it,
                config = streamingConfig
            )
        } ?: streamingConfig
        prepareTransportComponent(transportConfiguration)
        prepareCacheComponent(transportConfiguration.transport.streamId)
        prepareCameraComponent(transportConfiguration)
        prepareBatteryStatusComponent()
    }

    private fun overrideStreamingVideoConfiguration(
        cameraphoneQuality: CameraphoneQuality,
        config: StreamingConfiguration,
    ): StreamingConfiguration {
        // Only the video resolution, bitrate, frame rate and I-frame interval are replaced. Audio
        // and transport settings stay as the server sent them.
        return config.copy(
            video = config.video.copy(
                resolution = cameraphoneQuality.resolution,
                bitRate = cameraphoneQuality.bitrate.toInt(),
                frameRate = cameraphoneQuality.frameRate,
                iFrameInterval = cameraphoneQuality.iFrameInterval,
            )
        )
    }

    private fun prepareBatteryStatusComponent() {
        val handler = BatteryLevelLowNotificationHandler(object : BatteryLevelLowCallback {
            override fun onLevelLow(info: BatteryInfo) {
                network.sendBatteryLowNotification(info.level, info.charging)
            }
        })
        // Started once for each Started event; a repeated event replaces the previous collector.
        batteryJob?.cancel()
        batteryJob = launch(Dispatchers.IO) {
            batteryStatus.eventFlow()
                .collect {
                    handler.processBatteryInfoAndNotify(it)
                }
        }
    }

    /**
     * configure runs every time. The transport channels are attached and the cache is started only
     * when the cache reports itself available.
     */
    private suspend fun prepareCacheComponent(streamId: String) {
        cache.configure(CacheComponentConfig(streamId = streamId))
        if (cache.isCacheAvailable()) {
            cache.attachCacheReceiveChannel(transport.cacheChannel())
            cache.attachTransportAvailabilityChannel(transport.availabilitySupplier())
            cache.attachTransportCacheConsumer(transport.incomingCacheConsumer())
            cache.setOnEmptyStateCallback(null)
            cache.start()
        }
    }

    private fun prepareCameraComponent(
        streamingConfig: StreamingConfiguration
    ) {
        // With an uninitialized camera no stream is created, so no frames reach the transport and
        // the actual resolution is not recorded.
        if (!camera.isInitialized()) return

        val config = StreamingConfig(
            video = streamingConfig.video,
            audio = streamingConfig.audio
        )
        camera.createStream(config)
        camera.stream()?.let {
            // Frames from the camera stream go straight into the transport's frame channel.
            it.setOutputFrameChannel(transport.incomingFrameChannel())
            it.setOnStreamNotificationListener(streamNotificationListener)
        }
        // The stream is bound only after its output channel and listener are set, so output is
        // wired before binding.
        camera.bindStream()
        analytics.updateActualResolution(streamingConfig.video.resolution)
    }

    private suspend fun prepareTransportComponent(streamingConfig: StreamingConfiguration) {
        Timber.d("Preparing transport tr:(${Thread.currentThread().name})")

        val newContext = TransportConfiguration.Context(
            videoSize = streamingConfig.video.resolution,
            audioChannelsCount = streamingConfig.audio.channelCount,
            audioSampleRate = streamingConfig.audio.sampleRate,
        )

        val newConnection = TransportConfiguration.Connection(
            streamId = streamingConfig.transport.streamId,
            host = streamingConfig.transport.host,
            port = streamingConfig.transport.port
        )

        val newTransportComponentConfig = TransportComponentConfig(
            context = newContext,
            connection = newConnection
        )

        // A changed media context (video size or audio format) cannot be applied in place. The
        // transport is disconnected if needed, destroyed and configured again.
        if (transport.isContextChanged(newContext)) {
            if (transport.isCloudConnected()) {
                transport.disconnect()
            }
            transport.destroy()
            transport.configure(
                config = newTransportComponentConfig
            )
        }
        // A changed endpoint only needs a disconnect and a new connection configuration, without
        // rebuilding the transport.
        if (transport.isConnectionChanged(newConnection)) {
            if (transport.isCloudConnected()) {
                transport.disconnect()
            }
            transport.updateConnectionConfiguration(
                streamId = streamingConfig.transport.streamId,
                host = streamingConfig.transport.host,
                port = streamingConfig.transport.port
            )
        }

        // Suspends until the connection attempt finishes.
        val connected = transport.tryCloudConnectAsync().await()
        if (!connected) {
            transport.pendingDisconnectCloud()
            // Throws IllegalStateException. The caller's try block in execute turns this into
            // Stopped and Error statuses, and the later steps in prepareComponents are skipped.
            error("Can't connect to protocol server")
        }

        transport.enableRestrictionCallbacks()

        prepareTransportRetryCountObserver()
    }

    private fun prepareTransportRetryCountObserver() {
        retryJob?.cancel()
        retryJob = launch(Dispatchers.IO) {
            // Reads retry counts until the channel is closed or this job is cancelled.
            for (retryCount in transport.retryCountModule().channel()) {
                Timber.d("Received new retry count $retryCount")
                // Every 15 failed retries, refresh the connection config
                if (retryCount % 15 == 0 && retryCount > 0) {
                    notifyStreamAlive()
                }
            }
        }
    }

    /**
     * When fetchConnectionConfig returns null, nothing changes. Otherwise the new endpoint is
     * applied and a connect attempt starts, and its result is not awaited.
     */
    private suspend fun notifyStreamAlive() {
        network.fetchConnectionConfig()?.let {
            transport.updateConnectionConfiguration(
                streamId = it.streamId,
                host = it.host,
                port = it.port
            )

            transport.tryCloudConnectAsync()
        }
    }

    private fun handleError(error: Throwable) {
        // Launched as a new coroutine on this scope, so reporting works even when called from a
        // job that has already failed, and the callbacks run on the main thread.
        launch {
            streamStatusListener(StreamState.Stopped)
            streamStatusListener(StreamState.Error(error))
        }
    }

    /**
     * Call this before the Started event it should affect; see overrideQuality.
     */
    fun setOverrideQuality(overrideQuality: CameraphoneQuality) {
        this.overrideQuality = overrideQuality
    }
}
