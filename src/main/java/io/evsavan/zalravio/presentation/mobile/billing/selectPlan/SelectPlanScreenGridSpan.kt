/*
 * Adapts an item-based span function to the index-based form a lazy grid expects, passing the span
 * scope through unchanged and looking up the item by index.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class SelectPlanScreenGridSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        return span(scope, items[index])
    }
}
