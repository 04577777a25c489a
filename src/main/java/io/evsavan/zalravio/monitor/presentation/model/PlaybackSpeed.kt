/*
 * Playback speeds, each with its rate multiplier and button label; next and prev step through them
 * and stop at either end.
 */
package io.evsavan.zalravio.monitor.presentation.model

enum class PlaybackSpeed(val speedRate: Float, val buttonText: String) {
    NORMAL(1.0f, "1x"),
    X1_5(1.5f, "1.5x"),
    X2(2.0f, "2x");

    fun next(): PlaybackSpeed {
        return when(this) {
            NORMAL -> X1_5
            X1_5 -> X2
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
     * Unlike next, X2 wraps back to NORMAL, so repeated calls cycle 1x, 1.5x, 2x, 1x.
     */
    fun `switch`(): PlaybackSpeed {
        return when(this) {
            NORMAL -> X1_5
            X1_5 -> X2
            X2 -> NORMAL
        }
    }
}
