/*
 * Drives PlaybackSpeedView with synthetic touches and records what reaches its
 * PlaybackInteractionListener. The view is laid out 200 by 100, so x 100 divides its left and
 * right halves. tap sends a down and an up 10 ms apart, then advances the looper clock by 50 ms.
 * waitPastDoubleTap advances a further second so the next tap is not paired with the previous one.
 * JUnit builds a new instance per test, so events starts empty in each.
 */
package io.evsavan.zalravio.nagibstream.presentation.playbackspeed

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlaybackSpeedViewTest {

    private val events = mutableListOf<String>()
    private val view = PlaybackSpeedView(ApplicationProvider.getApplicationContext()).apply {
        layout(0, 0, 200, 100)
        setPlaybackInteractionListener(object : PlaybackInteractionListener {
            override fun onPlaybackSpeedChanged(playbackSpeed: PlaybackSpeed) { events += playbackSpeed.name }
            override fun onFastForwardClicked() { events += "forward" }
            override fun onFastBackwardClicked() { events += "backward" }
        })
    }

    private fun tap(x: Float) {
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50f, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 50f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun waitPastDoubleTap() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun `single taps step through the speeds and wrap back to normal`() {
        repeat(3) { tap(50f); waitPastDoubleTap() }
        // Three single taps starting from NORMAL go to X1_5, then X2, then back to NORMAL, and the
        // label returns to "1x".
        assertEquals(listOf("X1_5", "X2", "NORMAL"), events)
        assertEquals("1x", view.text.toString())
    }

    @Test
    fun `a double tap jumps backward on the left half and forward on the right half`() {
        tap(20f); tap(20f); waitPastDoubleTap()
        tap(180f); tap(180f); waitPastDoubleTap()
        // Each pair of close taps yields only a jump, with no speed change. x 20 lies in the left
        // half and x 180 in the right.
        assertEquals(listOf("backward", "forward"), events)
    }
}
