/*
 * Manages one cloud streaming connection with automatic reconnection and passes events from the
 * native transport on to Kotlin consumers. tryConnectAsync hands back a stored pending attempt or
 * starts a new one. A failed attempt goes through onConnectionFailed and onReconnectionEvent to
 * another try 5 seconds later, while an allowed drop reported to onDisconnected reconnects at
 * once. isConnectionAllowed is the shared switch: tryConnectAsync turns it on, and stop,
 * pendingDisconnect and disconnect turn it off so that pending retries give up.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import android.os.Handler
import android.os.HandlerThread
import com.evsavan.videos.hls_streaming.CloudTransport
import com.evsavan.videos.hls_streaming.DroppedSegmentInfo
import com.evsavan.videos.hls_streaming.NativeTransport
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.sendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class CloudStreamingTransport(
    private val retryCountModule: RetryCounter
) : BaseTransport(true), CloudTransport, CoroutineScope {

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, and cancelChildren leaves
     * it active so later attempts can still launch.
     */
    private val job = SupervisorJob()
    /**
     * Coroutines launched without their own dispatcher, including each connection attempt, run on
     * this one dedicated thread.
     */
    override val coroutineContext: CoroutineContext = newSingleThreadContext("CloudTransportWorker") + job
    /**
     * Set true only by onConnectionSuccessful and false by onDisconnected; a failed attempt leaves
     * it unchanged.
     */
    var isConnected = AtomicBoolean(false)

    /**
     * Volatile because it is written from several threads, including the completion handler and
     * callers of disconnect.
     */
    @Volatile
    private var connectionJob: Deferred<Boolean>? = null
    /**
     * Checked when an attempt finishes, before a retry is scheduled, and again after the retry
     * delay.
     */
    private var isConnectionAllowed = AtomicBoolean(false)
    /**
     * Capacity Int.MAX_VALUE is an unlimited buffer, so sendBlocking never waits for a reader and
     * unread segments stay in memory.
     */
    private var cacheOutputChannel = Channel<CacheChannelEvent>(Int.MAX_VALUE)
    private val viewersCountFlow = MutableStateFlow(0)

    private val cloudCallbackThread = HandlerThread("Cloud transport worker")
    private var cloudCallbackHandler: Handler

    private val cloudTransportCallback = createTransportCallback()

    init {
        cloudCallbackThread.start()
        cloudCallbackHandler = Handler(cloudCallbackThread.looper)
        attachCallback(cloudTransportCallback, cloudCallbackHandler)
    }

    override fun sendArchiveSegmentFile(path: String): Boolean {
        synchronized(lock) {
            return delegate.nativeSendArchiveSegmentFile(path)
        }
    }

    override fun canSendOfflineSegment(): Boolean {
        return delegate.nativeCanSendOfflineSegment()
    }

    /**
     * Clears the flag first so a finishing attempt or waiting retry sees it off, and
     * cancelChildren stops pending retry delays. The closing onDisconnected call then takes the
     * force branch and only logs.
     */
    override fun disconnect(): Boolean {
        Timber.d("Forcing transport disconnect tr:(${Thread.currentThread().name})")
        isConnectionAllowed.set(false)
        connectionJob?.cancel()
        connectionJob = null
        val disconnect = super.disconnect()
        job.cancelChildren()
        onDisconnected(false, true)
        return disconnect
    }

    fun viewerCount(): Flow<Int> = viewersCountFlow.asStateFlow()

    fun cacheOutputChannel(): ReceiveChannel<CacheChannelEvent> = cacheOutputChannel

    fun retryCountModule(): RetryCounter = retryCountModule

    /**
     * Synchronized on this instance; a stored attempt is returned as is, and the func passed by
     * that later call is never invoked.
     */
    @Synchronized
    fun tryConnectAsync(func: (Boolean) -> Unit = {}): Deferred<Boolean> {
        this.connectionJob?.let { return it }
        isConnectionAllowed.set(true)

        val deferredConnect = async(start = CoroutineStart.LAZY) {
            Timber.d("Connecting to protocol server ($actualConnectionConfig)").let {
                val connectionStatus = connect(actualConnectionConfig)
                Timber.d("Connection status is ($connectionStatus)")
                // A successful connect still counts as a failure if the flag was cleared
                // meanwhile, for example by stop; onReconnectionEvent then refuses to retry.
                if (isConnectionAllowed.get() && connectionStatus) onConnectionSuccessful() else onConnectionFailed()
                // func gets the raw status, so it can receive true even when the failure path ran
                // above.
                func(connectionStatus)
                return@async connectionStatus
            }
        }
        // Clears the slot when the attempt completes, including on cancellation, so a later call
        // can start a new attempt. The attempt starts only once it is stored, so a fast completion
        // cannot leave a finished attempt in the slot.
        deferredConnect.invokeOnCompletion {
            this.connectionJob = null
        }
        this.connectionJob = deferredConnect
        deferredConnect.start()
        return deferredConnect
    }

    /**
     * When allowed, this reconnects at once without the delay or a counter increment; otherwise
     * force true skips the retry and force false reaches onReconnectionEvent, which declines.
     */
    fun onDisconnected(needReconnect: Boolean = false, force: Boolean = false) {
        isConnected.set(false)
        Timber.d("💔 onDisconnected")
        if (isConnectionAllowed.get()) tryConnectAsync()
        else onConnectionFailed(force)
    }

    fun stop() {
        pendingDisconnect()
    }

    /**
     * Only clears the flag; a live connection stays up, but no reconnection follows its next drop
     * or failure.
     */
    fun pendingDisconnect() {
        isConnectionAllowed.set(false)
    }

    private fun onConnectionSuccessful() {
        connectionJob = null
        isConnected.set(true)
        retryCountModule.reset()
        Timber.i("💚 Successful Connection")
    }

    private fun onConnectionFailed(force: Boolean = false) {
        Timber.d("❤️Failed Connection. Attempt:(${retryCountModule.currentValue()})")
        connectionJob = null
        if (!force) {
            Timber.d("💗 Trying to reconnect (${retryCountModule.currentValue()}) isConnectionAllowed: (${isConnectionAllowed.get()})")
            onReconnectionEvent()
        } else {
            Timber.d("\uD83D\uDC9C Reconnection Skipped")
        }
    }

    /**
     * For example, an attempt that fails at time t increments the counter, and the next attempt
     * starts at about t plus 5 seconds.
     */
    private fun onReconnectionEvent() {
        if (!isConnectionAllowed.get()) {
            Timber.d("❤️Reject reconnection. Is not allowed. (${retryCountModule.currentValue()})")
            return
        }
        retryCountModule.inc()
        Timber.d("⏱ Start timer to reconnect without waking up process")
        // Runs on Dispatchers.Default but stays a child of job, so disconnect cancels the wait.
        launch(Dispatchers.Default) {
            delay(5000)
            // Rechecked because stop or disconnect may run during the delay.
            if (isConnectionAllowed.get()) {
                tryConnectAsync()
            }
        }
    }

    private fun createTransportCallback(): NativeTransport.DefaultCallback {
        return object : NativeTransport.DefaultCallback() {
            override fun onSegmentDropped(segmentInfo: DroppedSegmentInfo) {
                val cacheSegment = CacheChannelEvent.NewCacheSegment(
                    segmentInfo.startPts,
                    segmentInfo.endPts,
                    segmentInfo.data
                )
                Timber.d(
                    "Prepared cache segment " +
                            "${segmentInfo.startPts}, ${segmentInfo.endPts}, ${segmentInfo.data.size} " +
                            "ch: ${cacheOutputChannel.toString()} tr: ${Thread.currentThread().name}"
                )
                cacheOutputChannel.sendBlocking(cacheSegment)
            }

            override fun onDisconnected() {
                Timber.d("Received client disconnect event")
                this@CloudStreamingTransport.onDisconnected(true, false)
            }

            override fun onViewersCountChanged(viewersCount: Int) {
                Timber.d("viewersCount changed to $viewersCount")
                // StateFlow emits nothing when the new count equals the current value.
                viewersCountFlow.value = viewersCount
            }
        }
    }
}
