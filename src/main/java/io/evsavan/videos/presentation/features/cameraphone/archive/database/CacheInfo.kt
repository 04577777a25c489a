/*
 * Pairs a byte size with a millisecond duration and derives whole kilobytes and seconds from them.
 */
package io.evsavan.videos.presentation.features.cameraphone.archive.database

import kotlin.math.ceil

data class CacheInfo(val size: Long, val duration: Long) {
    val sizeInKBytes = size / BYTES_IN_KBYTES
    /**
     * Ceiling rounds up, so 1500 gives 2 seconds, while sizeInKBytes truncates: 2047 gives 1.
     */
    val durationInSeconds = ceil(duration / MILLS_IN_SECONDS).toLong()

    companion object {
        private const val BYTES_IN_KBYTES = 1024
        private const val MILLS_IN_SECONDS = 1000.0

        fun createEmpty() = CacheInfo(0, 0)
    }

    fun isEmpty() = size == 0L && duration == 0L
    fun isNotEmpty() = isEmpty().not()
}
