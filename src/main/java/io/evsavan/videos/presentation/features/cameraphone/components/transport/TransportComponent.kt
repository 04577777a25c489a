/*
 * Routes live frames from an unbounded incoming channel to the cloud streaming transport and,
 * after a successful cloud connect, also to a P2P connection pool. The frame loop, the queued
 * cloud disconnect in stop and the blocking disconnect in release all run on one dedicated worker
 * thread. configure (or updateConnectionConfiguration) should come before tryCloudConnectAsync,
 * because it binds context and connection to the cloud delegate and supplies the stream id the
 * pool is built with. Shutdown goes stop, then release, which closes the worker.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import android.content.Context

import com.evsavan.videos.hls_streaming.FrameContext
import com.evsavan.videos.hls_streaming.FrameData
import com.evsavan.videos.hls_streaming.TransportConfiguration

import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineStreamSegment
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.features.cameraphone.components.Configurable
import io.evsavan.videos.presentation.features.cameraphone.components.wrapCommon

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

import timber.log.Timber

class TransportComponent(
    private val context: Context,
    private val networkRestrictionChecker: NetworkRestrictionChecker,
) : BaseComponent(), Configurable<TransportComponentConfig> {

    /**
     * Its single thread keeps transport work sequential: coroutines launched here never run in
     * parallel with each other.
     */
    private val transportContext: ExecutorCoroutineDispatcher = newSingleThreadContext(
        "TransportWorker"
    )

    private var incomingChannelJob: Job? = null
    /**
     * UNLIMITED means senders never suspend, so frames sent before the loop starts simply queue
     * and are delivered once it runs.
     */
    private var incomingFrameChannel = Channel<FrameData>(Channel.UNLIMITED)

    /**
     * The same instance is handed to the cloud delegate and exposed through retryCountModule(), so
     * both see the same counts.
     */
    private var retryCountModule: RetryCounterImpl = RetryCounterImpl()
    private val cloudDelegate = CloudStreamingTransport(retryCountModule)

    /**
     * Set only by a successful cloud connect and cleared by stop or by a new connect attempt.
     */
    private var p2pConnectionPool: P2PStreamingConnectionPool? = null

    fun activeStreamId(): String {
        return componentConfig.connection.streamId
    }

    /**
     * Starts empty, so activeStreamId() returns the empty connection's id until a configuration is
     * applied.
     */
    private var componentConfig = TransportComponentConfig.createEmpty()

    override fun configure(config: TransportComponentConfig) {
        Timber.d("Applying context configuration (${config.context})")
        componentConfig = config

        cloudDelegate.bindContext(componentConfig.context, false)
        // Frames are sent uncompressed
        cloudDelegate.setNeedCompression(false)

        cloudDelegate.bindConnection(componentConfig.connection)
    }

    fun destroy() {
    }

    /**
     * stop queues a pending cloud disconnect on the worker, so the runBlocking disconnect runs
     * after it and the caller waits for both.
     */
    override fun release() {
        stop()

        if (isActive()) {
            runBlocking(transportContext) {
                disconnect()
            }
        }
        // Tasks already queued on the worker still run before its thread exits.
        transportContext.close()
    }

    override fun updateConfiguration(config: TransportComponentConfig) {
    }

    fun isCloudConnected(): Boolean {
        return cloudDelegate.isConnected()
    }

    fun tryCloudConnectAsync(): Deferred<Boolean> {
        p2pConnectionPool?.release()
        p2pConnectionPool = null
        // The pool is built with the stream id and context current when the callback runs, so
        // later configuration changes do not reach it.
        return cloudDelegate.tryConnectAsync { isConnected ->
            if (isConnected) {
                Timber.d("P2P streaming enabled")
                p2pConnectionPool = P2PStreamingConnectionPool(
                    context,
                    activeStreamId(),
                    componentConfig.context
                )
                // On reconnect the existing loop is kept, because startListenLiveFrames skips
                // launching while a job is active.
                startListenLiveFrames()
            } else {
                Timber.d("P2P streaming disabled. No connection with protocol server")
            }
        }
    }

    fun disconnectCloud(): Boolean {
        return cloudDelegate.disconnect()
    }

    fun disconnectP2P() {
        p2pConnectionPool?.stopLocalStreaming()
    }

    fun disconnect() {
        disconnectCloud()
        disconnectP2P()
    }

    fun enableRestrictionCallbacks() {
        networkRestrictionChecker.enableCallbacks()
    }

    fun disableRestrictionCallbacks() {
        networkRestrictionChecker.disableCallbacks()
    }

    fun pendingDisconnectCloud() {
        cloudDelegate.pendingDisconnect()
    }

    /**
     * The frame loop is not cancelled here, so frames still go to the cloud, while the nulled pool
     * makes the P2P send a no-op.
     */
    fun stop() {
        p2pConnectionPool?.release()
        p2pConnectionPool = null
        componentScope.launch(transportContext) {
            pendingDisconnectCloud()
        }
    }

    fun retryCountModule(): RetryCounter {
        return retryCountModule
    }

    fun viewersCount(): Flow<Int> {
        return cloudDelegate.viewerCount()
    }

    fun incomingFrameChannel(): SendChannel<FrameData> {
        return incomingFrameChannel
    }

    fun cacheChannel(): ReceiveChannel<CacheChannelEvent> {
        return cloudDelegate.cacheOutputChannel()
    }

    /**
     * The lambda queries the delegate on each call rather than capturing a value, so callers
     * always see current availability.
     */
    fun availabilitySupplier(): () -> Boolean {
        return { cloudDelegate.canSendOfflineSegment() }
    }

    fun incomingCacheConsumer(): (OfflineStreamSegment) -> Unit {
        return { segment ->
            cloudDelegate.sendArchiveSegmentFile(segment.segmentFilePath)
        }
    }

    private fun startListenLiveFrames() {
        if (incomingChannelJob?.isActive == true) {
            Timber.d("Already active: skipping")
            return
        }

        Timber.d("Listening incoming Live frames")
        incomingChannelJob = componentScope.launch(transportContext) {
            // Frames are handled one at a time in arrival order until the job is cancelled or the
            // channel is closed.
            for (item in incomingFrameChannel) {
                val flags = createPacketFlagsFromSegment(item.context)
                val data = item.data
                val pts = item.context.pts
                cloudDelegate.sendFrame(data, pts, flags)

                // The pool is re-read for every frame, so a pool created or cleared mid-stream
                // takes effect on the next frame.
                p2pConnectionPool?.sendFrame(data, pts, flags)
            }
        }
    }

    /**
     * Example: a video key frame with motionDetected and hasMotion gives 1|2|4|8 = 15. hasMotion
     * alone sets nothing, because bit 8 is only checked inside the motionDetected branch.
     */
    private fun createPacketFlagsFromSegment(frameContext: FrameContext): Int {
        var packetFlags = 0

        // Bits: 1 = video, 2 = key frame, 4 = motion metadata present, 8 = motion
        if (frameContext.isVideoFrame) {
            packetFlags = packetFlags or 1
        }
        if (frameContext.isKeyFrame) {
            packetFlags = packetFlags or 2
        }

        if (frameContext.motionDetected) {
            packetFlags = packetFlags or 4

            if (frameContext.hasMotion) {
                packetFlags = packetFlags or 8
            }
        }

        return packetFlags
    }

    private fun stopListenLiveFrames() {
        incomingChannelJob?.cancel()
        incomingChannelJob = null
    }

    /**
     * Failures are posted as component errors rather than thrown. If binding fails,
     * componentConfig already holds the new connection.
     */
    fun updateConnectionConfiguration(streamId: String, host: String, port: Int) {
        try {
            saveConnectionConfiguration(streamId, host, port)
            cloudDelegate.bindConnection(componentConfig.connection)
        } catch (ex: Exception) {
            ex.printStackTrace()
            postComponentError(ex.wrapCommon())
        }
    }

    private fun saveConnectionConfiguration(streamId: String, host: String, port: Int) {
        val config = TransportConfiguration.Connection(
            streamId,
            host,
            port
        )
        // copy keeps the current context and replaces only the connection.
        componentConfig = componentConfig.copy(connection = config)
    }

    fun isConfigurationChanged(
        config: TransportComponentConfig
    ): Boolean {
        // Data-class equality compares both the context and the connection.
        return componentConfig != config
    }

    fun isContextChanged(
        config: TransportConfiguration.Context
    ): Boolean {
        return componentConfig.context != config
    }

    fun isConnectionChanged(
        config: TransportConfiguration.Connection
    ): Boolean {
        return componentConfig.connection != config
    }
}
