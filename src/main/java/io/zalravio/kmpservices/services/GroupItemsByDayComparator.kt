/*
 * Compares map entries by their Instant keys alone, ignoring the item lists, so later keys sort
 * first.
 */
package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.models.archive.ArchiveExportUniversalItem
import kotlinx.datetime.Instant

// Orders day groups from newest to oldest.
private class GroupItemsByDayComparator : Comparator<Map.Entry<Instant, List<ArchiveExportUniversalItem>>> {
    /**
     * Swapping the operands reverses natural order: a 10:00 key against 09:00 returns negative, so
     * 10:00 comes first; equal keys return zero.
     */
    override fun compare(a: Map.Entry<Instant, List<ArchiveExportUniversalItem>>, b: Map.Entry<Instant, List<ArchiveExportUniversalItem>>): Int =
        b.key.compareTo(a.key)
}
