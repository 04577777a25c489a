// Stand-in for RootEncoder (com.github.pedroSG94.RootEncoder), which is not served here.
// Keeps the stream state and reports to the ConnectChecker; nothing is encoded or sent, so a
// started stream fails to connect.
package com.pedro.library.rtsp

import android.content.Context
import android.view.SurfaceView
import com.pedro.common.ConnectChecker
import com.pedro.library.util.sources.audio.MicrophoneSource
import com.pedro.library.util.sources.video.Camera2Source
import com.pedro.library.view.GlStreamInterface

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

    fun prepareVideo(width: Int, height: Int, bitrate: Int, fps: Int, iFrameInterval: Int): Boolean {
        glInterface.setPreviewResolution(width, height)
        return true
    }

    fun prepareAudio(sampleRate: Int, isStereo: Boolean, bitrate: Int): Boolean = true

    fun startStream(endPoint: String) {
        connectChecker.onConnectionStarted(endPoint)
        connectChecker.onConnectionFailed("RTSP streaming is not available")
    }

    fun stopStream(): Boolean {
        val wasStreaming = isStreaming
        isStreaming = false
        if (wasStreaming) connectChecker.onDisconnect()
        return true
    }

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
