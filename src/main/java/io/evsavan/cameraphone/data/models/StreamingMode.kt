/*
 * Names the streaming modes and parses text names into them, defaulting to Disabled.
 */
package io.evsavan.cameraphone.data.models

import android.util.Log

enum class StreamingMode {
    ContinuousArchive,
    ArchiveOnEvents,
    LiveOnDemand,
    Disabled;

    companion object {
        /**
         * Null or unknown names such as "live" yield Disabled; valueOf matches names exactly, case
         * included.
         */
        fun fromString(string: String?): StreamingMode {
            return string?.let {
                try {
                    valueOf(it)
                } catch (e: IllegalArgumentException) {
                    Log.e("Streaming mode", e.message, e)
                    Disabled
                }
            } ?: Disabled
        }
    }
}
