// Stand-in for RootEncoder (com.github.pedroSG94.RootEncoder), which is not served here.
// Keeps the stream state and reports to the ConnectChecker; a started stream makes the RTSP
// publishing handshake with its server (no SDP), and nothing is encoded or sent.
package com.pedro.library.rtsp

import android.content.Context
import android.view.SurfaceView
import com.pedro.common.ConnectChecker
import com.pedro.library.util.sources.audio.MicrophoneSource
import com.pedro.library.util.sources.video.Camera2Source
import com.pedro.library.view.GlStreamInterface
import java.net.Socket
import java.net.URI
import kotlin.concurrent.thread

class RtspStream(
    private val context: Context,
    private val connectChecker: ConnectChecker,
    private val videoSource: Camera2Source,
    private val audioSource: MicrophoneSource,
) {
    val glInterface = GlStreamInterface()
    val streamClient = RtspStreamClient()
    var isStreaming = false
        private set
    var isOnPreview = false
        private set
    private var socket: Socket? = null

    /**
     * Only width and height are kept; the other arguments are ignored and true is always returned,
     * where RootEncoder returns false if the encoder fails.
     */
    fun prepareVideo(width: Int, height: Int, bitrate: Int, fps: Int, iFrameInterval: Int): Boolean {
        glInterface.setPreviewResolution(width, height)
        return true
    }

    fun prepareAudio(sampleRate: Int, isStereo: Boolean, bitrate: Int): Boolean = true

    /** Connects on a thread of its own, as RootEncoder does: OPTIONS, ANNOUNCE and RECORD, each answered 200. */
    fun startStream(endPoint: String) {
        connectChecker.onConnectionStarted(endPoint)
        thread(isDaemon = true) {
            val failure = runCatching {
                val uri = URI(endPoint)
                // A URL without a port gives -1 here, and the Socket constructor then rejects it,
                // so the connection fails, where RootEncoder uses RTSP's default 554.
                val s = Socket(uri.host, uri.port).also { socket = it }
                val reader = s.getInputStream().bufferedReader()
                listOf("OPTIONS", "ANNOUNCE", "RECORD").forEachIndexed { i, method ->
                    s.getOutputStream().write("$method $endPoint RTSP/1.0\r\nCSeq: ${i + 1}\r\n\r\n".toByteArray())
                    val status = reader.readLine()
                    while (reader.readLine().isNotEmpty()) Unit
                    check(status.split(' ').getOrNull(1) == "200") { status }
                }
            }.exceptionOrNull()
            if (failure == null) {
                isStreaming = true
                connectChecker.onConnectionSuccess()
            } else {
                connectChecker.onConnectionFailed(failure.message ?: "RTSP connection failed")
            }
        }
    }

    fun stopStream(): Boolean {
        val wasStreaming = isStreaming
        isStreaming = false
        socket?.close()
        socket = null
        if (wasStreaming) connectChecker.onDisconnect()
        return true
    }

    /**
     * The surface is ignored here: only the flag changes, and no preview is drawn.
     */
    fun startPreview(surfaceView: SurfaceView) {
        isOnPreview = true
    }

    fun stopPreview() {
        isOnPreview = false
    }

    fun release() {
        stopStream()
        stopPreview()
    }
}

class RtspStreamClient {
    private var reTries = 0

    fun setReTries(reTries: Int) {
        this.reTries = reTries
    }

    /** Counts a retry; false when none is left. No reconnection is made. */
    fun reTry(delay: Long, reason: String, backupUrl: String? = null): Boolean {
        if (reTries <= 0) return false
        reTries--
        return true
    }
}
