/*
 * Turns a per-item span function into an index-based one for a lazy grid. The index picks the
 * InviteCamera, and the span scope passes through unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import io.evsavan.zalravio.accessManagement.domain.model.InviteCamera

class InviteAcceptanceGridItemsSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<InviteCamera>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, items[index])
}
