/*
 * Models the outcome of one download, keyed by its id; only Success carries the resulting file
 * Uri.
 */
package io.evsavan.zalravio.monitor.domain.model

import android.net.Uri
import androidx.compose.runtime.Immutable

/**
 * The base id is nullable, but every subclass here overrides it with a non-null Long.
 */
sealed class DownloadState(
    open val id: Long?,
) {
    data class Success(
        override val id: Long,
        val uri: Uri,
    ): DownloadState(id)

    @Immutable
    data class Downloading(
        override val id: Long,
    ): DownloadState(id)

    @Immutable
    data class Cancel(
        override val id: Long,
    ): DownloadState(id)

    @Immutable
    data class Error(
        override val id: Long,
    ): DownloadState(id)
}
