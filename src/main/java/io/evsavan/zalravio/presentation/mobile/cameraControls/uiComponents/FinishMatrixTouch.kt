/*
 * Ends a matrix touch: commits the selection, resets the last touched cell, then reports that
 * touching has stopped.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

private fun finishMatrixTouch(
    onUserTouchesScreen: (Boolean) -> Unit,
    onMatrixUpdate: (ImmutableList<ImmutableList<Boolean>>) -> Unit,
    selectedIds: MutableState<ImmutableSet<Cell>>,
    history: MutableState<ImmutableList<ImmutableSet<Cell>>>,
    initialIds: MutableState<ImmutableSet<Cell>>,
    matrix: MatrixControlUi,
    lastKey: MutableState<Cell?>
) {
    commitSelection(
        onMatrixUpdate,
        selectedIds,
        history,
        initialIds,
        matrix
    )
    // Null means no cell from this touch carries over to the next.
    updateLastKey(lastKey, null)
    // Reported last, so listeners see the committed selection.
    onUserTouchesScreen(false)
}
