/*
 * Renders one entry of the active-downloads section by casting it to DownloadUi and calling the
 * screen's ListItem with top and bottom flags.
 */
package io.evsavan.zalravio.presentation.mobile.downloads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class ItemsIndexedContent(
    private val items: List<Any?>,
    private val screen: DownloadsScreen,
    private val state: State<DownloadUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val download = items[index] as DownloadUi
        with(screen) {
            // Index 0 is always the top; the last active download is the bottom only when no
            // downloaded files follow, e.g. 3 active and 0 files makes index 2 the bottom.
            ListItem(
                downloadUi = download,
                isTop = index == 0,
                isBottom = index == state.value.activeDownloads.lastIndex &&
                    state.value.downloadedFiles.isEmpty()
            )
        }
    }
}
