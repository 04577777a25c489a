/*
 * Converts archive fragment responses into domain models, and converts lists by mapping each
 * element.
 */
@file:JvmName("ArchiveFragmentResponseKt")

package io.evsavan.zalravio.timeline.data.models

import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel

fun ArchiveFragmentResponse.toDomain(): ArchiveFragmentModel {
    // Duration is multiplied by 1000, so 5 becomes 5000, while offset passes unchanged; null
    // motions become an empty list.
    return ArchiveFragmentModel(
        time = time,
        duration = duration * 1000,
        offset = offset,
        motions = motions?.toDomain().orEmpty()
    )
}

fun List<ArchiveFragmentResponse>.toDomain(): List<ArchiveFragmentModel> {
    return this.map { it.toDomain() }
}
