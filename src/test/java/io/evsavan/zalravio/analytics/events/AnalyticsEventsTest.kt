/*
 * Checks analytics events against each other: equal parameters for the monitor-opened and
 * live-playback events, and distinct event codes for export start and success.
 */
package io.evsavan.zalravio.analytics.events

import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.analytics.events.monitor.LivePlaybackRequestedEvent
import io.evsavan.zalravio.analytics.events.monitor.MonitorOpenedEvent
import io.evsavan.zalravio.analytics.events.timeline.VideoExportStartedEvent
import io.evsavan.zalravio.analytics.events.timeline.VideoExportSuccessEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class AnalyticsEventsTest {
    @Test
    fun monitorOpeningSendsFullscreenUnderTheKeyOfTheOtherEvents() {
        val opened = MonitorOpenedEvent("cam1", true, false, CameraSourceType.Zalravio, null)
        val requested = LivePlaybackRequestedEvent("cam1", true, false, CameraSourceType.Zalravio)
        // Built from the same camera id, flags and source, the two events must give equal params
        // maps.
        assertEquals(requested.params, opened.params)
    }

    @Test
    fun finishedExportIsNotCountedAsAStart() {
        // The start and success events must not share an event code.
        assertNotEquals(VideoExportStartedEvent().eventCode, VideoExportSuccessEvent().eventCode)
    }
}
