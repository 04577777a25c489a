/*
 * Checks three event rules of `MonitorStateManager` started in live mode: when the zoom is reset,
 * which commands turn into jump-to-live events, and when the microphone counts as available. Each
 * test collects a flow in `backgroundScope` on an unconfined dispatcher. Emissions are therefore
 * gathered as soon as each update call returns, and the collectors are cancelled when the test
 * ends.
 */
package io.evsavan.zalravio.monitor.presentation.monitorStateManager

import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.monitor.presentation.model.PlayerType
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MonitorStateManagerTest {
    /**
     * Each test gets a new manager, because JUnit creates a new instance of the class for every
     * test.
     */
    private val manager = MonitorStateManager(initialMode = MonitorInitMode.Live())
    private val archive =
        TimelinePosition.Archive(PreviewCacheKey(1L, TileInterval.TEN_SEC, ""), 1L)

    @Test
    fun zoomResetsOnFirstPositionAndWhenLivenessFlips() = runTest(UnconfinedTestDispatcher()) {
        val resets = mutableListOf<Unit>()
        // `toList` never returns on its own, so it runs in `backgroundScope` and is cancelled when
        // the test body ends.
        backgroundScope.launch { manager.zoomResetEvents.toList(resets) }
        manager.updateTimelinePosition(archive)
        // Same archive key with only a later time.
        manager.updateTimelinePosition(archive.copy(time = 2L))
        manager.updateTimelinePosition(TimelinePosition.Live)
        assertEquals(3, resets.size)
    }

    @Test
    fun onlyJumpToLiveCommandsBecomeJumpToLiveEvents() = runTest(UnconfinedTestDispatcher()) {
        val events = mutableListOf<Unit>()
        backgroundScope.launch { manager.jumpToLiveEvents.toList(events) }
        // Picking a date is a command that must not produce a jump-to-live event.
        manager.newDateSelected(Date())
        manager.updateTimelinePosition(archive)
        // Leaving PTZ control while on the archive sends the timeline back to live.
        manager.switchPtzControlMode(false)
        // Only the PTZ exit from the archive counts.
        assertEquals(1, events.size)
    }

    @Test
    fun microphoneIsAvailableOnlyWhileAPlayerIsActive() = runTest(UnconfinedTestDispatcher()) {
        // Left running in `backgroundScope` while the player type changes, and cancelled at the
        // end of the test.
        backgroundScope.launch { manager.updateIsSoundEnabled() }
        manager.updateActivePlayerType(PlayerType.Vlc)
        // `first()` reads the current hardware state right after the update, which the unconfined
        // dispatcher has already applied.
        assertTrue(manager.isHardwareAvailable.first().isMicAvailable)
        manager.updateActivePlayerType(PlayerType.None)
        assertFalse(manager.isHardwareAvailable.first().isMicAvailable)
    }
}
