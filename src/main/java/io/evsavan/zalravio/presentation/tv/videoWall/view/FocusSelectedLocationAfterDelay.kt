/*
 * Suspend action that waits 50 ms, then requests focus on the requester of the selected location.
 * Both the list and the index are read after the delay, so their latest values are used.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import io.evsavan.zalravio.presentation.tv.videoWall.viewModel.VideoWallViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class FocusSelectedLocationAfterDelay(
    private val locationsFocusRequesters: MutableState<List<FocusRequester>>,
    private val state: State<VideoWallViewModel.State>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(50L)
            // getOrNull turns a negative or out-of-range index, or an empty list, into a no-op
            // instead of an exception.
            locationsFocusRequesters.value
                .getOrNull(state.value.selectedLocationIndex)
                ?.requestFocus()
    }
}
