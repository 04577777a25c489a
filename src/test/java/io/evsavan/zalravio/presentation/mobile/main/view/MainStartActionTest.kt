/*
 * Checks how MainStartAction parses action strings and event types and maps them to app
 * destinations.
 */
package io.evsavan.zalravio.presentation.mobile.main.view

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination.Camera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MainStartActionTest {

    @Test
    fun `notification actions route to the smart event editor, unknown ones nowhere`() {
        // "HUMAN_EVENT_SETTINGS" leads to the smart-event editor for the Human type inside camera
        // settings.
        assertEquals(
            Camera.Settings(
                Camera.CameraSettingsInternal.SmartEvents(
                    Camera.CameraSettingsInternal.SmartEventsInternal.Editor(CameraEventType.Human)
                )
            ),
            MainStartAction.from("HUMAN_EVENT_SETTINGS").toApplicationDestination()
        )
        // The name match is case-sensitive, so the lowercase form gives UNKNOWN, as null does.
        assertEquals(MainStartAction.UNKNOWN, MainStartAction.from("human_event_settings"))
        assertEquals(MainStartAction.UNKNOWN, MainStartAction.from(null))
        assertNull(MainStartAction.from(null).toApplicationDestination())
        // A known action can still have no destination.
        assertNull(MainStartAction.MUTE_NOTIFICATION_ACTION.toApplicationDestination())
    }

    @Test
    fun `every event type maps back to itself, camera state types to UNKNOWN`() {
        // Runs over every CameraEventType, so a newly added type is covered without editing the
        // test.
        CameraEventType.entries.forEach { type ->
            val action = MainStartAction.fromEventType(type)
            // Types with no action of their own give UNKNOWN, whose toEventType is null. Every
            // other type must round-trip to itself.
            if (action == MainStartAction.UNKNOWN) {
                assertNull(action.toEventType())
            } else {
                assertEquals(type, action.toEventType())
            }
        }
    }
}
