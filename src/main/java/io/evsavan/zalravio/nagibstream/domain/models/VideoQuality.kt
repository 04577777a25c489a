/*
 * Two video presets, each mapping to a resolution, a bitrate and a frame rate. The companion
 * converts lowercase names and sizes back to a preset and lists the lowercase names.
 */
package io.evsavan.zalravio.nagibstream.domain.models

import android.util.Size

/**
 * @property size video size
 * @property bitrate video bitrate in bit per second
 */
enum class VideoQuality {
    SD,
    HD;

    fun stringValue(): String {
        return name.lowercase()
    }

    val size get() = when (this) {
        SD -> videoSizeSD
        HD -> videoSizeHD
    }

    val bitrate get() = when (this) {
        SD -> 512_000 // 500kbps
        HD -> 2_048_000 // 2mbps
    }

    val frameRate get() = when (this) {
        SD -> 15
        HD -> 24
    }

    companion object Convertor {
        private val videoSizeSD = Size(640,360)
        private val videoSizeHD = Size(1280,720)

        /**
         * Compares against the lowercase enum name exactly, so "hd" gives HD, while "HD" or null
         * gives null.
         */
        fun fromString(qualityName: String?): VideoQuality? {
            for (quality in VideoQuality.values()) {
                if(quality.name.lowercase() == qualityName)
                    return quality
            }

            return null
        }

        /**
         * Only the width is compared against 640. Width 1280 gives HD, and width 640 or 480 gives
         * SD. Any non-positive dimension returns null.
         */
        fun fromSize(size: Size): VideoQuality? {
            if(size.width <= 0 || size.height <=0)
                return null

            return if(size.width > videoSizeSD.width)
                HD
            else
                SD
        }

        /**
         * Returns ["sd", "hd"] in declaration order, the same strings that stringValue produces.
         */
        fun stringValues(): ArrayList<String> {
            val values = arrayListOf<String>()

            for (quality in VideoQuality.values()) {
                values.add(quality.name.lowercase())
            }

            return values
        }
    }

}
