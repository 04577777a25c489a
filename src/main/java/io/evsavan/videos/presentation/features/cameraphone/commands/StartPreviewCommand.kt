/*
 * Starts the camera preview and, when cached data is waiting, sets up the transport and cache
 * components so that data can be uploaded. execute launches a coroutine on the main scope. It
 * initializes the camera if needed, binds the preview, and stops if a stream is already running.
 * Otherwise it collects registration info from the network, and for each emission that has stream
 * settings and a non-empty cache, it fetches connection settings and builds a streaming
 * configuration. It then prepares the transport and afterwards the cache, which takes its channels
 * from the transport component.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await

import com.evsavan.videos.hls_streaming.TransportConfiguration

import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponent
import io.evsavan.videos.presentation.features.cameraphone.components.cache.CacheComponentConfig
import io.evsavan.videos.presentation.features.cameraphone.components.camera.CameraComponent
import io.evsavan.videos.presentation.features.cameraphone.components.network.NetworkComponent
import io.evsavan.videos.presentation.features.cameraphone.components.network.models.StreamingConfiguration
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamCreationRequest
import io.evsavan.videos.presentation.features.cameraphone.components.transport.TransportComponent
import io.evsavan.videos.presentation.features.cameraphone.components.transport.TransportComponentConfig

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import timber.log.Timber

class StartPreviewCommand(private val previewView: PreviewView) : AbstractSessionCommand() {
    private val camera: CameraComponent by componentResolver()
    private val transport: TransportComponent by componentResolver()
    private val cache: CacheComponent by componentResolver()
    private val network: NetworkComponent by componentResolver()

    override fun execute() {
        // MainScope uses the main dispatcher, so the camera calls and the collection below start
        // on the main thread unless the suspend functions switch context.
        MainScope().launch {
            //initialize camera if not initialized
            if (!camera.isInitialized()) {
                // If the initialization future fails, await throws and the coroutine ends before
                // the preview is bound.
                camera.initializeFuture().await()
            }
            //bind camera to surface view
            camera.bindPreview(previewView)

            // This local shadows the camera property, so from here on camera means the
            // possibly-null stream object.
            val camera = camera.stream()
            //skip if streaming is already running
            if (camera?.isStreamingInProgress() == true) {
                Timber.d("Streaming already active")
                return@launch
            }

            //getting minimal config, needed to init transport and cache
            network.fetchRegistration()
                .catch { Timber.e(it) }
                .collect { info ->
                    val streamConfig = info?.stream ?: return@collect
                    val streamId = streamConfig.cameraId
                    //needed only to know is cache object is empty or contains smt
                    if (!needToUploadCache()) {
                        Timber.d("Skipped empty cache state. Nothing to upload")
                        cache.reset()
                        return@collect
                    }
                    // Without connection settings, nothing is prepared for this emission.
                    val connection = network.fetchConnectionConfig() ?: return@collect
                    val request = StreamCreationRequest(
                        width = streamConfig.width,
                        height = streamConfig.height,
                        bitrate = streamConfig.bitrate,
                        framerate = streamConfig.framerate,
                        audio = streamConfig.audio
                    )
                    // Its video, audio and transport fields feed prepareTransportComponent below.
                    val dummyConfig = network.buildDummyStreamingConfig(request = request, transportConfig = connection)

                    prepareTransportComponent(config = dummyConfig)
                    prepareCacheComponent(streamId = streamId)
                }
        }
    }

    private suspend fun needToUploadCache(): Boolean {
        return cache.isCacheIsNotEmpty()
    }

    private suspend fun prepareCacheComponent(streamId: String) {
        val cacheConfig = CacheComponentConfig(streamId = streamId)
        cache.configure(cacheConfig)
        // The channels are attached and the cache started only if it reports availability after
        // configure; otherwise it stays configured but idle.
        if (cache.isCacheAvailable()) {
            cache.attachCacheReceiveChannel(transport.cacheChannel())
            cache.attachTransportAvailabilityChannel(transport.availabilitySupplier())
            cache.attachTransportCacheConsumer(transport.incomingCacheConsumer())
            cache.start()
        }
    }

    private fun prepareTransportComponent(config: StreamingConfiguration) {
        Timber.d("Preparing transport tr:(${Thread.currentThread().name})")
        // An active transport keeps its current settings and ignores this configuration, but the
        // caller still goes on to prepare the cache.
        if (transport.isActive()) {
            Timber.d("Transport already in active state")
            return
        }

        val context = TransportConfiguration.Context(
            videoSize = config.video.resolution,
            audioChannelsCount = config.audio.channelCount,
            audioSampleRate = config.audio.sampleRate
        )

        val connection = TransportConfiguration.Connection(
            streamId = config.transport.streamId,
            host = config.transport.host,
            port = config.transport.port
        )

        val transportComponentConfig = TransportComponentConfig(
            context = context,
            connection = connection
        )

        transport.configure(transportComponentConfig)
        // The same stream id, host and port go in through the component config and again through
        // this call.
        transport.updateConnectionConfiguration(
            streamId = config.transport.streamId,
            host = config.transport.host,
            port = config.transport.port
        )
        transport.enableRestrictionCallbacks()
        transport.tryCloudConnectAsync()
    }
}
