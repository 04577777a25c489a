/*
 * Puts a composable to the right of the day-1 icon, with its top aligned to the icon's top and a
 * 32 dp gap.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class Day1IconTrailingAnchors(
    private val day1Icon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(day1Icon.top)
            // No end or bottom link is set, so nothing else bounds this item's size.
            start.linkTo(day1Icon.end, 32.dp)
        }
    }
}
