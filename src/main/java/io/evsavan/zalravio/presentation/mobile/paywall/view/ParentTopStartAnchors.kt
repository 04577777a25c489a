/*
 * Pins a composable's top and start edges to the parent's top and start.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import androidx.constraintlayout.compose.ConstrainScope

/**
 * It captures no references, so one object serves every layout.
 */
private object ParentTopStartAnchors : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
