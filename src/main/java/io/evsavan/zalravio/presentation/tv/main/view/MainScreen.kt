/*
 * Serves as an entry screen with no layout of its own. It gets MainViewModel through Voyager's
 * Hilt lookup and turns each side effect into a replacement of the whole navigation stack. The
 * video wall and monitor always sit on top of a new dashboard, so going back from them lands on
 * the dashboard.
 */
package io.evsavan.zalravio.presentation.tv.main.view

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.tv.main.viewModel.MainViewModel
import io.evsavan.zalravio.presentation.tv.monitor.view.MonitorScreen
import io.evsavan.zalravio.presentation.tv.videoWall.view.VideoWallScreen
import org.orbitmvi.orbit.compose.collectSideEffect

class MainScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val model = getViewModel<MainViewModel>()
        // Throws if the composition provides no Navigator.
        val navigator = LocalNavigator.currentOrThrow
        model.collectSideEffect { event ->
            when (event) {
                // replaceAll also drops this screen, so it never stays in the back stack.
                MainViewModel.Event.ShowDashboard -> navigator.replaceAll(DashboardScreen())
                MainViewModel.Event.ShowVideoWall -> navigator.replaceAll(
                    listOf(
                        DashboardScreen(),
                        VideoWallScreen()
                    )
                )

                is MainViewModel.Event.ShowMonitor -> navigator.replaceAll(
                    listOf(
                        DashboardScreen(),
                        MonitorScreen(event.cameraId, "common")
                    )
                )
            }
        }
    }
}
