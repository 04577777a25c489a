/*
 * Renders one cell of the dashboard camera grid as a CameraTvCard. The invoke operator is an
 * extension on LazyGridItemScope, so it is called inside a grid item block with the cell index,
 * and it passes the shared subtitle state and a click callback to the card.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.tv.dashboard.viewModel.DashboardViewModel
import io.evsavan.zalravio.presentation.tv.ui.CameraTvCard
import io.evsavan.zalravio.ui.component.CameraCardSubtitleState

class CameraItemContent(
    private val items: List<CameraUi>,
    private val navigator: Navigator,
    private val state: State<DashboardViewModel.State>,
    private val cameraCardSubtitleStateDelegate: MutableState<CameraCardSubtitleState>
) {
    @Composable
    operator fun LazyGridItemScope.invoke(i: Int) {
        // The index comes from the grid and must lie within items, or this throws
        // IndexOutOfBoundsException.
        val ui = items[i]
        // The click handler is remembered per navigator and state, so recompositions reuse one
        // instance unless either changes.
        CameraTvCard(
            ui,
            cameraCardSubtitleState = cameraCardSubtitleStateDelegate.value,
            onClick = remember(navigator, state) { CameraClickHandler(navigator, state) }
        )
    }
}
