/*
 * Adapts a per-item span lambda to the grid's index-based span callback by reading items[index]
 * and calling span with the given scope.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class PlansCartItemSpan<T>(
    private val span: LazyGridItemSpanScope.(T) -> GridItemSpan,
    private val items: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }

}
