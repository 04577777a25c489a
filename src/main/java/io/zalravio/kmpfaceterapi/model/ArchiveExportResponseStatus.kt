/*
 * Lists the archive export states with the strings sent on the wire, with UNKNOWN as the fallback
 * entry; decode accepts either an entry itself or any text matching an entry's value regardless of
 * case.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable(with = ArchiveExportResponseStatusSerializer::class)
enum class ArchiveExportResponseStatus(val value: String) {
    InProgress("InProgress"),
    Completed("Completed"),
    Deleted("Deleted"),
    Failed("Failed"),
    UNKNOWN("UNKNOWN");


    override fun toString(): String = value

    companion object {
        fun encode(data: kotlin.Any?): String? = if (data is ArchiveExportResponseStatus) "$data" else null

        fun decode(data: kotlin.Any?): ArchiveExportResponseStatus? = data?.let {
            val normalized = "$it".lowercase()
            // For example "completed" or "COMPLETED" both give Completed, while unmatched input
            // returns null here rather than UNKNOWN.
            ArchiveExportResponseStatus.entries.firstOrNull { value -> it == value || normalized == "$value".lowercase() }
        }
    }
}
