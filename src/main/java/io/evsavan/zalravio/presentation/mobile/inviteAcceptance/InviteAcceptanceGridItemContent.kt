/*
 * Renders the InviteCamera at a grid index as a SmallPreviewCard in the screen's scope; an
 * out-of-range index throws.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import io.evsavan.zalravio.accessManagement.domain.model.InviteCamera

class InviteAcceptanceGridItemContent(
    private val items: List<InviteCamera>,
    private val screen: InviteAcceptanceScreen,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) = with(scope) {
        val it = items[index]
        with(screen) { SmallPreviewCard(it) }
    }
}
