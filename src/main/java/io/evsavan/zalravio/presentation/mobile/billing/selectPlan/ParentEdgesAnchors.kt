/*
 * With the top left free, the element hugs the parent's bottom, and linking both start and end
 * centres it horizontally at the default bias.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.constraintlayout.compose.ConstrainScope

// Привязывает к низу, началу и концу родителя
private object ParentEdgesAnchors : ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
