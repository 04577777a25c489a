/*
 * Checks that unbinding all views passes null as the player view to both the archive player and
 * the live player. The camera hub fake returns a monitor repository with a command flow that never
 * emits, plus a real CameraRepository built on fakes. Both player view models are fakes that
 * record each setPlayerView argument.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.view.ZoomableViewsDispatcher
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayersContainerViewModelTest {

    @Test
    fun unbindingAllViewsHandsThePlayersNoView() {
        val analytics = fakeByName<IAnalyticsSender>()
        // MutableSharedFlow without a value never emits, so the view model can collect player
        // commands without any arriving.
        val monitor = fakeByName<ICurrentMonitorRepository> { if (it == "getPlayerCommandsFlow") MutableSharedFlow<Any>() else null }
        val camera = CameraRepository(fakeByName<ICamera>(), analytics)
        val hub = fakeByName<ICameraManagementRepository> {
            when (it) {
                "getCurrentMonitorRepository" -> monitor
                "getSelectedCameraRepository" -> camera
                else -> null
            }
        }
        val viewModel = PlayersContainerViewModel(RuntimeEnvironment.getApplication(), hub, ZoomableViewsDispatcher(), analytics)
        val views = mutableListOf<Any?>()
        // The player view models are set after construction, so unbindAllViewsFromPlayers acts on
        // these recording fakes.
        viewModel.exoPlayerViewModel = fake<IArchivePlayerViewModel> { name, args -> if (name == "setPlayerView") views += args[0]; null }
        viewModel.vlcPlayerViewModel = fake<ILiveViewModel> { name, args -> if (name == "setPlayerView") views += args[0]; null }

        viewModel.unbindAllViewsFromPlayers()

        // Two nulls mean each player got exactly one setPlayerView(null). Both entries are null,
        // so the order of the calls is not checked.
        assertEquals(listOf(null, null), views)
    }
}
