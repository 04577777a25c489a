/*
 * Checks that CameraphonePreview hands its OpenGlView's surface-size changes to the
 * onSurfaceChanged lambda of the latest composition, not to a lambda captured earlier.
 */
package io.evsavan.cameraphone.ui

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.view.children
import com.pedro.library.view.OpenGlView
import io.evsavan.zalravio.ui.composeHostActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraphonePreviewTest {
    /**
     * The lower order makes this rule the outer one, so it wraps the compose rule.
     */
    @get:Rule(order = 0)
    val hostActivity = composeHostActivity()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun surfaceEventsReachTheLatestCallback() {
        val sizes = mutableListOf<String>()
        // Compose state: assigning it recomposes the content, which builds a new lambda that
        // captures the new owner.
        var owner by mutableStateOf("first")
        compose.setContent {
            val current = owner
            CameraphonePreview(onSurfaceChanged = { width, height -> sizes += "$current ${width}x$height" })
        }
        owner = "second"
        compose.waitForIdle()
        // Depth-first search of the view tree that returns the first OpenGlView it meets.
        fun find(view: View): OpenGlView? = view as? OpenGlView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        // Fires a 640x480 change on the UI thread; a single "second" entry shows the first lambda
        // never ran.
        compose.runOnUiThread { shadowOf(find(compose.activity.window.decorView)!!).fakeSurfaceHolder.emitSurfaceChanged(0, 640, 480) }
        assertEquals(listOf("second 640x480"), sizes)
    }
}
