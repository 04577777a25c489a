/*
 * Aligns a composable's top with the day-7 icon and starts it 32 dp past that icon's end edge.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class Day7IconTrailingAnchors(
    private val day7Icon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(day7Icon.top)
            // Only the start edge is tied horizontally, so the item's width does not stretch
            // toward the parent.
            start.linkTo(day7Icon.end, 32.dp)
        }
    }
}
