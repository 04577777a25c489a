/*
 * Places a composable 32 dp below the day-1 description and centers it horizontally over the today
 * icon.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class Day1DescriptionAnchors(
    private val day1Description: ConstrainedLayoutReference,
    private val todayIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(day1Description.bottom, 32.dp)
            // Linking both start and end to the icon's edges centers the item within the icon's
            // width, using the default bias.
            start.linkTo(todayIcon.start)
            end.linkTo(todayIcon.end)
        }
    }
}
