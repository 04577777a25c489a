/*
 * Defines three playback speeds, each pairing a rate multiplier with its button label, plus the
 * rules for stepping between them.
 */
package io.evsavan.zalravio.nagibstream.presentation.playbackspeed

enum class PlaybackSpeed(val speedRate: Float, val buttonText: String) {
    NORMAL (1f, "1x"),
    X1_5 (1.5f, "1.5x"),
    X2 (2f, "2x");

    fun next(): PlaybackSpeed {
        return when(this) {
            NORMAL -> X1_5
            X1_5 -> X2
            // Clamps at the top: next() on X2 stays X2.
            X2 -> X2
        }
    }

    fun prev(): PlaybackSpeed {
        return when(this) {
            NORMAL -> NORMAL
            X1_5 -> NORMAL
            X2 -> X1_5
        }
    }

    /**
     * Wraps around, unlike next(): X2 goes back to NORMAL.
     */
    fun switch(): PlaybackSpeed {
        return when(this) {
            NORMAL -> X1_5
            X1_5 -> X2
            X2 -> NORMAL
        }
    }
}
