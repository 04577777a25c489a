/*
 * Adapts a span function that takes the grid scope, an index and a CameraUi into the two-argument
 * form a lazy grid calls. It looks the item up by index, so the list must match the grid's items.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

public class ItemsIndexedSpan(
    private val span: Function3<LazyGridItemSpanScope, Int, CameraUi, GridItemSpan>,
    private val items: List<CameraUi>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    public override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
            span(scope, index, items[index])
}
