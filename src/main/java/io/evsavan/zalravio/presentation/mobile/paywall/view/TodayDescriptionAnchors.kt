/*
 * Places a composable 32 dp below the today description, centered horizontally over the today
 * icon's span.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TodayDescriptionAnchors(
    private val todayDescription: ConstrainedLayoutReference,
    private val todayIcon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(todayDescription.bottom, 32.dp)
            // This step pairs with the next: tying both start and end to the icon centers the item
            // within the icon's width, following the same pattern as the day-1 description
            // anchors.
            start.linkTo(todayIcon.start)
            end.linkTo(todayIcon.end)
        }
    }
}
