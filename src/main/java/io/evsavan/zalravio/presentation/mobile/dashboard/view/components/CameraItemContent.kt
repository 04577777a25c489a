/*
 * Builds the composable body for one row of a lazy camera list. It looks up the camera by index
 * and reads the subtitle and selection state. It then hands these to ListCard together with a
 * click handler and a selection handler. Both handlers are remembered, so recomposition reuses the
 * same instances instead of allocating new ones.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController
import io.evsavan.zalravio.ui.component.CameraCardSubtitleState

import kotlinx.coroutines.CoroutineScope

internal class CameraItemContent(
    private val items: List<CameraUi>,
    private val dashboardScreen: DashboardScreen,
    private val dashboardState: State<DashboardViewModel.State>,
    private val mainNavController: MainNavController,
    private val coroutineScope: CoroutineScope,
    private val navigator: Navigator,
    private val cameraCardSubtitleState: MutableState<CameraCardSubtitleState>,
    private val viewModel: DashboardViewModel,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within the bounds of items, or this throws IndexOutOfBoundsException.
        val camera = items[index]
        val subtitleState = cameraCardSubtitleState.value
        val selectionModeOn = dashboardState.value.selectionModeOn
        // Remembered with no keys, so it keeps the first viewModel seen in this item's
        // composition.
        val selectCamera = remember { CameraSelectionHandler(viewModel) }
        // camera is one of the keys, so if a different camera lands at this index the handler is
        // rebuilt instead of opening the previous camera.
        val onClick = remember(dashboardState, mainNavController, coroutineScope, navigator, camera) {
            CameraClickHandler(camera, mainNavController, coroutineScope, dashboardState, navigator)
        }
        ListCard(
            dashboardScreen,
            camera,
            subtitleState,
            onClick,
            selectCamera,
            selectionModeOn,
            dashboardState.value.selectedCamerasIds,
        )
    }
}
