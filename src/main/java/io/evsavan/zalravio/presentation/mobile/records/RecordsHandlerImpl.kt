/*
 * Turns a list of records into a display list in which an hour header comes before the rows of
 * that hour's records. Records are walked in input order and buffered while their start hour
 * repeats. The buffer is flushed when the hour changes or the input ends. Each flushed group is
 * sorted newest first, cut into rows of up to three, and given decorators by row position.
 */
package io.evsavan.zalravio.presentation.mobile.records

import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsListItem
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsRowDecorator
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList

class RecordsHandlerImpl @Inject constructor() : RecordsHandler {
    // Starts a new header whenever the start hour changes; records of each hour are split into rows
    override fun groupTimestamps(records: List<RecordUi>): List<RecordsListItem> {
        val result = mutableListOf<RecordsListItem>()
        var group = mutableListOf<RecordUi>()
        var previousHours: Int? = null

        records.forEach { record ->
            val hours = record.startDate.hours
            val timeStamp = "${record.startDate.hours}:00"

            // Only neighbouring records are compared, so hours 10, 10, 9 give headers 10:00 and
            // 9:00, while 10, 9, 10 give three headers.
            if (previousHours == null || previousHours != hours) {
                if (group.isNotEmpty()) {
                    result.addAll(splitRows(group.sortedByDescending { it.startDate }))
                    group = mutableListOf()
                }
                result.add(RecordsListItem.Header(timeStamp))
                previousHours = hours
            }

            group.add(record)
        }

        if (group.isNotEmpty()) {
            result.addAll(splitRows(group.sortedByDescending { it.startDate }))
        }

        return result
    }

    private fun splitRows(items: List<RecordUi>): List<RecordsListItem.Row> {
        val groups = mutableListOf<RecordsListItem.Row>()
        val chunks = items.chunked(3)

        for (chunk in chunks) {
            groups.add(
                RecordsListItem.Row(
                    items = chunk.toImmutableList(),
                    decorator = determineDecorator(chunks.size, chunks.indexOf(chunk))
                )
            )
        }

        return groups
    }

    /**
     * Example: seven records in one hour make chunks of 3, 3 and 1, decorated top, middle and
     * bottom; one to three records make one single row.
     */
    private fun determineDecorator(totalChunks: Int, index: Int): RecordsRowDecorator =
        when {
            totalChunks == 1 -> RecordsRowDecorator.single
            index == 0 -> RecordsRowDecorator.top
            index == totalChunks - 1 -> RecordsRowDecorator.bottom
            else -> RecordsRowDecorator.middle
        }
}
