/*
 * Renders the list entry at a given index: a Header item becomes a RecordsHeader showing its text,
 * and a Row item becomes a RecordsGridItem built from its items and decorator. Only rows receive
 * the click callback.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsListItem

internal class ThreeInARowItemContent(
    private val items: List<RecordsListItem>,
    private val onItemClick: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        when (val item = items[index]) {
            is RecordsListItem.Header -> RecordsHeader(item.text)

            is RecordsListItem.Row -> RecordsGridItem(item.items, item.decorator, onItemClick = onItemClick)
        }
    }

}
