/*
 * Runs one peer-to-peer playback connection through a serial command loop. Public start, stop and
 * clear only enqueue commands, and a single coroutine consumes them to launch or cancel a
 * connection job. That job moves through Creating, Opening and Opened, publishing each step to
 * stateFlow. It opens signaling under a timeout, tries the remote addresses one by one, and then
 * waits for a Closed event. Listener callbacks become events on a bounded channel that the job
 * reads, and video size changes go to videoSizeStateFlow. However the job ends, its finally block
 * closes both clients, replaces the event channel and publishes Closed with a reason.
 */
package io.evsavan.zalravio.nagibstream.domain.models.player

import android.graphics.SurfaceTexture
import android.util.Size

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.nagibstream.data.NagibP2PSignalingClient
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.videos.avprocessing.NagibP2P

import java.net.InetAddress

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Контроллер плеера nagib
 */
class NagibPlayerController(
    nagibStreamInteractor: INagibStreamInteractor,
    private val p2pSignalingClient: NagibP2PSignalingClient
) {
    companion object {
        private const val TAG = "NagibPlayerController"

        // время, за которое по идее должно создаться NAGIBP2P-соединение
        private const val P2P_CREATING_TIMEOUT_MS = 5000L
        /**
         * Per-address timeouts in seconds, passed to p2pClient.open according to the address type.
         */
        private const val CONNECTING_TO_LOCAL_TIMEOUT_SEC = 5
        /**
         * While this is false, canConnectTo rejects every Stun address, so the Stun timeout below
         * is never passed to open.
         */
        private const val CONNECTING_TO_STUN_ENABLED = false
        private const val CONNECTING_TO_STUN_TIMEOUT_SEC = 5
        private const val CONNECTING_TO_TURN_TIMEOUT_SEC = 15

        // максимальное количество команд в очереди
        private const val COMMAND_CHANNEL_CAPACITY = 10
        // максимальное количество событий в очереди
        private const val P2P_EVENT_CHANNEL_CAPACITY = 10
    }

    /**
     * Stop with release set to true also releases the client and cancels the scope, after which
     * the command loop ends.
     */
    private sealed class Command {
        object Start : Command()
        data class Stop(val release: Boolean) : Command()
    }

    /**
     * Closed carries the close reason of the last finished job; it is null only in the initial
     * state.
     */
    sealed class P2PState {
        class Closed(val closeReason: NagibP2P.ConnectionCloseReason? = null) : P2PState()
        object Creating : P2PState()

        data class Opening(
            val connectionId: String,
            val connectionAddress: NagibP2PAddress,
        ): P2PState()
        data class Opened(
            val connectionId: String,
            val connectionAddress: NagibP2PAddress,
        ): P2PState()
    }

    private sealed class P2PEvent {
        data class P2PConnectionStateChanged(
            val connectionState: NagibP2PConnectionState
        ) : P2PEvent()
        data class P2PVideoSizeChanged(val videoSize: Size) : P2PEvent()
    }

    /**
     * SupervisorJob keeps a failed connection job from cancelling the command loop. The handler
     * logs what escapes, such as the exception rethrown by startP2PConnectionJob.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())
    private var p2pConnectionJob: Job? = null

    /**
     * This is a var because the finally block closes it and installs a fresh channel after each
     * job; a closed channel cannot be received from again.
     */
    private var p2pClientEventChannel = Channel<P2PEvent>(P2P_EVENT_CHANNEL_CAPACITY)
    /**
     * Commands are sent with trySend, so once 10 are queued, further ones are dropped without
     * notice.
     */
    private val commandChannel = Channel<Command>(COMMAND_CHANNEL_CAPACITY)

    private val _stateFlow = MutableStateFlow<P2PState>(P2PState.Closed())
    val stateFlow = _stateFlow.asStateFlow()
    private val _videoSizeStateFlow = MutableStateFlow<Size?>(null)
    val videoSizeStateFlow = _videoSizeStateFlow.asStateFlow()

    private val nagibP2PListener = object : NagibP2P.P2PListener {
        override fun onConnectionStateChanged(
            state: NagibP2P.ConnectionState,
            closeReason: NagibP2P.ConnectionCloseReason?,
        ) {
            logD(TAG, "onConnectionStateChanged $state $closeReason")
            val event = P2PEvent.P2PConnectionStateChanged(
                NagibP2PConnectionState(state, closeReason)
            )
            // trySend runs on the caller's thread. The event is dropped if the channel is full or
            // already closed. Events sent while no job is reading stay buffered for the next job.
            p2pClientEventChannel.trySend(event)
        }

        override fun onPlaybackVideoSizeChanged(width: Int, height: Int) {
            logD(TAG, "onPlaybackVideoSizeChanged $width $height")
            val event = P2PEvent.P2PVideoSizeChanged(Size(width, height))
            p2pClientEventChannel.trySend(event)
        }

        override fun onIceCandidatesGathered(
            localHost: String,
            localPort: Int,
            stunHost: String,
            stunPort: Int,
            turnHost: String,
            turnPort: Int,
        ) {
            // ICE candidates are not used
        }
    }

    // начнём с создания NAGIBP2P
    private val p2pClient = nagibStreamInteractor.createP2P(nagibP2PListener)
        .also {
            // The client starts receive-only: playback audio and both send paths are off. Audio
            // can be switched on later through the public setters.
            it.setPlaybackAudioEnabled(false)
            it.setSetSendVideoEnabled(false)
            it.setSetSendAudioEnabled(false)
        }

    /**
     * A single consumer handles commands strictly in order. Because Stop suspends in
     * cancelAndJoin, a Start queued after it waits until the old job's finally has run. A failure
     * while handling one command is logged and the loop goes on.
     */
    init {
        scope.launch {
            launch {
                while (isActive) {
                    try {
                        val command = commandChannel.receive()
                        onCommandReceived(command)
                    } catch (e: Exception) {
                        logException(e)
                    }
                }
            }
        }
    }

    private suspend fun onCommandReceived(command: Command) {
        when (command) {
            is Command.Start -> {
                // A Start that arrives while a job is still running is ignored.
                if (p2pConnectionJob?.isActive == true) return
                p2pConnectionJob = scope.launch { startP2PConnectionJob() }
            }

            is Command.Stop -> {
                // Joining ensures the job's finally has closed the clients and published Closed
                // before any release. It does nothing if no job was ever started.
                p2pConnectionJob?.cancelAndJoin()
                if (command.release) {
                    p2pClient.release()
                    // закрываем все deferred
                    scope.cancel()
                }
            }
        }
    }

    private suspend fun startP2PConnectionJob() {
        // This check sits outside the try, so on failure the state is left unchanged and the
        // exception reaches the scope's handler.
        if (_stateFlow.value !is P2PState.Closed) {
            throw IllegalStateException("unexpected state ${_stateFlow.value}")
        }

        // Reassigned on every path; the finally block publishes whatever value it ends up holding.
        var reason: NagibP2P.ConnectionCloseReason = NagibP2P.ConnectionCloseReason.LocalPeer
        try {
            val creatingResult = goToCreatingState()
            val p2pAddress = goToOpeningState(creatingResult)
            reason = if (p2pAddress != null) {
                goToOpenedState(creatingResult.connectionId, p2pAddress)
            } else {
                NagibP2P.ConnectionCloseReason.Timeout
            }
        } catch (e: TimeoutCancellationException) {
            reason = NagibP2P.ConnectionCloseReason.Timeout
            throw e
        } catch (e: Exception) {
            reason = NagibP2P.ConnectionCloseReason.LocalPeer
            throw e
        } finally {
            // The finally block runs on success, timeout and cancellation alike. Replacing the
            // channel gives the next job a usable one.
            p2pClientEventChannel.close()
            p2pClientEventChannel = Channel(P2P_EVENT_CHANNEL_CAPACITY)
            p2pClient.close()
            p2pSignalingClient.close()
            _stateFlow.value = P2PState.Closed(reason)
        }
    }

    private suspend fun goToCreatingState(): NagibP2PCreatingResult {
        _stateFlow.value = P2PState.Creating
        // Throws TimeoutCancellationException if open has not returned after 5000 ms.
        return withTimeout(P2P_CREATING_TIMEOUT_MS) {
            p2pSignalingClient.open()
        }
    }

    private suspend fun goToOpeningState(creatingResult: NagibP2PCreatingResult): NagibP2PAddress? {
        // An empty list fails the job with reason LocalPeer.
        if (creatingResult.remoteAddressList.isEmpty()) {
            throw Exception("no connection address for ${creatingResult.connectionId}")
        }
        // Addresses are tried in list order. The first one that reaches Opened is returned; if
        // every one is skipped or closes, null is returned and the caller uses Timeout.
        creatingResult.remoteAddressList.forEach { nagibAddress ->
            if (!canConnectTo(
                    remoteP2PAddress = nagibAddress,
                    localInetAddress = creatingResult.localInetAddress
                )
            ) {
                logD(TAG, "skip connecting to $nagibAddress")
                return@forEach
            }
            logD(TAG, "start connect to $nagibAddress")
            _stateFlow.value = P2PState.Opening(
                connectionId = creatingResult.connectionId,
                connectionAddress = nagibAddress
            )
            p2pClient.open(
                creatingResult.connectionId,
                nagibAddress.host,
                nagibAddress.port,
                getConnectionTimeoutSec(nagibAddress.type)
            )
            // This loop has no timeout of its own. It ends only on an Opened or Closed event, or
            // on cancellation.
            while (true) {
                when (val event = p2pClientEventChannel.receive()) {
                    is P2PEvent.P2PConnectionStateChanged -> {
                        when (event.connectionState.state) {
                            NagibP2P.ConnectionState.Opening -> {}
                            NagibP2P.ConnectionState.Opened -> {
                                // The notification is launched in the scope, not in the job, so it
                                // does not delay the return and is not cancelled together with the
                                // job.
                                scope.launch {
                                    p2pSignalingClient.notifyConnectionOpened(nagibAddress)
                                }
                                return nagibAddress
                            }
                            // Leaves the loop for this address and moves on to the next one.
                            NagibP2P.ConnectionState.Closed -> return@forEach
                        }
                    }
                    is P2PEvent.P2PVideoSizeChanged -> {
                        _videoSizeStateFlow.value = event.videoSize
                    }
                }
            }
        }
        return null
    }

    private suspend fun goToOpenedState(
        connectionId: String,
        connectionAddress: NagibP2PAddress
    ): NagibP2P.ConnectionCloseReason {
        // From here the job lasts until the client reports Closed or the job is cancelled.
        _stateFlow.value = P2PState.Opened(
            connectionId = connectionId,
            connectionAddress = connectionAddress
        )
        while (true) {
            when (val event = p2pClientEventChannel.receive()) {
                is P2PEvent.P2PConnectionStateChanged -> {
                    when (event.connectionState.state) {
                        NagibP2P.ConnectionState.Opening -> {}
                        NagibP2P.ConnectionState.Opened -> {}
                        // The reason carried by the event becomes the reason shown in the final
                        // Closed state.
                        NagibP2P.ConnectionState.Closed -> return event.connectionState.closeReason!!
                    }
                }
                is P2PEvent.P2PVideoSizeChanged -> {
                    _videoSizeStateFlow.value = event.videoSize
                }
            }
        }
    }

    private fun canConnectTo(
        remoteP2PAddress: NagibP2PAddress,
        localInetAddress: InetAddress?
    ): Boolean {
        return when (remoteP2PAddress.type) {
            NagibP2PAddressType.Local -> {
                var isLocal =
                    try {
                        if (localInetAddress == null) {
                            false
                        } else {
                            localInetAddress.address[0] == InetAddress.getByName(
                                remoteP2PAddress.host
                            ).address[0]
                        }
                    } catch (exc: Exception) {
                        // A host that cannot be resolved is recorded and treated as not local.
                        FirebaseCrashlytics.getInstance().recordException(exc)
                        false
                    }
                isLocal
            }

            NagibP2PAddressType.Stun -> {
                CONNECTING_TO_STUN_ENABLED
            }

            NagibP2PAddressType.Turn -> {
                // Turn addresses are always attempted.
                true
            }
        }
    }

    /**
     * Example: a Turn address gets 15 seconds, and a Local address gets 5.
     */
    private fun getConnectionTimeoutSec(nagibAddressType: NagibP2PAddressType): Int {
        return when (nagibAddressType) {
            NagibP2PAddressType.Local -> CONNECTING_TO_LOCAL_TIMEOUT_SEC
            NagibP2PAddressType.Stun -> CONNECTING_TO_STUN_TIMEOUT_SEC
            NagibP2PAddressType.Turn -> CONNECTING_TO_TURN_TIMEOUT_SEC
        }
    }

    /**
     * Returns at once; the loop acts on the command later. After clear has cancelled the scope,
     * nothing reads queued commands any more.
     */
    fun start() {
        commandChannel.trySend(Command.Start)
    }

    fun stop() {
        commandChannel.trySend(Command.Stop(false))
    }

    /**
     * Stops and releases the client. After this the controller cannot be started again.
     */
    fun clear() {
        commandChannel.trySend(Command.Stop(true))
    }

    /**
     * Failures from the client are logged rather than thrown to the caller.
     */
    fun setPlaybackSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        try {
            p2pClient.setPlaybackSurfaceTexture(surfaceTexture)
        } catch (e: Exception) {
            logException(e)
        }
    }

    fun getPlaybackSurfaceTexture(): SurfaceTexture? {
        return p2pClient.playbackSurfaceTexture
    }

    fun setPlaybackAudioEnabled(enabled: Boolean) {
        p2pClient.setPlaybackAudioEnabled(enabled)
    }

    fun setSendAudioEnabled(enabled: Boolean) {
        p2pClient.setSetSendAudioEnabled(enabled)
    }

    /**
     * Sends the throwable to Crashlytics and writes it to the error log.
     */
    private fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE(TAG, throwable.localizedMessage, throwable)
    }

    /**
     * Attached to the scope so that uncaught coroutine failures are logged instead of crashing.
     */
    private fun onlyLoggingExceptionHandler() = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            logException(exception)
        }
    }
}
