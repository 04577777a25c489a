/*
 * Checks the order of the PlaybackSpeed values. next and prev stay put at X2 and NORMAL, while
 * switch steps forward and wraps from X2 back to NORMAL.
 */
package io.evsavan.zalravio.nagibstream.presentation.playbackspeed

import org.junit.Assert.assertEquals
import org.junit.Test

class PlaybackSpeedTest {

    @Test
    fun nextAndPrevStopAtTheEnds() {
        assertEquals(PlaybackSpeed.X2, PlaybackSpeed.X2.next())
        assertEquals(PlaybackSpeed.NORMAL, PlaybackSpeed.NORMAL.prev())
        assertEquals(PlaybackSpeed.X1_5, PlaybackSpeed.X2.prev())
    }

    @Test
    fun switchWrapsFromX2BackToNormal() {
        assertEquals(PlaybackSpeed.X1_5, PlaybackSpeed.NORMAL.switch())
        assertEquals(PlaybackSpeed.NORMAL, PlaybackSpeed.X2.switch())
    }
}
