/*
 * Acts as the builder lambda of a lazy camera list, registering one item per camera in the current
 * list. The key, content type and card helpers all receive that same list, so index i names the
 * same camera in each. An empty list registers no items.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import kotlinx.collections.immutable.ImmutableList

/**
 * Builds the lazy camera list from the current camera state on each invocation.
 */
private class CameraCardListContent(
    private val currentCameras: MutableState<ImmutableList<CameraDashboardUi>>,
    private val onCameraClick: (String) -> Unit,
    private val onCameraLongClick: ((String, String, String) -> Unit)?,
    private val onCameraOptionsClick: (String) -> Unit,
    private val dirty: Int,  // changed flags of the enclosing composable
    private val currentLocation: MutableState<LocationDashboardUi?>,
    private val currentRoom: MutableState<RoomDashboardUi?>,
) : LazyListScope.() -> Unit {

    /**
     * The state is read inside the builder, so a new camera list is only seen when the builder
     * runs again. Items registered in one run keep the list captured in that run.
     */
    override fun invoke(scope: LazyListScope) {
        // Read once so count, keys, content types and item content all see the same list snapshot.
        val items = currentCameras.value

        // Keys come from camera ids, so duplicate ids in the list would break the lazy list's
        // unique-key rule.
        scope.items(
            count = items.size,
            key = CameraItemKey(
                ids = items,
                getId = CameraIdKey
            ),
            contentType = CameraItemDefaultType(
                items = items,
                getType = CameraItemContentTypeFunction
            ),
            itemContent = CameraCardItemContent(
                items = items,
                onCameraClick = onCameraClick,
                onCameraLongClick = onCameraLongClick,
                onCameraOptionsClick = onCameraOptionsClick,
                dirty = dirty,
                currentLocation = currentLocation,
                currentRoom = currentRoom
            )
        )
    }
}
