/*
 * Checks that OpenUrlHelper, built on the application context, starts an ACTION_VIEW activity for
 * the given address with FLAG_ACTIVITY_NEW_TASK set.
 */
package io.evsavan.zalravio.paywall.presentation.view

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenUrlHelperTest {
    @Test
    fun linkOpensInANewTaskFromTheApplicationContext() {
        val app = RuntimeEnvironment.getApplication()
        OpenUrlHelper(app).open("https://t.example/channel")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://t.example/channel", intent.dataString)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
