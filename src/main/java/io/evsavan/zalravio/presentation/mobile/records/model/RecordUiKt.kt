/*
 * Maps a UI record back to the domain model and drops the isPlaying and isSelected flags.
 */
@file:JvmName("RecordUiKt")

package io.evsavan.zalravio.presentation.mobile.records.model

import io.evsavan.zalravio.records.domain.model.RecordDomain

fun RecordUi.toDomain(): RecordDomain =
    RecordDomain(
        startDate = startDate,
        durationSec = durationSec,
        path = path,
        previewPath = previewPath,
        eventType = eventType
    )
