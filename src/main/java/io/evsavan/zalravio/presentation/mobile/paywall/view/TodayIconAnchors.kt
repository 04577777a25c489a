/*
 * Aligns a composable's top with the today icon and centers it horizontally over that icon.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TodayIconAnchors(
    private val todayIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(todayIcon.top)
            start.linkTo(todayIcon.start)
            // With start and end both tied to the icon and no bottom link, the item centers on the
            // icon horizontally.
            end.linkTo(todayIcon.end)
        }
    }
}
