/*
 * Reorders the state's camera list by moving one entry from index from to index to.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<DashboardViewModel.State, DashboardViewModel.Event>.onPositionChanged(
    to: Int,
    from: Int
) {
    // Remove then insert, so [A,B,C] with from 0 and to 2 gives [B,C,A]; a null camera list stays
    // null.
    val cameras = state.cameras?.toMutableList()?.apply {
        val item = removeAt(from)
        add(to, item)
    }?.toImmutableList()
    reduce {
        state.copy(cameras = cameras)
    }
}
