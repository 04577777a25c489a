/*
 * Checks that a range chosen in download-selection mode becomes an export preview and triggers a
 * request for the archive fragment's size. The view model reaches a real
 * `CurrentMonitorRepository` and a real `CameraRepository` through a management fake, while the
 * archive fake records each size request. Because that request happens asynchronously, the test
 * runs the main looper and sleeps in turn until a request shows up, and then checks both the
 * export model and the request arguments.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import android.os.Looper
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.monitor.player.data.export.DownloadState
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.nagibstream.data.repository.CurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.domain.models.IArchive
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.ExportPreviewModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraControllingAndTimelineViewModelTest {

    @Test
    fun selectedRangeInDownloadModeGivesExportPreviewsAndAsksItsSize() {
        // Thread-safe list, because the size request may come from a thread other than the test
        // thread.
        val sizeRequests = CopyOnWriteArrayList<List<Any?>>()
        // Answers 0 bytes and records the first two arguments of each size request.
        val archive = fake<IArchive> { name, args ->
            if (name == "getArchiveFragmentSizeBytes") 0L.also { sizeRequests += listOf(args!![0], args[1]) } else null
        }
        val camera = fakeByName<ICamera> {
            when (it) {
                "getCameraIdStateFlow" -> MutableStateFlow("cam")
                "getArchive" -> archive
                else -> null
            }
        }
        val cameraRepository = CameraRepository(camera, fake<IAnalyticsSender>())
        val monitor = CurrentMonitorRepository(
            cameraRepository,
            fakeByName<IExportRepository> { if (it == "getDownloadStateFlow") MutableStateFlow<DownloadState>(DownloadState.Default) else null },
            fake(),
            fake(),
        )
        val viewModel = CameraControllingAndTimelineViewModel(
            fakeByName {
                when (it) {
                    "getCurrentMonitorRepository" -> monitor
                    "getSelectedCameraRepository" -> cameraRepository
                    else -> null
                }
            },
            fake(),
        )

        // Order matters: download selection is chosen first, then selection mode is enabled, then
        // the range is set.
        viewModel.onViewSelectArchiveFragmentClicked(CameraRepository.TimelineSelectionState.SelectForDownload)
        monitor.setTimelineSelectionMode(true)
        monitor.updateTimelineSelectionState(TimelineSelection(1_000_012_345L, 1_000_072_000L))
        // Up to 200 rounds of running pending main-looper work and sleeping 10 ms, stopping once a
        // size request has arrived.
        repeat(200) {
            if (sizeRequests.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        // Each end gets a preview key on the 10 s tile that contains it. 1_000_012_345 rounds down
        // to 1_000_010_000, and 1_000_072_000 rounds down to 1_000_070_000.
        assertEquals(
            ExportPreviewModel(
                1_000_012_345L, PreviewCacheKey(1_000_010_000L, TileInterval.TEN_SEC, "cam"),
                1_000_072_000L, PreviewCacheKey(1_000_070_000L, TileInterval.TEN_SEC, "cam")
            ),
            viewModel.timelineExportModelFlow.value
        )
        // The start is sent in whole seconds, 1_000_012, with the 345 ms dropped. The length is
        // 60, equal to 1_000_072 - 1_000_012 in whole seconds, rather than the raw span of 59.655
        // s.
        assertEquals(listOf(listOf<Any?>(1_000_012L, 60)), sizeRequests)
    }
}
