/*
 * Keeps one WebSocket connection to a URL stored in shared preferences and republishes incoming
 * frames as typed WsBaseResponse objects on a shared flow. launch opens the socket from the stored
 * URL. forceRestart and restart rebuild that URL from authRepository plus a mode parameter, store
 * it, then call launch. The anonymous client callbacks set wsStateFlow, emit events, and start or
 * stop a 10 s ping timer; missed pongs eventually close the socket and call restart. The work runs
 * in coroutines on the IO dispatcher, so the ping fields and currentWSInitMode are read and
 * written from several threads.
 */
package io.evsavan.zalravio.application

import android.os.Build
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.utils.UriUtils
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.domain.IAuthRepository
import java.net.URI
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.net.SocketFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake

class WsRepository @Inject constructor(
    private val authRepository: IAuthRepository,
    private val sharedPrefs: ISharedPrefWrapper
) : IWsRepository {

    /**
     * Mode last passed to forceRestart, null until then. restart adds it to the URL when it is
     * set, and forceRestart returns early when the same mode is requested again.
     */
    private var currentWSInitMode: WSInitMode? = null

    /**
     * Starts at DEFAULT and is written only by onOpen, onClose and onError.
     */
    private val wsStateFlow = MutableStateFlow(WSStates.DEFAULT)
    override fun getWSStateFlow(): StateFlow<WSStates> {
        return wsStateFlow.asStateFlow()
    }

    /**
     * Replaced by each initWebSocket call through createWebSocketClient and null until the first
     * launch runs; isConnectionOpen treats null as closed.
     */
    private var webSocketClient: WebSocketClient? = null

    /**
     * Set by restart with compareAndSet so that one delayed restart runs at a time; each path of
     * that restart coroutine clears it again.
     */
    private val restartPending = AtomicBoolean(false)

    private val exceptionHandler = createExceptionHandler()

    /**
     * SupervisorJob keeps one failed child from cancelling the others, so an exception in a
     * callback coroutine does not stop later pings, checks or restarts.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + createExceptionHandler())

    /**
     * Set by stopPing and checked on each timer tick, so a tick that has already passed its delay
     * skips sending once the socket is closing.
     */
    private var pingTimerStopped = false
    private var pingTimerAsync: Deferred<Unit>? = null
    /**
     * Number of ping rounds in a row with no pong; reset by onWebsocketPong and when checkPong
     * reaches PING_ERRORS_LIMIT.
     */
    private var pingErrorCounter: Int = 0
    /**
     * Cleared before each ping and set by onWebsocketPong; checkPong reads it 5 s later.
     */
    private var pongCatch = false
    /**
     * The loop in launchTimerAsync runs while this is false; stopPing does not change it and ends
     * the loop by cancelling the Deferred instead.
     */
    private var connectivityTimerStopped = false

    /**
     * No replay and no buffer: receive hands out this instance, an emit with no collector is
     * dropped, and an emit with collectors suspends until all of them take it.
     */
    private var flow = MutableSharedFlow<WsBaseResponse>()

    /**
     * Case-insensitive properties and enums let server field names and type strings match the
     * Kotlin models whatever their letter case. The Kotlin module lets Jackson build the models
     * through their constructors.
     */
    private val objectMapper: ObjectMapper = JsonMapper.builder()
        .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
        .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS, true)
        .build()
        .registerKotlinModule()

    /**
     * Returns at once if the current client is open; otherwise it connects in the background with
     * the stored URL. initWebSocket records its own exceptions, so the restart here runs only for
     * throwables it does not catch. Connection failures after connect arrive through onError
     * instead.
     */
    override fun launch() {
        logD(TAG, "launch")
        if (isConnectionOpen()) {
            logD(TAG, "connection is opened, do not need to launch")
            return
        }
        scope.launch(Dispatchers.IO + exceptionHandler) {
            runCatching {
                initWebSocket(sharedPrefs.webSocketUrl)
            }.onFailure {
                restart()
            }
        }
    }

    /**
     * Ignored when mode equals the stored one. Otherwise it closes the current socket and builds a
     * URL from authRepository's base URL, BASE_WS_PARAMS and the pair mode to mode.value. For
     * example, switching from CAMERA to MONITOR adds mode to "monitor".
     */
    override fun forceRestart(mode: WSInitMode) {
        logD(TAG, "forceRestart")
        if (currentWSInitMode == mode) {
            logD(TAG, "current mode is already $mode, do not need to restart")
            return
        }
        scope.launch(Dispatchers.IO + exceptionHandler) {
            runCatching {
                // Stored first, so a second call with the same mode while this coroutine runs is
                // skipped by the check above.
                currentWSInitMode = mode
                // closeBlocking holds this IO thread until the old socket has closed, so launch
                // below sees isConnectionOpen as false and does not return early.
                closeConnection()
                val baseWsUrl = authRepository.getWsUrl()
                // Copied, so adding the mode entry leaves the shared BASE_WS_PARAMS map unchanged.
                val params = BASE_WS_PARAMS.toMutableMap().apply {
                    put(WSInitMode_Key, mode.value)
                }
                val newWsUrl = UriUtils.addParameters(baseWsUrl, params)
                logD(TAG, "force restart with new url: $newWsUrl")
                // Stored before launch because launch reads the URL back from sharedPrefs and
                // takes no argument.
                sharedPrefs.webSocketUrl = newWsUrl
                launch()
            }.onFailure {
                // On failure it falls back to restart, which keeps the stored mode and rebuilds the
                // connection.
                restart()
            }
        }
    }

    /**
     * Rebuilds the URL from authRepository and keeps the current mode, if one is set. It does
     * nothing while the socket is open. It waits 20 s before reconnecting, and on failure calls
     * itself again, so retries are spaced at least 20 s apart. A call made while another restart
     * is pending is ignored.
     */
    override fun restart() {
        logD(TAG, "restart")
        if (!restartPending.compareAndSet(false, true)) {
            logD(TAG, "restart is already pending")
            return
        }
        scope.launch(Dispatchers.IO + exceptionHandler) {
            if (isConnectionOpen()) {
                logD(TAG, "connection is opened, do not need to restart")
                // Cleared here because no reconnect follows on this path.
                restartPending.set(false)
                return@launch
            }
            runCatching {
                closeConnection()
                delay(20 * 1000)
                val baseWsUrl = authRepository.getWsUrl()
                val params = BASE_WS_PARAMS.toMutableMap().apply {
                    currentWSInitMode?.let { put(WSInitMode_Key, it.value) }
                }
                val newWsUrl = UriUtils.addParameters(baseWsUrl, params)
                logD(TAG, "restart with new url: $newWsUrl")
                sharedPrefs.webSocketUrl = newWsUrl
                // Cleared before launch so that an error reported by the new connection can
                // schedule another restart.
                restartPending.set(false)
                launch()
            }.onFailure {
                // Cleared before the call, because the recursive restart would otherwise find the
                // flag set and return.
                restartPending.set(false)
                restart()
            }
        }
    }

    override fun receive(): SharedFlow<WsBaseResponse> {
        return flow
    }

    /**
     * Puts a locally built TURN response into the same stream as server messages, so collectors
     * handle it the same way; a null response emits nothing.
     */
    override fun push(p2pId: String, p2PConnectionTurnCreatedResponse: P2PConnectionTurnCreatedResponse?) {
        scope.launch(Dispatchers.IO + exceptionHandler) {
            p2PConnectionTurnCreatedResponse?.let { flow.emit(it) }
        }
    }

    /**
     * Creates a fresh client for the URL, gives it a plain or TLS socket factory by scheme, and
     * starts the non-blocking connect. A malformed URI or unknown scheme is recorded to
     * Crashlytics, and connect is not reached.
     */
    private fun initWebSocket(url: String) {
        try {
            logD(TAG, "initWebSocket with url $url")
            val wsUri = URI(url)
            createWebSocketClient(wsUri)
            val socketFactory = getSocketFactoryByUri(wsUri)
            webSocketClient?.setSocketFactory(socketFactory)
            webSocketClient?.connect()
        } catch (ex: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Each callback launches onto scope so that suspending emits and state updates run off the
     * library's socket thread. Separate launches do not guarantee that callbacks finish in the
     * order their events arrived.
     */
    private fun createWebSocketClient(wsUri: URI) {
        webSocketClient = object : WebSocketClient(wsUri) {

            // The library's SSL parameter setup is applied only on Android N and later. Older
            // versions check the hostname against the session by hand.
            override fun onSetSSLParameters(sslParameters: SSLParameters) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    super.onSetSSLParameters(sslParameters)
                } else {
                    val sslSocket = socket as? SSLSocket
                    if (sslSocket != null &&
                        !HttpsURLConnection.getDefaultHostnameVerifier().verify(uri.host, sslSocket.session)
                    ) {
                        throw SSLPeerUnverifiedException("Hostname not verified: ${uri.host}")
                    }
                }
            }

            // Starts the heartbeat before publishing the open state, then emits OnConnectionOpened
            // so collectors can react to the connection itself.
            override fun onOpen(handshakedata: ServerHandshake?) {
                scope.launch {
                    logD(TAG, "onOpen")
                    startPing()
                    wsStateFlow.value = WSStates.ON_CONNECTION_OPENED
                    flow.emit(WsBaseResponse(WsResponseType.OnConnectionOpened))
                }
            }

            // Null or empty frames are dropped. A frame that convertToObject cannot parse still
            // reaches collectors as a SystemMessage.
            override fun onMessage(message: String?) {
                scope.launch {
                    logD(TAG, "onMessage: $message")
                    if (message.isNullOrEmpty()) {
                        return@launch
                    }
                    try {
                        flow.emit(convertToObject(message) ?: WsBaseResponse(WsResponseType.SystemMessage))
                    } catch (e: Exception) {
                        logE(TAG, "onMessage parse error: $e")
                    }
                }
            }

            // Only a close started by the server schedules restart. A local close, such as
            // closeConnection from forceRestart or checkPong, leaves reconnecting to that caller.
            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                scope.launch {
                    logD(TAG, "onClose")
                    logD(TAG, "onClose: code: $code, reason: $reason, remote: $remote")
                    stopPing()
                    wsStateFlow.value = WSStates.ON_CONNECTION_CLOSED
                    flow.emit(WsBaseResponse(WsResponseType.SystemMessage))
                    if (remote)
                        restart()
                }
            }

            // Unlike onClose, an error schedules restart unconditionally; the pending flag in
            // restart keeps this from adding a second restart to one that is already waiting.
            override fun onError(ex: Exception?) {
                scope.launch {
                    logE(TAG, "сокет кончился")
                    logE(TAG, "onError: $ex")
                    stopPing()
                    wsStateFlow.value = WSStates.ON_CONNECTION_FAILED
                    flow.emit(WsBaseResponse(WsResponseType.SystemMessage))
                    restart()
                }
            }

            override fun onWebsocketPing(conn: WebSocket?, f: Framedata?) {
                super.onWebsocketPing(conn, f)
            }

            // Any pong marks the current ping round as answered and clears the miss count, so
            // PING_ERRORS_LIMIT counts only misses in a row.
            override fun onWebsocketPong(conn: WebSocket, f: Framedata) {
                pongCatch = true
                pingErrorCounter = 0
                super.onWebsocketPong(conn, f)
            }
        }
    }

    /**
     * Cancels any earlier timer, then every 10 s sends a protocol ping frame and the text
     * heartbeat and schedules checkPong. The timer runs in its own CoroutineScope rather than
     * scope and is ended by cancelling pingTimerAsync.
     */
    private fun startPing() {
        logD(TAG, "startPing")
        pingTimerStopped = false
        pingTimerAsync?.cancel()
        pingTimerAsync = launchTimerAsync(CoroutineScope(Dispatchers.IO + exceptionHandler),
            10_000) {
            if (pingTimerStopped || webSocketClient == null) return@launchTimerAsync
            // Reset before sending, so only a pong arriving after this ping counts for the coming
            // checkPong.
            pongCatch = false
            if (webSocketClient?.isOpen == true) {
                webSocketClient?.sendPing()
                webSocketClient?.send(HEARTBEAT_PING_VALUE)
            }
            // Runs even when the client exists but is not open, so a client stuck in a closed
            // state also builds up misses.
            checkPong()
        }
    }

    /**
     * Checks 5 s after a ping. Example with PING_ERRORS_LIMIT 5: misses one to five raise the
     * counter from 0 to 5, and the sixth miss in a row finds 5 >= 5, resets the counter, closes
     * the socket and calls restart.
     */
    private fun checkPong() {
        scope.launch {
            delay(5000)
            logD(TAG, "checkPong pongCatch: $pongCatch")
            logD(TAG, "checkPong pingErrorCounter: $pingErrorCounter")
            if (!pongCatch) {
                if (pingErrorCounter >= PING_ERRORS_LIMIT) {
                    logE(TAG, "checkPong error limit, restart")
                    pingErrorCounter = 0
                    // closeConnection stops the ping timer first, so no new pings are sent while
                    // restart waits its 20 s.
                    closeConnection()
                    restart()
                } else {
                    logE(TAG, "checkPong pingErrorCounter +1")
                    pingErrorCounter++
                }
            }
        }
    }

    /**
     * Called from closeConnection, onClose and onError, so it may run more than once for one
     * close; repeating it has no further effect.
     */
    private fun stopPing() {
        logD(TAG, "stopPing")
        pingTimerStopped = true
        pingTimerAsync?.cancel()
        pingTimerAsync = null
    }

    /**
     * Uses plain TCP for ws and TLS for wss; hostname checks on older Android come from
     * onSetSSLParameters. Any other scheme throws, and initWebSocket records the exception.
     */
    private fun getSocketFactoryByUri(wsUri: URI): SocketFactory {
        return when {
            wsUri.scheme == "ws" -> SocketFactory.getDefault()
            wsUri.scheme == "wss" -> SSLSocketFactory.getDefault()
            else -> throw Exception("Unexpected URI WS scheme")
        }
    }

    /**
     * Stops the ping timer before closing so no heartbeat goes out on a closing socket, then
     * blocks until the close completes. With no client yet it only stops the timer.
     */
    override fun closeConnection() {
        logD(TAG, "closeConnection")
        stopPing()
        webSocketClient?.closeBlocking()
    }

    private fun isConnectionOpen(): Boolean = webSocketClient?.isOpen ?: false

    /**
     * Parses twice: first as WsBaseResponse to read responseType, then into the class for that
     * type. Tier changes carry no payload, and OnConnectionOpened and SystemMessage are also
     * produced locally, so bare responses are built for these. A parse failure is logged and
     * returns null, which onMessage turns into a SystemMessage.
     */
    private fun convertToObject(input: String): WsBaseResponse? {
        return try {
            val simpleResponse = objectMapper.readValue(input, WsBaseResponse::class.java)
            when (simpleResponse.responseType) {
                WsResponseType.P2PConnectionRequest -> {
                    objectMapper.readValue(input, P2PConnectionRequestResponse::class.java)
                }
                WsResponseType.P2PConnectionTurnCreated -> {
                    objectMapper.readValue(input, P2PConnectionTurnCreatedResponse::class.java)
                }
                WsResponseType.P2PConnectionClosed -> {
                    objectMapper.readValue(input, P2PConnectionCloseResponse::class.java)
                }
                WsResponseType.CameraphoneBatteryChanged -> {
                    objectMapper.readValue(input, CameraphoneBatteryChanged::class.java)
                }
                WsResponseType.CameraphoneNetworkChanged -> {
                    objectMapper.readValue(input, CameraphoneNetworkChanged::class.java)
                }
                WsResponseType.CameraphoneSettingsChanged -> {
                    objectMapper.readValue(input, CameraphoneRemoteSettingsChanged::class.java)
                }
                WsResponseType.CameraphoneLocalSettings -> {
                    objectMapper.readValue(input, CameraphoneLocalSettingsChanged::class.java)
                }
                WsResponseType.CameraphoneTierChanged -> {
                    WsBaseResponse(WsResponseType.CameraphoneTierChanged)
                }
                WsResponseType.OnConnectionOpened -> {
                    WsBaseResponse(WsResponseType.OnConnectionOpened)
                }
                WsResponseType.SystemMessage -> {
                    WsBaseResponse(WsResponseType.SystemMessage)
                }
                WsResponseType.AnalyticsIdChanged -> {
                    objectMapper.readValue(input, AnalyticsIdChangedResponse::class.java)
                }
                WsResponseType.CameraphoneOnline -> {
                    objectMapper.readValue(input, CameraphoneOnline::class.java)
                }
                WsResponseType.CameraphoneOffline -> {
                    objectMapper.readValue(input, CameraphoneOffline::class.java)
                }
                WsResponseType.CameraphoneStreamStopped -> {
                    objectMapper.readValue(input, CameraphoneStreamStopped::class.java)
                }
                WsResponseType.CameraphoneStreamStarted -> {
                    objectMapper.readValue(input, CameraphoneStreamStarted::class.java)
                }
                WsResponseType.ZalravioCameraRegistered -> {
                    objectMapper.readValue(input, ZalravioCameraRegisteredResponse::class.java)
                }
            }
        } catch (e: Throwable) {
            logE(TAG, e.localizedMessage, e)
            null
        }
    }

    /**
     * With millis above zero it waits first and then calls function, so the first tick comes one
     * full period after start (10 s for startPing) and each later tick comes a period after the
     * previous call returns. With zero or less it calls function once and ends.
     */
    private fun launchTimerAsync(
        scope: CoroutineScope,
        millis: Long,
        function: () -> Unit
    ): Deferred<Unit> {
        return scope.async {
            if (millis > 0) {
                while (!connectivityTimerStopped) {
                    delay(millis)
                    function()
                }
            } else {
                function()
            }
        }
    }

    /**
     * Logs the exception and does nothing else, so a failed coroutine does not take the process
     * down.
     */
    private fun createExceptionHandler(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logE(TAG, exception.localizedMessage, exception)
            }
        }
    }

    companion object {
        /**
         * Sent as a text message right after each protocol ping frame.
         */
        private const val HEARTBEAT_PING_VALUE = "hb"
        /**
         * Misses tolerated in a row; the miss after this many triggers the restart.
         */
        private const val PING_ERRORS_LIMIT = 5
        private const val TAG = "WsRepositoryImpl"
        /**
         * Query parameter name that carries WSInitMode.value in the socket URL.
         */
        private const val WSInitMode_Key = "mode"
    }

    /**
     * DEFAULT holds only until the first callback; after that the state follows the most recent
     * open, close or error.
     */
    enum class WSStates {
        DEFAULT,
        ON_CONNECTION_OPENED,
        ON_CONNECTION_CLOSED,
        ON_CONNECTION_FAILED
    }

    /**
     * value is the string placed in the mode query parameter of the socket URL.
     */
    enum class WSInitMode(val value: String) {
        CAMERA("camera"),
        MONITOR("monitor")
    }
}
