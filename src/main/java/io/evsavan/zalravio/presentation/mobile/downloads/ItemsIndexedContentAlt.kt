/*
 * Renders one entry of the downloaded-files section, casting it to DownloadUi and passing top and
 * bottom flags to the screen's ListItem.
 */
package io.evsavan.zalravio.presentation.mobile.downloads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class ItemsIndexedContentAlt(
    private val items: List<Any?>,
    private val screen: DownloadsScreen,
    private val state: State<DownloadUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val download = items[index] as DownloadUi
        with(screen) {
            // Index 0 is the top only when activeDownloads is empty, and the last downloaded file
            // is always the bottom, e.g. 4 files make index 3 the bottom.
            ListItem(
                downloadUi = download,
                isTop = index == 0 && state.value.activeDownloads.isEmpty(),
                isBottom = index == state.value.downloadedFiles.lastIndex
            )
        }
    }
}
