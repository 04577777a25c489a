/*
 * Fills a lazy column from the current search results. It reads the camera list from state once,
 * builds one shared row renderer, and registers an item for each camera, with key and content type
 * taken from that same list.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi
import kotlinx.collections.immutable.ImmutableList

internal class CameraListContent(
    private val queriedCameras: State<ImmutableList<CameraDashboardUi>>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onCameraClick: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // This one snapshot feeds the count, keys, content types and rows, so every index points
        // into the same list.
        val list = queriedCameras.value
        val content = CameraItemContent(list, keyboardController, onCameraClick)
        lazyColumn.items(
            count = list.size,
            key = ItemKeyAt(CameraIdKey, list),
            contentType = ItemContentTypeAt(NullContentType, list),
        ) { index ->
            content(this, index)
        }
    }
}
