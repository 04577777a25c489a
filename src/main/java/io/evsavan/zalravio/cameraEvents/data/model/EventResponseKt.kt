/*
 * Maps a received event to the stored entity, or returns null when it lacks required fields.
 */
package io.evsavan.zalravio.cameraEvents.data.model

fun EventResponse.toEntity(): EventEntity? {
    // Keeps only attributes with a plate or direction; an empty result becomes null, so the entity
    // never stores an empty list.
    val filteredAttributes = this.attributes
        ?.filter { it.licensePlateNumber != null || it.direction != null }
        ?.takeIf { it.isNotEmpty() }

    // Any missing id, camera, type or start time makes the whole result null, and previewUrl is
    // stored as snapshotUrl.
    return EventEntity(
        id = this.id ?: return null,
        cameraId = this.cameraId ?: return null,
        type = this.type ?: return null,
        startTime = this.startTime ?: return null,
        // A missing end time falls back to the start time
        endTime = this.endTime ?: this.startTime ?: return null,
        mergedEventsCount = this.mergedEventsCount,
        snapshotUrl = this.previewUrl,
        attributes = filteredAttributes,
    )
}
