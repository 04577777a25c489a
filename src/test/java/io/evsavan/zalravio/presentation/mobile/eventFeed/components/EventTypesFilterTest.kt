package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentSetOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventTypesFilterTest {
    /** The app's manifest does not declare the empty activity the compose rule starts. */
    @get:Rule(order = 0)
    val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun switchReportsItsTypeWithTheNewValue() {
        var reported: Pair<CameraEventType, Boolean>? = null
        compose.setContent {
            ZalravioTheme {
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
                EventTypesFilter(persistentSetOf(), showRecordingsWithoutEvents = true) { _, _ -> }
            }
        }
        compose.onNodeWithText("Show recordings without events").assertDoesNotExist()
    }
}
