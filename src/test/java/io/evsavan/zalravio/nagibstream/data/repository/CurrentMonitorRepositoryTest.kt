/*
 * Tests `CurrentMonitorRepository` with fakes that record analytics events, fullscreen flags and
 * player commands. One test follows screen rotations and checks which of them count as entering or
 * leaving fullscreen. Another sends `ControlsViewModel` clicks through a management fake that
 * hands back this repository, and collects `playerCommandsFlow`. The third checks fast forward and
 * fast backward in live and in archive positions.
 */
package io.evsavan.zalravio.nagibstream.data.repository

import io.evsavan.zalravio.fake
import io.evsavan.zalravio.analytics.events.AnalyticsEvent
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.IAnalyticsStreamSettingsCollector
import io.evsavan.zalravio.analytics.events.timeline.FullscreenClosedEvent
import io.evsavan.zalravio.analytics.events.timeline.FullscreenOpenedEvent
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.monitor.player.data.export.DownloadState
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.nagibstream.presentation.controls.ControlsViewModel
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrentMonitorRepositoryTest {

    @Test
    fun fullscreenEventsOnlyWhenCrossingBetweenVerticalAndNot() {
        // Analytics events passed to `sendEvent`, in order.
        val events = mutableListOf<AnalyticsEvent>()
        // Every value passed to `updateFullscreenEnabled`, duplicates included.
        val fullscreen = mutableListOf<Boolean>()
        val repository = CurrentMonitorRepository(
            cameraRepository = CameraRepository(fake<ICamera>(), fake<IAnalyticsSender>()),
            exportRepository = fake<IExportRepository> { name, _ ->
                if (name == "getDownloadStateFlow") MutableStateFlow<DownloadState>(DownloadState.Default) else null
            },
            analyticsSender = fake<IAnalyticsSender> { name, args ->
                if (name == "sendEvent") events += args!![0] as AnalyticsEvent
                null
            },
            analyticsStreamSettingsCollector = fake<IAnalyticsStreamSettingsCollector> { name, args ->
                if (name == "updateFullscreenEnabled") fullscreen += args!![0] as Boolean
                null
            },
        )

        // Trace: Landscape opens fullscreen (event, true). ReverseLandscape stays non-vertical (no
        // event, true). ReversePortrait closes it (event, false). The repeated ReversePortrait
        // changes nothing (no event, false).
        repository.updateScreenOrientation(ScreenOrientation.Landscape)
        repository.updateScreenOrientation(ScreenOrientation.ReverseLandscape)
        repository.updateScreenOrientation(ScreenOrientation.ReversePortrait)
        repository.updateScreenOrientation(ScreenOrientation.ReversePortrait)

        assertEquals(listOf(FullscreenOpenedEvent::class, FullscreenClosedEvent::class), events.map { it::class })
        // The collector is told on every update, even when nothing changed, while analytics hears
        // only of the two crossings.
        assertEquals(listOf(true, true, false, false), fullscreen)
        assertEquals(ScreenOrientation.ReversePortrait, repository.screenOrientationStateFlow.value)
    }

    @Test
    fun controlClicksReachThePlayerOnceEachAndToggleFullscreen() = runBlocking {
        val cameraRepository = CameraRepository(fake<ICamera>(), fake<IAnalyticsSender>())
        val repository = newRepository(cameraRepository)
        // The controls view model reaches both repositories only through this fake, so its clicks
        // land on the repository under test.
        val controls = ControlsViewModel(fakeByName<ICameraManagementRepository> {
            if (it == "getCurrentMonitorRepository") repository else if (it == "getSelectedCameraRepository") cameraRepository else null
        })
        val commands = mutableListOf<ICurrentMonitorRepository.PlayerCommand>()
        // Collecting starts before the first click, so commands emitted by the clicks are not
        // lost.
        val player = launch(start = CoroutineStart.UNDISPATCHED) { repository.playerCommandsFlow.toList(commands) }

        controls.onAudioButtonClicked()
        controls.onAudioButtonClicked()
        controls.onPauseButtonClicked()
        controls.onFullscreenButtonClicked()
        // Lets the collector run under `runBlocking` and pick up the commands before it is
        // cancelled.
        yield()
        // `toList` never completes by itself, so it must be cancelled or `runBlocking` would never
        // return.
        player.cancel()

        // Both audio clicks arrive, with no de-duplication. The fullscreen click adds no player
        // command.
        assertEquals(
            listOf(ICurrentMonitorRepository.PlayerCommand.SwitchAudioState, ICurrentMonitorRepository.PlayerCommand.SwitchAudioState, ICurrentMonitorRepository.PlayerCommand.SwitchPlayState),
            commands
        )
        // The fullscreen click is reflected only in the button state.
        assertEquals(FullscreenButtonState.CloseHorizontalFullscreen, repository.fullscreenButtonStateFlow.value)
    }

    @Test
    fun fastForwardAndBackwardJumpFromThePlaybackTimeOnlyInTheArchive() {
        val repository = newRepository(CameraRepository(fake<ICamera>(), fake<IAnalyticsSender>()))
        // In live mode fast forward leaves the position at Live.
        repository.fastForward()
        assertEquals(UserScrollingState.ScrollStopped(TimelinePosition.Live), repository.userScrollingStateFlow.value)

        val archive = TimelinePosition.Archive(PreviewCacheKey(0, TileInterval.TEN_SEC, ""), 30_000)
        repository.updateTimelinePosition(archive)
        repository.updatePlaybackTime(60_000)
        // The jump is measured from the playback time, not from the position time: 60_000 - 10_000
        // = 50_000, where the timeline position of 30_000 would have given a different value.
        repository.fastBackward()

        assertEquals(UserScrollingState.ScrollStopped(archive.copy(time = 50_000)), repository.userScrollingStateFlow.value)
        assertEquals(50_000L, repository.playbackTimeStateFlow.value)
    }

    /**
     * Same wiring as the first test, with analytics and the stream-settings collector left as
     * plain fakes.
     */
    private fun newRepository(cameraRepository: CameraRepository) = CurrentMonitorRepository(
        cameraRepository, fake<IExportRepository> { name, _ ->
            if (name == "getDownloadStateFlow") MutableStateFlow<DownloadState>(DownloadState.Default) else null
        }, fake<IAnalyticsSender>(), fake<IAnalyticsStreamSettingsCollector>()
    )
}
