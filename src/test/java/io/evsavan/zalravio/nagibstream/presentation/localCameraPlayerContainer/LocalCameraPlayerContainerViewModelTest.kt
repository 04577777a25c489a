/*
 * Checks that LocalCameraPlayerContainerViewModel exposes the current monitor's timeline-position
 * and orientation flows as the very same instances. It also checks that the view model reports a
 * low-memory device when its second dependency answers true to shouldEnableOptimizations.
 */
package io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer

import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalCameraPlayerContainerViewModelTest {

    @Test
    fun followsCurrentMonitorAndReportsLowMemoryDevice() {
        val position = MutableStateFlow<TimelinePosition>(TimelinePosition.Live)
        val orientation = MutableStateFlow(ScreenOrientation.Landscape)
        val monitor = fakeByName<ICurrentMonitorRepository> {
            when (it) {
                "getTimelinePositionStateFlow" -> position
                "getScreenOrientationStateFlow" -> orientation
                else -> null
            }
        }
        // Both arguments' types are inferred from the constructor. The first yields the monitor
        // repository, and the second answers true to shouldEnableOptimizations.
        val viewModel = LocalCameraPlayerContainerViewModel(
            fakeByName { if (it == "getCurrentMonitorRepository") monitor else null },
            fakeByName { if (it == "shouldEnableOptimizations") true else null }
        )

        // assertSame rather than assertEquals: the view model must hand out the monitor's own flow
        // objects, so a later change to position or orientation reaches its observers.
        assertSame(position, viewModel.timelinePositionStateFlow)
        assertSame(orientation, viewModel.screenOrientationStateFlow)
        assertTrue(viewModel.isDeviceWithLowMemory())
    }
}
