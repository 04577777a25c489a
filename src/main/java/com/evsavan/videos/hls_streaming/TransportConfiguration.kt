/*
 * Pairs media parameters with connection details; createEmpty builds an empty form of each.
 */
package com.evsavan.videos.hls_streaming

import android.util.Size

class TransportConfiguration(val context: Context, val connection: Connection) {
    data class Context(
        val videoSize: Size,
        val audioChannelsCount: Int,
        val audioSampleRate: Int) {

        companion object {
            fun createEmpty() = Context(
                Size(0, 0),
                0,
                0
            )
        }

        /**
         * Empty if any field is zero; for example, Size(1280, 720) with 2 channels and sample rate
         * 0 counts as empty.
         */
        fun isEmpty(): Boolean = videoSize == Size(0,0) || audioChannelsCount == 0 || audioSampleRate == 0
        fun isNotEmpty(): Boolean = !this.isEmpty()
    }

    data class Connection(val streamId: String, val host: String, val port: Int) {
        companion object {
            fun createEmpty() = Connection("", "", -1)
        }

        /**
         * Empty only when all three fields match createEmpty, so Connection("", "host", -1) is not
         * empty.
         */
        fun isEmpty(): Boolean = host.isEmpty() && port == -1 && streamId.isEmpty()
        fun isNotEmpty(): Boolean = !this.isEmpty()
    }
}
