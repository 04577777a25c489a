/*
 * Wraps Material 3's modal bottom sheet so that a boolean controls whether it is shown. The
 * content is stacked in a column padded clear of the navigation bar, and the drag handle can be
 * turned off.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FModalBottomSheet(
    show: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    showDragHandle: Boolean = true,
    skipPartiallyExpanded: Boolean = false,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    // The state is remembered whether or not show is true, so it stays the same across show
    // toggles.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
    )

    // When show is false, no sheet is composed, so callers must reset show in onDismissRequest.
    if (show) {
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            modifier = modifier,
            sheetState = sheetState,
            dragHandle = if (showDragHandle) {
                { BottomSheetDefaults.DragHandle() }
            } else null,
        ) {
            // Padding keeps the bottom content above the system navigation bar.
            Column(
                modifier = Modifier.navigationBarsPadding()
            ) {
                content()
            }
        }
    }
}
