/*
 * Checks that the TV PlayersViewModel's speed button cycles the Exo player's speed once the
 * timeline rests on an archive position. Real Exo and VLC state managers and controllers run on
 * Robolectric's context and shared preferences. Camera, archive and fragment sources come from
 * fakeByName. The test resumes the model, pushes a stopped-scroll archive position into the
 * camera's monitor state manager, and presses the button three times. After each press it idles
 * the main looper and samples Exo's speed flow. clear() runs before the assertion.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.fakeByName
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.application.utils.sharedPref.SharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.cameras.domain.useCase.archive.ClearArchiveUseCase
import io.evsavan.zalravio.monitor.presentation.player.controller.ExoPlayerController
import io.evsavan.zalravio.monitor.presentation.player.controller.VlcPlayerController
import io.evsavan.zalravio.monitor.presentation.model.PlaybackSpeed
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ExoPlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayersViewModelTest {

    /**
     * Positional arguments in Camera's constructor order: an Embedded camera with id "c1", a
     * loopback archive URL and a 7-day archive.
     */
    private val camera = Camera(
        "c1", null, "Hall", "http://127.0.0.1:9/archive", null, null, true, false, false, "", null, null,
        true, true, true, true, true, CameraPlatform.Embedded, null, null, null, null, 7, null
    )

    @Test
    fun speedButtonCyclesFromTheArchivePlayersSpeed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = SharedPrefWrapper(context)
        val exo = ExoPlayerStateManager(prefs, ExoPlayerController(context))
        val provider = MonitorStateManagerProvider()
        val viewModel = PlayersViewModel(
            provider,
            fakeByName<CameraFacade> { if (it == "getCamera") camera else null },
            fakeByName<ArchiveFacade> { emptyFlow<Nothing>() },
            ClearArchiveUseCase(fakeByName<ArchiveFragmentsDataSource> { null }),
            exo,
            VlcPlayerStateManager(prefs, VlcPlayerController(context)),
            "c1",
        )
        // Resumed before the position is pushed, so the model is active when the timeline state
        // changes.
        viewModel.onResume()
        // A stopped scroll at an archive position, not live, is what puts the archive player in
        // play for the speed button.
        provider.get("c1").updateUserScrollingState(
            UserScrollingState.ScrollStopped(
                TimelinePosition.Archive(PreviewCacheKey(1L, TileInterval.TEN_SEC, ""), 1_000L)
            )
        )
        shadowOf(Looper.getMainLooper()).idle()

        // Three presses give X1_5, X2 and then NORMAL again, so the cycle wraps back after X2.
        val speeds = List(3) {
            viewModel.switchPlaybackSpeed()
            shadowOf(Looper.getMainLooper()).idle()
            exo.playbackSpeedStateFlow.value
        }
        // The speeds are already captured, so clearing first tears the model down before the
        // assertion can end the test.
        viewModel.clear()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(PlaybackSpeed.X1_5, PlaybackSpeed.X2, PlaybackSpeed.NORMAL), speeds)
    }
}
