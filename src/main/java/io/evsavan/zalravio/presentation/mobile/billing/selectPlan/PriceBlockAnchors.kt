/*
 * A constraint lambda that positions the element relative to the given price block reference
 * rather than to the parent.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Ставит над блоком цены, выравнивая по его началу и концу
private class PriceBlockAnchors(
    private val actualPriceBlock: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(actualPriceBlock.top)
            // Both sides are linked with no margin, so a narrower element sits centred right on
            // the block's top edge.
            start.linkTo(actualPriceBlock.start)
            end.linkTo(actualPriceBlock.end)
        }
    }
}
