package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem

// Orders items within a day from newest to oldest.
private class GroupItemsByDayLambdaComparator : Comparator<ArchiveExportUniversalItem> {
    /**
     * Arguments are swapped, so newer createDate values sort first; compareValues places null
     * before non-null values.
     */
    override fun compare(a: ArchiveExportUniversalItem, b: ArchiveExportUniversalItem): Int =
        compareValues(b.createDate, a.createDate)
}
