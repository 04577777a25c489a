/*
 * Converts motion responses into domain motions field by field, renaming time to date and leaving
 * duration unscaled, unlike fragment duration.
 */
@file:JvmName("ArchiveMotionResponseKt")

package io.evsavan.zalravio.timeline.data.models

import io.evsavan.zalravio.timeline.domain.models.ArchiveMotionModel

fun ArchiveMotionResponse.toDomain(): ArchiveMotionModel {
    return ArchiveMotionModel(
        date = time,
        duration = duration,
        offset = offset
    )
}

fun List<ArchiveMotionResponse>.toDomain(): List<ArchiveMotionModel> {
    return this.map { it.toDomain() }
}
