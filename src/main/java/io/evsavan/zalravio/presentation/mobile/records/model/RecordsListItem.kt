/*
 * Display list entries, each either an hour header text or a row of records with a decorator
 * marking its position.
 */
package io.evsavan.zalravio.presentation.mobile.records.model

import kotlinx.collections.immutable.ImmutableList

sealed interface RecordsListItem {
    data class Row(
        val items: ImmutableList<RecordUi>,
        val decorator: RecordsRowDecorator = RecordsRowDecorator.middle
    ) : RecordsListItem

    data class Header(val text: String) : RecordsListItem
}
