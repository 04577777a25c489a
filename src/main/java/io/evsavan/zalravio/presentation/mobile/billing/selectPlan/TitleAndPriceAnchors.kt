/*
 * A constraint lambda that sets all four edges, where each pair of links centres the element at
 * the default bias.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Начало по заголовку, конец по родителю, по вертикали — по блоку цены
private class TitleAndPriceAnchors(
    private val title: ConstrainedLayoutReference,
    private val actualPriceBlock: ConstrainedLayoutReference,
) : ((ConstrainScope) -> Unit) {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(title.start)
            end.linkTo(parent.end)
            // For example, an element shorter than the price block is centred on the block's
            // vertical midpoint.
            top.linkTo(actualPriceBlock.top)
            bottom.linkTo(actualPriceBlock.bottom)
        }
    }
}
