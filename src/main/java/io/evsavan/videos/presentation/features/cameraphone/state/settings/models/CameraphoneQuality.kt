/*
 * Two fixed presets, each setting its resolution and bitrate and taking a frameRate of 30 and an
 * iFrameInterval of 2 from the defaults.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings.models

import android.util.Size

sealed class CameraphoneQuality(val resolution: Size, val bitrate: Long, val frameRate: Int = 30, val iFrameInterval: Int = 2) {

    object SD : CameraphoneQuality(Size(640, 360), 1000) {
        override fun asString(): String = "360p"
    }
    object HD : CameraphoneQuality(Size(1280, 720), 2500) {
        override fun asString(): String = "720p"
    }

    abstract fun asString(): String

    companion object {
        /**
         * This is the inverse of asString(): "720p" gives HD, and any other text, including
         * "720P", throws IllegalArgumentException.
         */
        fun createFromString(value: String): CameraphoneQuality {
            return when(value) {
                "360p" -> SD
                "720p" -> HD
                else -> throw IllegalArgumentException("Can't create Quality object with $value type")
            }
        }
    }
}
