/*
 * Suspend contract for reading and writing cached snapshots by camera id, plus full clear.
 */
package io.evsavan.zalravio.snapshot.data.cache

import io.evsavan.zalravio.snapshot.domain.model.CachedSnapshot

internal interface CameraSnapshotDiskCache {
    suspend fun read(cameraId: String): CachedSnapshot?
    suspend fun write(cameraId: String, snapshot: CachedSnapshot)
    suspend fun clear()
}
