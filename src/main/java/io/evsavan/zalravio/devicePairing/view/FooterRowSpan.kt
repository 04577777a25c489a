/*
 * Span rule for the footer cell: it always takes three grid cells.
 */
package io.evsavan.zalravio.devicePairing.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private val FooterRowSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(3) }
