package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cafe.adriel.voyager.hilt.getScreenModel
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.navigator.FragmentContainer
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the screen and its arguments survive process death and state restoration.
 */
@Parcelize
class MonitorScreen(
    private val cameraId: String?,
    private val initMode: MonitorInitMode,
    private val locationId: String?
) : UniqueScreen(), Parcelable {

    // Hosts the timeline fragment in a full-width fragment container.
    @Composable
    private fun Timeline(
        manager: FragmentManager,
        timelineContainerId: Int,
        fragment: Fragment
    ) {
        FragmentContainer(
            fragmentManager = manager,
            modifier = Modifier
                .fillMaxWidth(),
            containerId = timelineContainerId,
            commit = { replace(it, fragment, "timeline") }
        )
    }

    companion object {
        @Composable
        fun MonitorScreen.rememberViewModel(): MonitorViewModel {
            val context = LocalContext.current
            val windowType = currentWindowType()
            // The factory receives the screen's constructor values plus the window type and
            // display rotation read at first composition; the screen model is assisted-injected
            // rather than default-constructed.
            return getScreenModel<MonitorViewModel, MonitorViewModel.Factory> { factory ->
                factory.create(
                    cameraId = cameraId,
                    locationId = locationId,
                    windowType = windowType,
                    initMode = initMode,
                    rotation = ContextCompat.getDisplayOrDefault(context).rotation
                )
            }
        }
    }
}
