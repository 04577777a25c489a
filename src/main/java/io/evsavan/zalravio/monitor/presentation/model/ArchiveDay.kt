/*
 * Pairs a date with a flag telling whether the archive is available on it.
 */
package io.evsavan.zalravio.monitor.presentation.model

import androidx.compose.runtime.Immutable
import java.util.Date

@Immutable
data class ArchiveDay(
    val date: Date,
    val available: Boolean,
)
