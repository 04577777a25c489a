/*
 * Wraps a native sender in a Kotlin facade that turns its integer modes, connection states and
 * buffer operation codes into enums and typed callbacks. At construction it registers three
 * private adapter listeners on the sender. Native events then pass through these adapters, which
 * update the cached connection state and error counters and forward the event to whichever public
 * listener is set at that moment. The audio, smart-archive, sending-mode and buffer-size
 * properties read and write the sender directly, with no caching. openConnection validates its
 * parameters and calls connectAsync. After that, the connection state changes only through the
 * native state callback.
 */
package io.evsavan.videos.avprocessing

import android.util.Log

class NagibCloud(private val sender: NagibNativeProcessing) {

    enum class SendingMode {
        None,
        OnlyLive,
        LiveAndArchive
    }

    interface SegmentsBufferListener {
        data class SegmentDescription(
            val fileName: String,
            val fileSize: Int,
            val startTime: Long,
            val duration: Int
        )

        fun onSegmentReadSuccess(segment: SegmentDescription)
        fun onSegmentReadError(segment: SegmentDescription)
        fun onSegmentWriteSuccess(segment: SegmentDescription)
        fun onSegmentWriteError(segment: SegmentDescription)
        fun onSegmentRejectSuccess(segment: SegmentDescription)
        fun onSegmentRejectError(segment: SegmentDescription)
        fun onSegmentRemoveSuccess(segment: SegmentDescription)
        fun onSegmentRemoveError(segment: SegmentDescription)
    }

    fun interface ViewersCountChangedListener {
        fun onChanged(count: Int)
    }

    fun interface ConnectionStateListener {
        fun onStateChange(state: ConnectionState)
    }

    enum class ConnectionState {
        Stopped,
        Stopping,
        Starting,
        Started
    }

    data class ConnectionParameters(
        val host: String = "",
        val port: Int = 0,
        val connectionId: String = ""
    )

    private val logTag: String = "NagibProcessingCloud"

    var viewerCountListener: ViewersCountChangedListener? = null
    var bufferOperationListener: SegmentsBufferListener? = null
    var connectionStateListener: ConnectionStateListener? = null

    /**
     * Changed only by the native state callback, so it stays Stopped until the first recognised
     * state code arrives.
     */
    var connectionState: ConnectionState = ConnectionState.Stopped
        private set
    /**
     * Holds System.nanoTime() readings, which are nanoseconds from an arbitrary origin. It is only
     * meaningful as a difference from other nanoTime values. It is set at construction and on each
     * accepted state change.
     */
    var connectionStateUpdateTimeUs: Long = System.nanoTime()
        private set

    var isAudioEnabled: Boolean
        get() = sender.isSendAudioEnabled
        set(value) { sender.isSendAudioEnabled = value }

    var isSmartArchiveEnabled: Boolean
        get() = sender.isSmartArchiveEnabled
        set(value) { sender.isSmartArchiveEnabled = value }

    /**
     * Maps the sender's integer mode 0/1/2 to the enum in both directions. Reading throws if the
     * native side holds any other value, for example 3.
     */
    var sendingMode: SendingMode
        get() = when (sender.sendingMode) {
            0 -> SendingMode.None
            1 -> SendingMode.OnlyLive
            2 -> SendingMode.LiveAndArchive
            else -> throw Exception("Unsupported sending mode ${sender.sendingMode}")
        }
        set(value) {
            sender.sendingMode = when (value) {
                SendingMode.None -> 0
                SendingMode.OnlyLive -> 1
                SendingMode.LiveAndArchive -> 2
            }
        }

    val buffBytes: Long
        get() = sender.buffBytes
    val buffDurationSec: Long
        get() = sender.buffDurationSec

    /**
     * Each of the four counters is incremented only when the native buffer callback reports
     * isError for its operation. Successes are not counted, and nothing here resets the counters.
     */
    var buffErrorReadSegmentCounter: Long = 0
        private set
    var buffErrorWriteSegmentCounter: Long = 0
        private set
    var buffErrorRejectSegmentCounter: Long = 0
        private set
    var buffErrorRemoveSegmentCounter: Long = 0
        private set

    /**
     * Native codes map as 0 Started, 1 Starting, 2 Stopped, 3 Stopping, which is not the enum's
     * declaration order, so ordinals cannot be used. An unknown code such as 4 is logged and
     * dropped, and neither connectionState nor the listener changes.
     */
    private val senderConnectionStateListener = NagibNativeProcessing.ConnectionStateListener { state: Int ->
        val nagibState: ConnectionState

        when (state) {
            0 -> nagibState = ConnectionState.Started
            1 -> nagibState = ConnectionState.Starting
            2 -> nagibState = ConnectionState.Stopped
            3 -> nagibState = ConnectionState.Stopping
            else -> {
                Log.w(logTag, "Unsupported connection state $state")
                return@ConnectionStateListener
            }
        }

        Log.i(logTag, "Connection state changed to $nagibState")
        // State and timestamp are updated before the public listener runs, so a listener that
        // reads connectionState sees the new value.
        connectionState = nagibState
        connectionStateUpdateTimeUs = System.nanoTime()

        connectionStateListener?.onStateChange(nagibState)
    }
    /**
     * Dispatches by operation code: 0 read, 1 write, 2 remove, 3 reject. On error the matching
     * counter is bumped even when no public listener is set. Unknown codes are only logged, and
     * the description built for them is discarded.
     */
    private val senderBufferOperationListener = NagibNativeProcessing.BufferOperationListener { isError: Boolean, operation: Int, fileName: String, fileSize: Int, startTime: Long, duration: Int ->
        val description = SegmentsBufferListener.SegmentDescription(fileName, fileSize, startTime, duration)

        when (operation) {
            0 -> {
                if (isError) {
                    this.buffErrorReadSegmentCounter++
                    this.bufferOperationListener?.onSegmentReadError(description)
                } else {
                    this.bufferOperationListener?.onSegmentReadSuccess(description)
                }
            }
            1 -> {
                if (isError) {
                    this.buffErrorWriteSegmentCounter++
                    this.bufferOperationListener?.onSegmentWriteError(description)
                } else {
                    this.bufferOperationListener?.onSegmentWriteSuccess(description)
                }
            }
            2 -> {
                if (isError) {
                    this.buffErrorRemoveSegmentCounter++
                    this.bufferOperationListener?.onSegmentRemoveError(description)
                } else {
                    this.bufferOperationListener?.onSegmentRemoveSuccess(description)
                }
            }
            3 -> {
                if (isError) {
                    this.buffErrorRejectSegmentCounter++
                    this.bufferOperationListener?.onSegmentRejectError(description)
                } else {
                    this.bufferOperationListener?.onSegmentRejectSuccess(description)
                }
            }
            else -> {
                Log.w(logTag, "Unsupported buffer operation $operation")
            }
        }
    }
    /**
     * Forwards the count unchanged. If no listener is set, the update is lost rather than stored.
     */
    private val senderViewersCountListener = NagibNativeProcessing.ViewersCountListener { count: Int ->
        this.viewerCountListener?.onChanged(count);
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * come after the three adapter fields or it would assign nulls.
     */
    init {
        sender.connectionStateListener = this.senderConnectionStateListener
        sender.bufferOperationListener = this.senderBufferOperationListener
        sender.viewersCountListener = this.senderViewersCountListener
    }

    /**
     * Open connection to nagib-cloud server.
     */
    @Throws(Exception::class)
    fun openConnection(connectionParameters: ConnectionParameters) {
        Log.i(logTag, "Start open connection nagib://${connectionParameters.host}:${connectionParameters.port}/${connectionParameters.connectionId}")

        // Only negative ports are rejected, so port 0 passes. An empty host or connectionId fails.
        // The log line above runs before this check, so invalid parameters are still logged.
        if (connectionParameters.connectionId.isEmpty() ||
            connectionParameters.host.isEmpty() ||
            connectionParameters.port < 0) {
            throw IllegalArgumentException("Couldn't open connection: invalid connection parameters")
        }

        // A false result from connectAsync becomes a plain Exception, distinct from the
        // IllegalArgumentException thrown for bad parameters.
        if (!sender.connectAsync(connectionParameters.host, connectionParameters.port, connectionParameters.connectionId)) {
            throw Exception("Couldn't open connection: native sender error")
        }
    }

    /**
     * Close connection to nagib-cloud server.
     */
    fun closeConnection() {
        sender.disconnect()
    }

    /**
     * Clear segments buffer.
     */
    fun clearBuffer(): Boolean {
        return sender.clearBuffer()
    }
}
