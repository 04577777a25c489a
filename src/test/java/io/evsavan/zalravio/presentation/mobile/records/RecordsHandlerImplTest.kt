/*
 * Checks that RecordsHandlerImpl.groupTimestamps turns a flat list of records into hour headers,
 * each followed by rows of up to three records, newest first. Each row is tagged with its place in
 * its hour's group. One test feeds four records from hour 9 and one from hour 10, then walks the
 * resulting list item by item.
 */
package io.evsavan.zalravio.presentation.mobile.records

import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsListItem
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsRowDecorator
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class RecordsHandlerImplTest {

    /**
     * The deprecated Date constructor takes the year as an offset from 1900 and a zero-based
     * month. The path is "hour:minute" without zero padding, so minute 4 of hour 9 reads "9:4".
     */
    @Suppress("DEPRECATION")
    private fun record(hour: Int, minute: Int) =
        RecordUi(Date(124, 0, 1, hour, minute), 10, "$hour:$minute", "")

    @Test
    fun groupsByHourIntoRowsOfThreeNewestFirst() {
        val nine = (1..4).map { record(9, it) }
        val items = RecordsHandlerImpl().groupTimestamps(nine + record(10, 0))

        assertEquals(RecordsListItem.Header("9:00"), items[0])
        // Four hour-9 records split 3 + 1: the first row holds minutes 4, 3, 2 (newest first), the
        // second holds minute 1. So the decorators are top then bottom, hour 10's lone record is
        // single, and the list has 5 items (2 headers, 3 rows).
        val first = items[1] as RecordsListItem.Row
        assertEquals(listOf("9:4", "9:3", "9:2"), first.items.map { it.path })
        assertEquals(RecordsRowDecorator.top, first.decorator)
        assertEquals(RecordsRowDecorator.bottom, (items[2] as RecordsListItem.Row).decorator)
        assertEquals(RecordsListItem.Header("10:00"), items[3])
        assertEquals(RecordsRowDecorator.single, (items[4] as RecordsListItem.Row).decorator)
        assertEquals(5, items.size)
    }
}
