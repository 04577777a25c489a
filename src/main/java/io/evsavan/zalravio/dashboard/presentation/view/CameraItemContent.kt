/*
 * Renders one camera row in a lazy list. It looks up the camera at the given index and passes it
 * to SimpleCameraListItem with a click callback.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController
import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

internal class CameraItemContent(
    private val cameras: List<CameraDashboardUi>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onCameraClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ui = cameras[index]
        // Because remember has no keys, this item keeps its first lambda across recompositions.
        // The lambda forwards the clicked id, the keyboard controller and the outer callback to
        // onCameraItemClick.
        val onClick = remember {
            { id: String -> onCameraItemClick(keyboardController, onCameraClick, id) }
        }
        SimpleCameraListItem(
            model = ui,
            onClick = onClick,
        )
    }
}
