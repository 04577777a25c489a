/*
 * Holds the archive's storageDays, base url and token for export requests.
 */
package io.evsavan.zalravio.monitor.player.domain.models

data class ArchiveDomainBean(
    val storageDays: Int,
    val url: String,
    val token: String
)
