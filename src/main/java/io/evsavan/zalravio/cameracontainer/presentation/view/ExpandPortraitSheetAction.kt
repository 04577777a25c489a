/*
 * Callback that opens the portrait bottom sheet. Each invocation starts a new coroutine in the
 * given scope, so repeated clicks each start their own expand.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * expand() suspends while the sheet animates, so it runs in a launched coroutine, not on the
 * caller.
 */
internal class ExpandPortraitSheetAction(private val coroutineScope: CoroutineScope, private val portraitBSState: SheetState) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            // If the scope is already cancelled, this coroutine does not run and the sheet stays
            // as it was.
            portraitBSState.expand()
        }
    }
}
