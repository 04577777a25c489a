/*
 * Kinds of download status; isActive is true only for Pending, Running and Paused.
 */
package io.evsavan.zalravio.monitor.domain.model

enum class DownloadingStatusType {
    Pending,
    Running,
    Paused,
    Completed,
    Failed,
    Unknown,
    ;

    val isActive: Boolean
        get() = listOf(Pending, Running, Paused).contains(this)
}
