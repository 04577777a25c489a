/*
 * Renders the dashboard's add button, which slides out of view while selection mode is on and
 * slides back when it ends. Tapping the button pushes a device pairing type selection screen onto
 * the navigator.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel
import io.evsavan.zalravio.devicePairing.view.DevicePairingTypeSelectionScreen
import io.evsavan.zalravio.ui.FabAdd

internal class DashboardFabContent(
    private val state: State<DashboardViewModel.State>,
    private val navigator: Navigator,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AnimatedVisibility(
            visible = !state.value.selectionModeOn,
            enter = slideInVertically(
                initialOffsetY = { it * 3 },
            ),
            exit = slideOutVertically(
                targetOffsetY = { it * 3 },
            ),
        ) {
            FabAdd(
                onClick = { navigator.push(DevicePairingTypeSelectionScreen()) },
            )
        }
    }
}
