/*
 * Renders the event-type filter in the app theme and checks how its switches report changes and
 * when the recordings row appears. The compose rule runs on a host activity set up by the outer
 * rule.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.ui.composeHostActivity
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentSetOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTypesFilterTest {
    /**
     * The lower order makes the host activity rule wrap the compose rule, so the activity is ready
     * before content is set.
     */
    @get:Rule(order = 0)
    val hostActivity = composeHostActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun switchReportsItsTypeWithTheNewValue() {
        var reported: Pair<CameraEventType, Boolean>? = null
        compose.setContent {
            ZalravioTheme {
                // Only Vehicle starts checked. The callback keeps the last (type, checked) pair it
                // receives.
                EventTypesFilter(persistentSetOf(CameraEventType.Vehicle)) { type, checked -> reported = type to checked }
            }
        }
        // The second switch is the vehicle one; it is on, so a tap turns it off.
        compose.onAllNodes(isToggleable())[1].performClick()
        assertEquals(CameraEventType.Vehicle to false, reported)
    }

    @Test
    fun recordingsRowNeedsBothValueAndHandler() {
        compose.setContent {
            ZalravioTheme {
                // The recordings value is true, but no handler for it is passed.
                EventTypesFilter(persistentSetOf(), showRecordingsWithoutEvents = true) { _, _ -> }
            }
        }
        // The row must be absent when only the value is given. Its handler is needed too.
        compose.onNodeWithText("Show recordings without events").assertDoesNotExist()
    }
}
