/*
 * Contract for a stream sender: set up the media contexts, connect to a stream on a host and port,
 * send timestamped frames and query the connection. Events reach a Callback on a chosen Handler.
 */
package com.evsavan.videos.hls_streaming

import android.os.Handler

interface Transport{
    fun setup(videoContext: VideoContext, audioContext: AudioContext, isCloudStream: Boolean)

    fun destroy() : Boolean

    fun connect(streamId: String, host: String, port: Int) : Boolean

    fun disconnect() : Boolean

    fun sendFrame(frameBuffer : ByteArray, pts : Long, flags : Int) : Boolean

    fun isConnected() : Boolean

    fun setNeedCompression(isEnabled : Boolean)

    fun setCallback(callback: NativeTransport.Callback?, handler: Handler?)
}
