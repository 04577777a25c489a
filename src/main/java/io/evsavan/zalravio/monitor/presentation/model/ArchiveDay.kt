package io.evsavan.zalravio.monitor.presentation.model

import androidx.compose.runtime.Immutable
import java.util.Date

@Immutable
internal data class ArchiveDay(
    val date: Date,
    val available: Boolean,
)
