/*
 * Renders the dashboard card for one lazy list index. It takes the camera from the captured list,
 * hides secondary menus based on the current location, and builds a long-click handler only when a
 * long-click callback exists. The same location and room state objects are read here and passed
 * into that handler.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi

/**
 * Item content for one camera row, passed as the itemContent lambda of LazyListScope.items.
 */
private class CameraCardItemContent(
    private val items: List<CameraDashboardUi>,
    private val onCameraClick: (String) -> Unit,
    private val onCameraLongClick: ((String, String, String) -> Unit)?,
    private val onCameraOptionsClick: (String) -> Unit,
    private val dirty: Int,  // changed flags of the enclosing composable
    private val currentLocation: MutableState<LocationDashboardUi?>,
    private val currentRoom: MutableState<RoomDashboardUi?>,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so count passed to items must match this same list.
        val camera = items[index]
        // A location with no id, or no current location at all, counts as personal and hides
        // secondary menus.
        val isPersonalLocation = currentLocation.value?.id == null
        // Null when no long-click callback is given, so the card gets no long-click handler.
        val clickHandler: ((String) -> Unit)? = onCameraLongClick?.let { handler ->
            remember {
                // remember has no keys, so the handler built when this item first composes is kept
                // while the item stays composed, even if a different long-click callback arrives
                // later.
                CameraLongClickHandler(
                    handler,
                    currentRoom,
                    currentLocation
                )
            }
        }

        DashboardCameraCard(
            camera = camera,
            hideSecondaryMenus = isPersonalLocation,
            onCameraClick = onCameraClick,
            onCameraLongClick = clickHandler,
            onCameraOptionsClick = onCameraOptionsClick
        )
    }
}
