/*
 * Serializable export states; getKnownEntries returns every entry except UNKNOWN, in declaration
 * order.
 */
package io.zalravio.kmpdomain.models.archive

import kotlinx.serialization.Serializable

@Serializable
enum class ArchiveExportStatus {
    InProgress,
    Completed,
    Deleted,
    Failed,
    UNKNOWN;

    companion object {
        fun getKnownEntries() = entries.filter { it != UNKNOWN }
    }
}
