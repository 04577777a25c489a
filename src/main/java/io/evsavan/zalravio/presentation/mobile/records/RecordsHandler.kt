/*
 * Contract for turning a flat list of records into headers and rows for display.
 */
package io.evsavan.zalravio.presentation.mobile.records

import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsListItem

interface RecordsHandler {
    fun groupTimestamps(records: List<RecordUi>): List<RecordsListItem>
}
