/*
 * A constraint lambda that pins the element's top and start to the parent, leaving its bottom and
 * end free.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.constraintlayout.compose.ConstrainScope

private object AlignTopStartToParent : ((ConstrainScope) -> Unit) {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
