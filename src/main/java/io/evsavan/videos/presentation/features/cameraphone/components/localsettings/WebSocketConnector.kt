/*
 * Keeps one WebSocket client connected and turns its text messages into WebSocketEvent objects for
 * a listener. initWebSocket builds the client, picks a plain or TLS socket factory from the URI
 * scheme and connects. onOpen starts a ping loop, onClose schedules a delayed reconnect, and
 * onError passes the failure to the listener. The fetchWsUrlInProgress flag is set on error and
 * cleared on open, and while it is set, further errors and closes are ignored. closeConnection
 * cancels both background jobs and drops the client.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.localsettings

import android.annotation.SuppressLint
import android.os.Build

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule

import io.evsavan.videos.presentation.features.cameraphone.network.models.response.WebSocketEvent

import java.net.Socket
import java.net.URI

import javax.net.SocketFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake

import timber.log.Timber

class WebSocketConnector : CoroutineScope {

    private var listener: OnWebSocketGetMessageListener? = null

    /**
     * onClose compares against this field, so a client that was replaced or cleared schedules no
     * reconnect.
     */
    private var webSocketClient: org.java_websocket.client.WebSocketClient? = null
    private val job = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Default + job

    /**
     * Both jobs start as empty placeholders, so cancel can be called before anything has been
     * launched.
     */
    private var tickJob: Job = Job()
    private var reconnectWs: Job = Job()
    private var fetchWsUrlInProgress: Boolean = false

    /**
     * Unknown JSON fields are ignored instead of failing the parse.
     */
    private val mapper = ObjectMapper()
        .registerModule(KotlinModule.Builder().build())
        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

    /**
     * Any failure, such as a malformed URI or a scheme other than ws or wss, is only printed. In
     * the scheme case, the client already exists but connect is never reached.
     */
    fun initWebSocket(wsUrl: String) {
        try {
            val uri = URI(wsUrl)
            createWebSocketClient(uri)
            val socketFactory = getSocketFactoryByUri(uri)
            webSocketClient?.setSocketFactory(socketFactory)
            // Java-WebSocket reads this value in seconds for its own lost-connection check.
            webSocketClient?.connectionLostTimeout = 20
            webSocketClient?.connect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The jobs are cancelled first, so no pending ping or reconnect acts on the client being
     * closed.
     */
    fun closeConnection() {
        tickJob.cancel()
        reconnectWs.cancel()
        webSocketClient?.close()
        webSocketClient = null
    }

    fun isConnectionOpen(): Boolean {
        return webSocketClient?.isOpen ?: false
    }

    fun setOnWebSocketGetMessageListener(listener: OnWebSocketGetMessageListener) {
        this.listener = listener
    }

    private fun getSocketFactoryByUri(uri: URI): SocketFactory {
        return when (uri.scheme) {
            "wss" -> SSLSocketFactory.getDefault()
            "ws" -> SocketFactory.getDefault()
            else -> throw Exception("Unexpected URI WS scheme")
        }
    }

    private fun createWebSocketClient(wsUri: URI) {
        webSocketClient = object : WebSocketClient(wsUri) {

            @SuppressLint("NewApi")
            override fun onSetSSLParameters(sslParameters: SSLParameters?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    super.onSetSSLParameters(sslParameters)
            }

            override fun onOpen(handshakedata: ServerHandshake?) {
                if (!isHostnameVerified(socket, wsUri.host)) {
                    close()
                    return
                }
                startPing()
                // A successful open clears the error flag, so later errors and closes are handled
                // again.
                fetchWsUrlInProgress = false
            }

            override fun onMessage(message: String?) {
                // Null or empty messages are ignored. A parse failure is printed, and the listener
                // is not called.
                if (!message.isNullOrEmpty()) {
                    try {
                        Timber.d("onMessage $message")
                        val response = mapper.readValue<WebSocketEvent>(
                            message,
                            object : TypeReference<WebSocketEvent>() {})
                        listener?.onGetWebSocketEvent(response)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                // No reconnect happens while an error is being handled, or for a client that
                // webSocketClient no longer holds, for example after closeConnection.
                if (!fetchWsUrlInProgress && webSocketClient === this) {
                    tickJob.cancel()
                    tryReconnect()
                }
            }

            override fun onError(ex: Exception?) {
                // Only the first error before the next successful open reaches the listener, and
                // that error also cancels any pending reconnect.
                if (!fetchWsUrlInProgress) {
                    fetchWsUrlInProgress = true
                    reconnectWs.cancel()
                    listener?.onErrorEvent(ex)
                }
            }

            override fun onWebsocketPing(conn: WebSocket?, f: Framedata?) {
                super.onWebsocketPing(conn, f)
                // Besides the library's own pong, each server ping is answered with the text
                // message "1".
                webSocketClient?.send("1")
            }

            override fun onWebsocketPong(conn: WebSocket?, f: Framedata?) {
                super.onWebsocketPong(conn, f)
            }
        }
    }

    private fun isHostnameVerified(socket: Socket?, host: String?): Boolean {
        // The check passes on Android N and later or on plain sockets. Otherwise, the default
        // HTTPS verifier checks the TLS session against the URI host.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || socket !is SSLSocket) return true
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.session)
    }

    private fun startPing() {
        tickJob = pingWsServer()
    }

    /**
     * Waits TICK_DELAY (10 seconds), then pings every 10 seconds while the client is open, until
     * tickJob is cancelled.
     */
    private fun pingWsServer() = launch {
        if (!isActive) return@launch
        delay(TICK_DELAY)
        while (true) {
            webSocketClient?.let {
                if (it.isOpen) it.sendPing()
            }
            if (!isActive) return@launch
            delay(TICK_DELAY)
        }
    }

    private fun tryReconnect() {
        // Cancelling first keeps at most one reconnect pending.
        reconnectWs.cancel()
        reconnectWs = reconnectWs()
    }

    /**
     * After 10 seconds, it reconnects only if the client is still closed, so a connection that
     * reopened meanwhile is left alone.
     */
    private fun reconnectWs() = launch {
        if (!isActive) return@launch
        delay(TICK_DELAY)
        webSocketClient?.let {
            if (it.isClosed) {
                it.reconnect()
            }
        }
    }

    companion object {
        const val TICK_DELAY = 10000L
    }
}
