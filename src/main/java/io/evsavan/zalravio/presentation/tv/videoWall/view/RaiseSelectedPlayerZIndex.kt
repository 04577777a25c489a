/*
 * Suspend action that sets a player's z-index to 1 when its index equals the selected index
 * captured at construction. Non-matching players are left as they are.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

private class RaiseSelectedPlayerZIndex(
    private val selectedPlayerIndex: Int,
    private val index: Int,
    private val zIndex: MutableFloatState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (selectedPlayerIndex == index) {
            zIndex.floatValue = 1f
        }
    }
}
