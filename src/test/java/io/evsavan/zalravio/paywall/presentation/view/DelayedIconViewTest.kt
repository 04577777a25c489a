/*
 * Checks DelayedIconView's countdown on Robolectric's clock. start(2) shows "2" with the icon
 * invisible, one second later shows "1", and after the second second the icon is visible.
 */
package io.evsavan.zalravio.paywall.presentation.view

import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DelayedIconViewTest {
    @Test
    fun iconAppearsOnlyAfterTheCountdown() {
        val view = DelayedIconView(RuntimeEnvironment.getApplication())
        view.start(2)
        // idle runs the tasks already due without moving the clock; idleFor then advances the
        // clock one second at a time.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2", view.binding.secCounter.text.toString())
        assertEquals(View.INVISIBLE, view.binding.icon.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("1", view.binding.secCounter.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, view.binding.icon.visibility)
    }
}
