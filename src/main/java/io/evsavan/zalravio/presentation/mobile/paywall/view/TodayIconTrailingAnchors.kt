/*
 * Starts a composable 32 dp after the today icon's end edge, with its top aligned to the icon's
 * top.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TodayIconTrailingAnchors(
    private val todayIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(todayIcon.top)
            // There is no end link, so the 32 dp gap fixes the item's horizontal position.
            start.linkTo(todayIcon.end, 32.dp)
        }
    }
}
