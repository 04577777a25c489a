/*
 * Supplies a suspending pointer-input block that, only in fullscreen, listens for vertical drags
 * and expands the fullscreen sheet whenever a drag moves upward (negative dragAmount).
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.material3.SheetState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MonitorScreenContentDragHandler(
    private val stateDelegate: State<MonitorViewModel.State>,
    private val coroutineScope: CoroutineScope,
    private val fullscreenBsState: SheetState,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // The flag is read once per invocation, so if fullscreen turns on later, nothing listens
        // until the block runs again.
        if (stateDelegate.value.fullscreen) {
            // An upward drag in fullscreen expands the sheet.
            scope.detectVerticalDragGestures(
                onVerticalDrag = { _, dragAmount ->
                    if (dragAmount < 0) {
                        // onVerticalDrag cannot suspend, so expand is launched on the scope, and
                        // each upward drag event starts its own expand coroutine.
                        coroutineScope.launch {
                            fullscreenBsState.expand()
                        }
                    }
                }
            )
        }
    }
}
