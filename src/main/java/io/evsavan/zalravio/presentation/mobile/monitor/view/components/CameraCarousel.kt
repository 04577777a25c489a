/*
 * Shows a location's cameras as a horizontal row of cards. Tapping a card replaces the current
 * monitor screen with one for that camera, keeping the current archive time when there is one and
 * opening live otherwise.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen.Companion.rememberViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import kotlinx.collections.immutable.ImmutableList

@Composable
fun MonitorScreen.CameraCarousel(
    locationId: String,
    cameras: ImmutableList<CameraUi>
) {
    val model = rememberViewModel()
    // currentOrThrow throws if no Navigator is provided in the composition.
    val navigator = LocalNavigator.currentOrThrow

    fun onCameraClick(
        model: MonitorViewModel,
        navigator: Navigator,
        locationId: String,
        cameraId: String
    ) {
        // Keep the current archive position when switching cameras, otherwise open live
        val time = model.getCurrentTime().takeIf { it in 1..<Long.MAX_VALUE }
        // The range drops zero, negatives and Long.MAX_VALUE, so a time of 0 gives null and opens
        // Live.
        val initMode = if (time != null) {
            MonitorInitMode.Archive(time)
        } else {
            MonitorInitMode.Live()
        }
        // replace swaps the top screen rather than pushing, so switching cameras does not grow the
        // back stack.
        navigator.replace(MonitorScreen(cameraId, initMode, locationId))
    }

    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(
            count = cameras.size,
            key = { index -> cameras[index].id }
        ) { index ->
            val ui = cameras[index]
            // The callback is rebuilt only when one of these keys changes; its String argument is
            // ignored in favour of ui.id.
            val onClick = remember(model, navigator, locationId, ui) {
                { _: String ->
                    onCameraClick(model, navigator, locationId, ui.id)
                }
            }
            CameraCard(camera = ui, onClick = onClick)
        }
    }
}
