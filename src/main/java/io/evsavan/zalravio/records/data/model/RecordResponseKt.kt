/*
 * Maps a recording response to a RecordDomain, returning null if startDate or durationSec is
 * missing. Video and preview URLs are built as localStorageUrl, then the path, then a token query
 * parameter.
 */
@file:JvmName("RecordResponseKt")

package io.evsavan.zalravio.records.data.model

import io.evsavan.zalravio.records.domain.model.RecordDomain

fun RecordResponse.toDomain(
    localStorageUrl: String?,
    token: String?
): RecordDomain? {
    val startDate = startDate ?: return null
    val durationSec = durationSec ?: return null
    val videoUrl =
        "$localStorageUrl$path?token=$token"
    val previewUrl =
        "$localStorageUrl$previewPath?token=$token"

    return RecordDomain(
        startDate,
        durationSec,
        videoUrl,
        previewUrl,
        eventType,
    )
}
