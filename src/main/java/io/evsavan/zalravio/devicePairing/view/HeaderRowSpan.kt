/*
 * Span rule for the header cell: like the footer, it takes three cells.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private val HeaderRowSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(3) }
